package messenger.social.productivity.notifire.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.BackPressListener;

import messenger.social.productivity.notifire.R;

/**
 * The review prompt. MainActivity starts it for request 1004 and reads the int extra
 * "review_results": 0 asks again later, 1 never asks again, 2 opens the store listing.
 * The close button acts like Back, which returns no result.
 */
public class AppRatingDialogActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_rating_dialog);
        findViewById(R.id.app_rating_dialog_close_btn).setOnClickListener(new BackPressListener(this));
        findViewById(R.id.app_rating_dialog_later_btn).setOnClickListener(this);
        findViewById(R.id.app_rating_dialog_never_btn).setOnClickListener(this);
        findViewById(R.id.app_rating_dialog_rate_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int result = 0;
        if (view.getId() == R.id.app_rating_dialog_never_btn) result = 1;
        else if (view.getId() == R.id.app_rating_dialog_rate_btn) result = 2;
        setResult(Activity.RESULT_OK, new Intent().putExtra("review_results", result));
        finish();
    }
}
