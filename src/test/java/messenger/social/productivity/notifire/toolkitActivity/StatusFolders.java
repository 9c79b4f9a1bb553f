package messenger.social.productivity.notifire.toolkitActivity;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** The status saver tests' storage, laid out as on a device, fresh for each test. */
public class StatusFolders {
    /**
     * Gives the application the files folder a device reports, <external storage>/Android/data/<package>/files
     * (Robolectric's lacks the "/files" that the app swaps for the shared folders), drops the folders,
     * FileProvider roots and view model application cached by an earlier test, and returns the
     * external storage root.
     */
    public static File useDeviceLayout() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        Application application = RuntimeEnvironment.getApplication();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(application, new ContextWrapper(application.getBaseContext()) {
            @Override
            public File getExternalFilesDir(String type) {
                File files = new File(root, "Android/data/" + getPackageName() + "/files");
                return type == null ? files : new File(files, type);
            }
        });
        StatusSaverActivity.whatsAppStatusesPath = null;
        StatusSaverActivity.whatsAppBusinessStatusesPath = null;
        StatusSaverActivity.dualWhatsAppStatusesPath = null;
        StatusSaverActivity.statusDownloadsPath = null;
        StatusSaverActivity.w4bStatusDownloadsPath = null;
        StatusSaverActivity.dualStatusDownloadsPath = null;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the view model factory keeps the application of the first test that asked for it
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        return root;
    }
}
