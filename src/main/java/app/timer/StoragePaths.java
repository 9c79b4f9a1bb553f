/*
 * Builds the image and video save folders: below API 29 they sit under the public external storage
 * root, and from API 29 on they sit under the app's external files directory. Both branches append
 * the same subfolder.
 */
package app.timer;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import lombok.NonNull;

public class StoragePaths {

    @NonNull
    public final Application application;

    public StoragePaths(@NonNull Application application) {
        this.application = application;
    }

    public String getImagesPath() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() + "/MessengerInstaDownloader/Images/Pictures"
                : application.getExternalFilesDir(null).toString()  + "/MessengerInstaDownloader/Images/Pictures" ;
    }

    public String getVideosPath() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() + "/MessengerInstaDownloader/Videos/Movies"
                : application.getExternalFilesDir(null).toString()  + "/MessengerInstaDownloader/Videos/Movies" ;
    }

}
