/*
 * Represents one row of the recipients list, made of a phone-number field, a section title and an
 * add-contact image. Edits and add taps are reported to the AddContactCallback together with the
 * row's current adapter position. The adapter pushes the hint, the title visibility, the validity
 * background and the number text into the row each time it binds.
 */
package com.evlefen.beam.presentation.panicButton.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evlefen.beam.R;

public class RecipientViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.edt_phone_number)
  EditText phoneNumberEditText;
  @BindView(R.id.tv_section_title)
  TextView sectionTitleView;

  @NonNull
  private final AddContactCallback callback;
  @NonNull
  private String phoneNumber;

  public RecipientViewHolder(View itemView, @NonNull AddContactCallback callback) {
    super(itemView);
    this.callback = callback;
    // Views are bound here, and every setter below writes to a bound field, so they need this step
    // to have run first.
    ButterKnife.bind(this, itemView);
  }

  public void setHint(@NonNull Context context, int position) {
    // Only the first row (position 0) shows the hint, and every other row gets an empty hint.
    String text = position == 0 ? context.getResources().getString(R.string.enter_mobile_number) : "";
    phoneNumberEditText.setHint(text);
  }

  public void setPhoneNumber(@NonNull String phoneNumber){
    // Setting the text fires the bound text watcher, so this also reports the number back through
    // numberChanged.
    phoneNumberEditText.setText(phoneNumber);
  }

  @OnClick(R.id.img_add_contact)
  void addContactClick(){
    // The position is read at tap time so that it matches the row's current place in the adapter.
    callback.onAddClick(getAdapterPosition());
  }

  public void hideSectionTitle(int position){
    // INVISIBLE keeps the title's space in the layout, so rows after the first stay aligned with
    // the first row.
    sectionTitleView.setVisibility(position == 0 ? View.VISIBLE  : View.INVISIBLE );
  }

  public void checkIfNumberIsValid(boolean valid){
    // A valid number gets the gray background, and an invalid one gets the red background.
    phoneNumberEditText.setBackgroundResource(valid ? R.drawable.bg_edt_gray : R.drawable.bg_edt_red);
  }

  @OnTextChanged(R.id.edt_phone_number)
  void numberChanged(CharSequence phoneNumber) {
    callback.onPhoneTyping(getAdapterPosition(), phoneNumber.toString());
  }

  interface AddContactCallback{
    void onAddClick(int position);
    void onPhoneTyping(int position, @NonNull String phoneNumber);
  }
}
