/*
 * inflate takes its LayoutInflater from parent's context but inflates into root, which may be
 * another group or null; newStringBuilder returns a builder that already holds start.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's shared inflate and string-builder helper.
 */
public final class ViewInflater {

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
