package app.dialog;

/**
 * Makes the dialog cancellable by back and by touches outside it.
 */
public final class DialogSetupTask implements Runnable {

    public final e.f.b.d.h.d_2 dialog;

    public DialogSetupTask(final e.f.b.d.h.d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.e = true;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
}
