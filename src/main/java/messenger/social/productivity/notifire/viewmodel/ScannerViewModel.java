/*
 * Sends scan history writes off the UI thread. The constructor builds one BarcodeDaoProvider from
 * the application, and insert and saveResult each hand a task carrying that provider and the
 * result to a new single-thread executor, returning at once.
 */
package messenger.social.productivity.notifire.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.concurrent.Executors;

import app.model.ScanResult;
import app.tasks.InsertBarcodeTask;
import app.tasks.UpdateBarcodeTask;
import app.tasks.BarcodeDaoProvider;

/**
 * Keeps the scan history of the barcode scanner: adds and updates barcode_table rows off the UI thread.
 */
public class ScannerViewModel extends AndroidViewModel {

    public BarcodeDaoProvider daoProvider;

    public ScannerViewModel(@NonNull Application application) {
        super(application);
        // Built from the Application, which lives as long as this view model.
        daoProvider = new BarcodeDaoProvider(application);
    }

    public void insert(ScanResult result) {
        Executors.newSingleThreadExecutor().execute(new InsertBarcodeTask(daoProvider, result));
    }

    public void saveResult(ScanResult result) {
        Executors.newSingleThreadExecutor().execute(new UpdateBarcodeTask(daoProvider, result));
    }
}
