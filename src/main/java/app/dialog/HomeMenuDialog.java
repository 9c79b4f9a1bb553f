/*
 * Bottom-sheet menu for the home screen. onCreateView wires the dismiss, customize, theme, rating,
 * privacy policy and icon attribution entries to listener objects that hold this fragment, and
 * adds ON or OFF to the dark mode label. Back presses and outside taps do not cancel the sheet.
 * onCreateDialog schedules a setup task on the main thread one second after it builds the dialog.
 * listener comes from the constructor or, on attach, from the parent fragment, and onDetach drops
 * both it and any setup task still pending.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Home menu sheet; onCreateView casts listener to HomeFragment, so it must be one.
 */
public class HomeMenuDialog extends BottomSheetDialogFragment {
    @NonNull
    public HomeMenuListener listener;
    public Handler handler;
    public Runnable setupTask;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        final Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog sheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        sheetDialog.setDismissWithAnimation(true);
        sheetDialog.setCancelable(false);
        sheetDialog.setCanceledOnTouchOutside(false);
        sheetDialog.setContentView(R.layout.fragment_home_menu);
        // The handler is bound to the main looper, so the delayed task runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.setupTask = new DialogSetupTask(sheetDialog);
        // Handler and task are kept in fields so onDetach can cancel the task if it has not yet run.
        this.handler.postDelayed(this.setupTask, 1000L);

        return sheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_menu, container, false);
        ((AppCompatImageView) view.findViewById(R.id.home_menu_dismiss_btn)).setOnClickListener(new MenuDismissClickListener(this));
        ((AppCompatTextView) view.findViewById(R.id.home_menu_customize_messenger)).setOnClickListener(new CustomizeMessengerClickListener(this));
        AppCompatTextView mode = (AppCompatTextView) view.findViewById(R.id.home_menu_dark_mode);
        mode.setOnClickListener(new ThemeSelectorClickListener(this));
        StringBuilder builder = new StringBuilder();

        HomeFragment homeFragment = (HomeFragment) listener;
        // The first character of the settings string holds the dark mode flag
        String string = homeFragment.host.getThemeString().substring(0, 1);
        // The first character is parsed: "0" gives " OFF", and "1" or any other digit gives " ON".
        // A non-digit throws NumberFormatException, and an empty string makes substring throw
        // first.
        builder.append(" ")
               .append(Integer.parseInt(string) == 0 ? "OFF" : "ON");
        // append keeps the label text from the layout and adds the state after it, e.g. the label
        // followed by " OFF".
        mode.append(builder.toString());
        ((AppCompatTextView) view.findViewById(R.id.home_menu_rating_btn)).setOnClickListener(new PlayStoreRatingClickListener(this));
        ((AppCompatTextView) view.findViewById(R.id.home_menu_privacy_policy)).setOnClickListener(new PrivacyPolicyClickListener(this));
        ((AppCompatTextView) view.findViewById(R.id.home_menu_icon_attribution)).setOnClickListener(new IconAttributionClickListener(this));
        return view;
    }

    public HomeMenuDialog(@NonNull HomeMenuListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * The fragment manager recreates the sheet through this constructor, after a configuration
     * change or a process restore; onAttach then takes the listener from the parent fragment.
     */
    public HomeMenuDialog() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A recreated sheet has no listener yet: the fragment that showed it is its parent.
        if (this.listener == null && getParentFragment() instanceof HomeMenuListener) this.listener = (HomeMenuListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both fields are set together in onCreateDialog, so a sheet detached before its dialog
        // was built skips this. removeCallbacks drops the task if the one-second delay has not yet
        // passed.
        if (this.handler != null && this.setupTask != null) {
            this.handler.removeCallbacks(this.setupTask);
            this.handler = null;
            this.setupTask = null;
        }

        // Clearing the reference stops the detached sheet from holding the fragment; onAttach sets
        // it again from the parent only while it is null.
        if (this.listener != null) {
            this.listener = null;
        }
    }

    public interface HomeMenuListener {
    }
}
