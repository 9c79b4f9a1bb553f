package messenger.social.productivity.notifire.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of the placeholder BarcodeListFragment; it holds nothing yet.
 */
public class BarcodeListViewModel extends ViewModel {
}
