package app.data;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.StatusFileAgeComparator;
import app.timer.StatusFolderPaths;

/**
 * The status saver home's files: today's statuses of the selected WhatsApp (its .Statuses folder)
 * and the images and videos already downloaded for it, newest first.
 */
public class StatusSaverDataSource extends AndroidViewModel {

    public final ArrayList<String> todayNewList = new ArrayList<>();
    public final ArrayList<String> imageDownloadsList = new ArrayList<>();
    public final ArrayList<String> videoDownloadsList = new ArrayList<>();
    /** 0 WhatsApp, 1 WhatsApp Business, 2 dual WhatsApp. */
    public Integer currentWhatsApp = 0;
    /** The checked filter radio, which picks the WhatsApp. */
    public int filterType = 0;
    public final StatusFolderPaths rootPaths;

    public StatusSaverDataSource(Application application) {
        super(application);
        rootPaths = new StatusFolderPaths(application);
    }

    /** The .Statuses folder of WhatsApp 0, 1 or 2. */
    public String getStatusesPath(int whatsApp) {
        switch (whatsApp) {
            case 1:
                return rootPaths.getWhatsAppBusinessStatusPath();
            case 2:
                return rootPaths.getDualWhatsAppStatusPath();
            default:
                return rootPaths.getWhatsAppStatusPath();
        }
    }

    public void loadNewStatuses(int whatsApp) {
        currentWhatsApp = whatsApp;
        todayNewList.clear();
        todayNewList.addAll(listFiles(getStatusesPath(whatsApp), ".jpg", ".mp4"));
    }

    public void loadMedia(int whatsApp) {
        currentWhatsApp = whatsApp;
        imageDownloadsList.clear();
        imageDownloadsList.addAll(listFiles(rootPaths.getFolderPath(whatsApp), ".jpg"));
        videoDownloadsList.clear();
        videoDownloadsList.addAll(listFiles(rootPaths.getFolderPath(whatsApp), ".mp4"));
    }

    /** Paths of the folder's files whose names end in one of the endings, newest first. */
    @SuppressWarnings("unchecked")
    public static List<String> listFiles(String folder, String... endings) {
        List<File> found = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                for (String ending : endings) {
                    if (file.isFile() && file.getName().endsWith(ending)) found.add(file);
                }
            }
        }
        Collections.sort(found, Collections.reverseOrder(StatusFileAgeComparator.INSTANCE));
        List<String> paths = new ArrayList<>();
        for (File file : found) paths.add(file.getAbsolutePath());
        return paths;
    }
}
