/*
 * Runnable that, when run, makes a bottom sheet dialog dismiss with animation and close on back or
 * on a touch outside the sheet.
 */
package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogSetupTask implements Runnable {

    public final BottomSheetDialog dialog;

    public DialogSetupTask(final BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.setDismissWithAnimation(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
}
