/*
 * Edits a date of birth in a settings row. setDob shows the stored value, and tapping the date
 * opens a picker. onDateSet writes the chosen date and shows the save bar only if the date differs
 * from the stored one. Save passes the displayed text to DOBUpdatedCallback, and cancel restores
 * the stored text; both then hide the save bar.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.util.DatePickerUtil;
import com.evlefen.beam.util.DateTimeUtil;
import com.evlefen.beam.util.Validator;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

public class DOBViewHolder extends RecyclerView.ViewHolder implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds the last formatted value from setDob; cancelClick restores it and onDateSet compares
     * against it.
     */
    private static String initialDOB;

    @BindView(R.id.tv_date) TextView dateTextView;
    @BindView(R.id.rl_save_button) View saveButton;

    @BindView(R.id.tv_title) TextView titleTextView;

    @NonNull private Context context;
    @NonNull private DOBUpdatedCallback callback;


    public DOBViewHolder(View itemView, @NonNull Context context, @NonNull DOBUpdatedCallback callback) {
        super(itemView);
        this.context = context;
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.img_cancel) void cancelClick() {
        dateTextView.setText(initialDOB);
        saveButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_save_changes) void saveClick() {
        // Sends the text as it is displayed, in month/day/year form, not in the timestamp form
        // that setDob received.
        callback.onDOBUpdated(dateTextView.getText().toString());
        saveButton.setVisibility(View.GONE);
    }

    public void setTitle(@NonNull String text) {
        titleTextView.setText(text);
    }

    /**
     * Input in the first pattern, such as 1990-01-05T00:00:00.000Z, is rewritten as
     * month/day/year. A value that Validator rejects leaves both the text and initialDOB
     * unchanged.
     */
    public void setDob(String dob) {
        if (Validator.isStringValid(dob)) {
            initialDOB = DateTimeUtil.formatDateFromOnetoAnother(dob, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy");
            dateTextView.setText(initialDOB);
        }
    }

    @OnClick(R.id.tv_date) void itemClick() {
        String dateFromScreen = dateTextView.getText().toString();
        DatePickerUtil.showDatePickerDialog(context, this, dateFromScreen);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from zero, so January 5 1990 arrives as (1990, 0, 5) and builds
        // "1/5/1990". The formatter uses the same pattern on both sides, so the result has the
        // same form as initialDOB for the comparison below.
        String date = DateTimeUtil.formatDateFromOnetoAnother(monthOfYear + 1 + "/" + dayOfMonth + "/" + year, "MM/dd/yyyy", "MM/dd/yyyy");

        // With no stored date, any pick counts as a change and shows the save bar.
        boolean noChanges = initialDOB != null && initialDOB.equals(date);

        saveButton.setVisibility(noChanges ? View.GONE : View.VISIBLE);
        dateTextView.setText(date);
    }

    public interface DOBUpdatedCallback {
        void onDOBUpdated(@NonNull String dob);
    }
}
