/*
 * Shows a title and a message on the panic_success layout, both passed in through the launching
 * Intent. The screen closes only through its close image or OK button, because the back key is
 * swallowed. show puts the two strings into the Intent extras, and onViewReady reads them back
 * through getIntentData before filling the two bound text views.
 */
package com.evlefen.beam.presentation.panicButton.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;

public class PanicDeliveredActivity extends AbsActivity {

  /**
   * These extra keys are shared by show and getIntentData, so both must use the same constants.
   */
  private static final String TITLE_KEY = "TITLE_KEY";
  private static final String MESSAGE_KEY = "MESSAGE_KEY";
  @BindView(R.id.tv_panic_dialog_title)
  TextView titleTextView;
  @BindView(R.id.tv_panic_message)
  TextView messageTextView;
  @NonNull
  private String title;
  @NonNull
  private String message;

  public static void show(@NonNull AppCompatActivity activity,
                          @NonNull String title,
                          @NonNull String message){
    Intent panicSuccess = new Intent(activity, PanicDeliveredActivity.class);
    panicSuccess.putExtra(TITLE_KEY, title);
    panicSuccess.putExtra(MESSAGE_KEY, message);
    activity.startActivity(panicSuccess);
  }

  @Override
  protected void onInitializeInjection() {

  }

  @Override
  protected void onViewReady() {
    Log.e(getClass().getSimpleName(), "show panic delivered dialog");
    // The extras must be read before the text views are filled, or null or stale strings would be
    // shown.
    getIntentData();
    titleTextView.setText(title);
    messageTextView.setText(message);
  }

  @Override
  protected int onRequestLayout() {
    return R.layout.panic_success;
  }

  @OnClick({R.id.img_close, R.id.btn_ok})
  void backClick(){
    finish();
  }

  /**
   * The empty override makes the back key do nothing, so only backClick can close the screen.
   */
  @Override
  public void onBackPressed() {

  }

  private void getIntentData() {
    final Intent intent = getIntent();
    // Without an intent, title and message keep whatever values they already had.
    if (intent != null) {
      title = intent.getExtras().getString(TITLE_KEY);
      message = intent.getExtras().getString(MESSAGE_KEY);
    }
  }
}
