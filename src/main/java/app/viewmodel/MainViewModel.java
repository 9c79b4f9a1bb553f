package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.SubscriptionInfo;
import app.tasks.AppRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's state that outlives a configuration change: the screens' shared title, folder,
 * file lists and tab, the post links taken from the clipboard, and the user row.
 */
public class MainViewModel extends AndroidViewModel {
    public String title;
    public String path;
    public final List<String> items = new ArrayList<>();
    public final List<String> selectedItems = new ArrayList<>();
    public int selectedTab;
    /**
     * Post shortcodes found on the clipboard, waiting for the downloader.
     */
    public MutableLiveData<List<String>> links;
    public final AppRepository repository;
    /**
     * The user row; an unsaved default (not ad-free) until the stored one arrives.
     */
    public SubscriptionInfo adConfig = new SubscriptionInfo();

    public MainViewModel(Application application) {
        super(application);
        repository = new AppRepository(application);
    }

    public MutableLiveData<List<String>> getLinks() {
        return links;
    }

    public void setLinks(MutableLiveData<List<String>> links) {
        this.links = links;
    }

    /**
     * Stores adConfig in the user row.
     */
    public void save() {
        new AppRepository.UpdateUserTask(repository.appDao).execute(adConfig);
    }
}
