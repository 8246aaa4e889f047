/*
 * Backs a fixed four-row recipients list with four Recipient objects created in the constructor.
 * Each row's holder gets a callback that writes typed numbers straight into the Recipient at that
 * row's position and passes add-contact taps on to the outer AddContactCallback. Outer code sets
 * numbers or validity by position and reads every number back as an array from getRecipients.
 * After each outside change, every row is redrawn.
 */
package com.evlefen.beam.presentation.panicButton.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Recipient;

import java.util.ArrayList;
import java.util.List;

public class RecipientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * This value sets both the row count and the length of the array returned by getRecipients.
   */
  private final int ITEMS_COUNT = 4;

  @NonNull
  private final AddContactCallback callback;
  @NonNull
  private List<Recipient> recipients = new ArrayList<>();
  @NonNull
  private Context context;

  public RecipientsAdapter(@NonNull Context context, @NonNull AddContactCallback callback) {
    // This creates four empty Recipient objects so that get(position) works for positions 0 to 3
    // before any data arrives.
    fillTempObjects();
    this.context = context;
    this.callback = callback;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // Inflated against the parent, so the layout params on the row's root are applied.
    View view = layoutInflater.inflate(R.layout.item_recipient, parent, false);
    return new RecipientViewHolder(view, new RecipientViewHolder.AddContactCallback() {
      @Override
      public void onAddClick(int position) {
        callback.onAddClick(position);
      }

      @Override
      public void onPhoneTyping(int position, @NonNull String phoneNumber) {
          // The typed text is stored at once, so getRecipients sees edits without any rebinding.
          recipients.get(position).setPhoneNumber(phoneNumber);
      }
    });
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The four rows map one-to-one onto the four Recipient objects at indexes 0 to 3.
    Recipient recipient = recipients.get(position);
    RecipientViewHolder recipientViewHolder = (RecipientViewHolder) holder;
    recipientViewHolder.setHint(context, position);
    recipientViewHolder.hideSectionTitle(position);
    recipientViewHolder.checkIfNumberIsValid(recipient.isRecipientValid());
    // The text is set last, and setting it fires onPhoneTyping, which writes the same number back
    // into this Recipient.
    recipientViewHolder.setPhoneNumber(recipient.getPhoneNumber());
  }

  public void setPhoneNumberToPosition(@NonNull String phoneNumber, int position){
    recipients.get(position).setPhoneNumber(phoneNumber);
    // All rows are rebound, not only the changed one.
    notifyDataSetChanged();
  }

  private void fillTempObjects(){
    for (int i = 0; i < ITEMS_COUNT; i++) {
      recipients.add(new Recipient());
    }
  }

  public String[] getRecipients(){
    // The array always has ITEMS_COUNT entries, and index i holds the number of row i, for example
    // row 2's number at index 2.
    String[] recipientNumbers = new String[ITEMS_COUNT];
    for (int i = 0; i < recipients.size(); i++) {
      recipientNumbers[i] = recipients.get(i).getPhoneNumber();
    }
    return recipientNumbers;
  }

  public void showInvalidPhone(String phoneNumber, int position, boolean isValid) {
    // Validity is stored before the rebind so that onBindViewHolder picks the red or gray
    // background from it.
    recipients.get(position).setRecipientValid(isValid);
    recipients.get(position).setPhoneNumber(phoneNumber);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The count stays fixed at four no matter what the recipients hold.
    return ITEMS_COUNT;
  }

  interface AddContactCallback{
    void onAddClick(int position);
  }
}
