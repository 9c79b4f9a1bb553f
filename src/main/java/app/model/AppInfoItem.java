package app.model;

import android.graphics.drawable.Drawable;

/**
 * One row of app_timer_table. The icon and iconLoaded are not stored; the icon is loaded from the
 * package manager.
 */
public class AppInfoItem {
    public Integer id;
    public String appName;
    public String packageName;
    public int category;
    public int totalUsage;
    public boolean isSelected;
    public long lastSelectedUsageTime;
    public Drawable icon;
    public boolean iconLoaded;

    public AppInfoItem() {
    }

    public AppInfoItem(String appName, String packageName, int category, int totalUsage, long lastSelectedUsageTime) {
        this.appName = appName;
        this.packageName = packageName;
        this.category = category;
        this.totalUsage = totalUsage;
        this.lastSelectedUsageTime = lastSelectedUsageTime;
    }
}
