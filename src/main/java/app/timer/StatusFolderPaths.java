/*
 * Derives shared-storage folder paths from the app's external files directory by replacing its own
 * Android/data suffix with another folder, so each result sits under the same storage root as that
 * directory. If the suffix is not in the returned path, String.replace leaves the path unchanged
 * and the app's own files directory comes back. getFolderPath maps a list position to one of the
 * three download folders.
 */
package app.timer;

import android.app.Application;

import lombok.NonNull;

public class StatusFolderPaths {

    @NonNull
    public final Application application;

    public StatusFolderPaths(@NonNull Application application) {
        this.application = application;
    }

    /**
     * Positions 0, 1 and 2 pick the three download folders in that order; any other position
     * returns an empty string rather than throwing.
     */
    public String getFolderPath(int position) {
        switch (position) {
            case 0:
                return getStatusDownloadsPath();
            case 1:
                return getStatusDownloadsW4bPath();
            case 2:
                return getDualStatusDownloadsPath();
            default:
                return "";
        }
    }

    public String getWhatsAppStatusPath() {
        return application.getExternalFilesDir(null).toString().replace( "/Android/data/messenger.social.productivity.notifire/files", "/WhatsApp/Media/.Statuses");
    }

    public String getWhatsAppBusinessStatusPath() {
        return application.getExternalFilesDir(null).toString().replace("/Android/data/messenger.social.productivity.notifire/files", "/WhatsApp Business/Media/.Statuses");
    }

    public String getDualWhatsAppStatusPath() {
        return application.getExternalFilesDir(null).toString().replace("/Android/data/messenger.social.productivity.notifire/files", "/DualApp/WhatsApp/Media/.Statuses");
    }

    public String getStatusDownloadsPath() {
        // For <root>/Android/data/messenger.social.productivity.notifire/files this gives
        // <root>/StatusDownloads/; the download paths end in a slash, while the status paths do
        // not.
        return application.getExternalFilesDir(null).toString().replace("/Android/data/messenger.social.productivity.notifire/files", "/StatusDownloads/");
    }

    public String getDualStatusDownloadsPath() {
        return application.getExternalFilesDir(null).toString().replace("/Android/data/messenger.social.productivity.notifire/files", "/StatusDownloadsDual/");
    }

    public String getStatusDownloadsW4bPath() {
        return application.getExternalFilesDir(null).toString().replace("/Android/data/messenger.social.productivity.notifire/files", "/StatusDownloads W4B/");
    }
}
