/*
 * Shows a list of user settings rows in a RecyclerView, choosing a row layout and holder from each
 * item's type and filling it from that item's title, value and checked flag. User actions in a row
 * go out through SettingsCallback; switcher toggles also update the matching item first, so a
 * recycled row shows the new state. The host pushes changes back through the set... methods, which
 * find an item by type and sub type, change it and redraw the whole list. All these methods read
 * and write the single userSettings list, so items must be loaded before any setter can have an
 * effect.
 */
package com.evlefen.beam.presentation.settings.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.settings.data.UserSettings;
import com.evlefen.beam.presentation.settings.view.adapter.holder.AccountViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.BeamStreamViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.BlockUsersViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.DOBViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.EditViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.InviteFriendsViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.PanicButtonViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.SwitchersViewHolder;
import com.evlefen.beam.presentation.settings.view.adapter.holder.UserNameViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Row holders are picked by the item's type alone; the sub type only tells apart rows that share a
 * type, such as the four switchers or the two account rows.
 */
public class UserSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder; any type not
     * handled there throws when its row is created.
     */
    public static final int TITLE_TYPE = 0;
    public static final int EDIT_TYPE = 1;
    public static final int TEXT_TYPE = 2;
    public static final int INVITE_FRIENDS_TYPE = 3;
    public static final int SWITCHERS_TYPE = 4;
    public static final int ACCOUNTS_TYPE = 5;
    public static final int BEAM_STREAM_TYPE = 6;
    public static final int DOB_TYPE = 7;
    public static final int PANIC_BUTTON_TYPE = 8;

    /**
     * Sub types for getItemByType; USERNAME_TYPE sits in this range but is used as a view type,
     * and items without a sub type are looked up with 0.
     */
    public static final int EMAIL_SUB_TYPE = 11;
    public static final int USERNAME_TYPE = 12;
    public static final int SWITCHERS_PRIVATE_SUB_TYPE = 14;
    public static final int SWITCHERS_NOTIFICATION_SUB_TYPE = 15;
    public static final int SWITCHERS_BEAM_STREAM_SUB_TYPE = 16;
    public static final int SWITCHERS_SUBSCRIBE_SUB_TYPE = 17;

    /**
     * Sub types telling the two account rows apart within ACCOUNTS_TYPE.
     */
    public static final int ACCOUNT_SUB_TYPE_FACEBOOK = 51;
    public static final int ACCOUNT_SUB_TYPE_TWITTER = 52;

    /**
     * A view type, handled in onCreateViewHolder and targeted by the add and remove block-users
     * methods.
     */
    public static final int BLOCK_USERS_TYPE = 53;

    private static final String TAG = UserSettings.class.getSimpleName();

    /**
     * Receives every user action from the rows; holders reach it through the lambdas built in
     * onCreateViewHolder.
     */
    @NonNull
    private SettingsCallback callback;

    /**
     * Used for colours and strings during binding and passed to holders that need resources.
     */
    @NonNull
    private Context context;

    /**
     * Backing list for positions, view types and lookups; it starts empty, so the list shows no
     * rows until setUserSettings or addBlockUsersBtn adds items.
     */
    @NonNull
    private List<UserSettings> userSettings = new ArrayList<>(0);

    public UserSettingsAdapter(@NonNull Context context, @NonNull SettingsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Maps the view type to a layout and holder, wiring each holder's listener to the matching
     * SettingsCallback method.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_title, null);
            return new TitleViewHolder(view);
        }
        if (viewType == EDIT_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_edit_type, null);
            // The bio text a user enters is forwarded unchanged to the host.
            return new EditViewHolder(view, bio -> callback.onBIOUpdated(bio));
        }

        if(viewType == BLOCK_USERS_TYPE){
            View view = View.inflate(parent.getContext(), R.layout.item_block_users_type, null);
            return new BlockUsersViewHolder(view, new BlockUsersViewHolder.BlockUsersCallback() {
                @Override
                public void showBlockUsers() {
                    callback.showBlockUsers();
                }
            });
        }

        if (viewType == USERNAME_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_username_type, null);
            return new UserNameViewHolder(view, userName -> callback.onUserNameUpdated(userName));
        }
        if (viewType == TEXT_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_text_type, null);
            return new TextViewHolder(view);
        }

        if (viewType == INVITE_FRIENDS_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_invite_friends_type, null);
            return new InviteFriendsViewHolder(view, new InviteFriendsViewHolder.InviteFriendsCallback() {
                @Override
                public void onFacebookInvite() {
                    callback.onFacebookInvite();
                }

                @Override
                public void onPhoneInvite() {
                    callback.onPhoneInvite();
                }
            });
        }

        // One holder class serves all four switcher rows; which callback method fires depends on
        // the switch inside it.
        if (viewType == SWITCHERS_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_switcher_type, null);
            return new SwitchersViewHolder(view, context, new SwitchersViewHolder.SwitcherChangeCallback() {
                @Override
                public void onNotificationChanged(boolean isChecked) {
                    // Writes the new state into the model before telling the host, so rebinding
                    // this row later shows the toggle instead of the old value; this relies on the
                    // matching switcher item being in the list.
                    getItemByType(SWITCHERS_TYPE, SWITCHERS_NOTIFICATION_SUB_TYPE).setChecked(isChecked);
                    callback.onNotificationsChecked(isChecked);
                }

                @Override
                public void onAllowStreamChanged(boolean isChecked) {
                    getItemByType(SWITCHERS_TYPE, SWITCHERS_BEAM_STREAM_SUB_TYPE).setChecked(isChecked);
                    callback.onAllowBeamStreamMe(isChecked);
                }

                @Override
                public void onAllowSubscribe(boolean isChecked) {
                    getItemByType(SWITCHERS_TYPE, SWITCHERS_SUBSCRIBE_SUB_TYPE).setChecked(isChecked);
                    callback.onAllowSubscribe(isChecked);
                }

                @Override
                public void onAccountVisibilityChanged(boolean isChecked) {
                    getItemByType(SWITCHERS_TYPE, SWITCHERS_PRIVATE_SUB_TYPE).setChecked(isChecked);
                    callback.onMakeAccountPrivate(isChecked);
                }

            });
        }

        if (viewType == ACCOUNTS_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_socials_type, null);
            return new AccountViewHolder(view, context, new AccountViewHolder.AccountConnectionCallback() {
                @Override
                public void onFacebookConnected(boolean isConnected) {
                    callback.onFacebookAccountConnected(isConnected);
                }

                @Override
                public void onTwitterConnected(boolean isConnected) {
                    callback.onTwitterAccountConnected(isConnected);
                }
            });
        }
        if (viewType == BEAM_STREAM_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_beam_stream, null);
            return new BeamStreamViewHolder(view, isChecked -> callback.onBeamStreamEnabled(isChecked));
        }

        if (viewType == PANIC_BUTTON_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_panic_button, null);
            return new PanicButtonViewHolder(view, isChecked -> callback.onPanicButtonEnabled(isChecked));
        }

        if (viewType == DOB_TYPE) {
            View view = View.inflate(parent.getContext(), R.layout.item_dob, null);
            return new DOBViewHolder(view, context, dob -> callback.onDOBUpdated(dob));
        }

        // Reached for any type with no branch, e.g. an item whose type is EMAIL_SUB_TYPE (11).
        throw new IllegalStateException("Wrong item type");
    }

    /**
     * The item's type doubles as the RecyclerView view type, so it must be one of the types
     * handled in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return userSettings.get(position).getType();
    }

    /**
     * Paints the stripe, then fills the holder from the item at this position according to the
     * holder's class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Alternating stripes by position: 0 white, 1 wild_sand, 2 white, and so on.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.wild_sand));
        }

        UserSettings settings = userSettings.get(position);

        // Holder classes are checked in order and at most one branch runs per row.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            // Overrides the stripe set above, so title rows always use the mercury colour whatever
            // their position.
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.mercury));
        } else if (holder instanceof UserNameViewHolder) {
            UserNameViewHolder viewHolder = (UserNameViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            viewHolder.setValue(settings.getValue());
            viewHolder.showSaveButton(settings.showSaveButton());

        } else if (holder instanceof BlockUsersViewHolder) {
            BlockUsersViewHolder viewHolder = (BlockUsersViewHolder) holder;
            viewHolder.setBlockTitle(settings.getTitle());

        } else if (holder instanceof EditViewHolder) {
            EditViewHolder viewHolder = (EditViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            viewHolder.setValue(settings.getValue());
            viewHolder.showSveButton(settings.showSaveButton());

        } else if (holder instanceof TextViewHolder) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            viewHolder.setText(settings.getValue());
        } else if (holder instanceof InviteFriendsViewHolder) {
            InviteFriendsViewHolder viewHolder = (InviteFriendsViewHolder) holder;
            viewHolder.setInviteFriendsText(settings.getTitle());
        } else if (holder instanceof SwitchersViewHolder) {
            // The same holder shows each switcher; its label and checked state come from the item,
            // which the toggle listeners keep up to date.
            SwitchersViewHolder viewHolder = (SwitchersViewHolder) holder;
            viewHolder.setSwitcherText(settings.getTitle());
            viewHolder.setCheckedState(settings.isChecked());

        } else if (holder instanceof AccountViewHolder) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            viewHolder.setConnectedState(settings.isChecked());
        } else if (holder instanceof BeamStreamViewHolder) {
            // The value string is the shown state text, while the checked flag picks the colour;
            // setStream keeps the two in step.
            BeamStreamViewHolder viewHolder = (BeamStreamViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            viewHolder.setState(settings.getValue());
            viewHolder.setColorForState(context, settings.isChecked());
        } else if (holder instanceof PanicButtonViewHolder) {
            PanicButtonViewHolder viewHolder = (PanicButtonViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            viewHolder.setState(settings.getValue());
            viewHolder.setColorForState(context, settings.isChecked());
        } else if (holder instanceof DOBViewHolder) {
            DOBViewHolder viewHolder = (DOBViewHolder) holder;
            viewHolder.setTitle(settings.getTitle());
            viewHolder.setDob(settings.getValue());
        }
    }

    /**
     * Each setter follows one pattern: find the item by type and sub type, change it and redraw
     * the full list; if no such item exists nothing happens and no redraw is made.
     */
    public void setEmail(@NonNull String email) {
        if (getItemByType(TEXT_TYPE, EMAIL_SUB_TYPE) != null) {
            getItemByType(TEXT_TYPE, EMAIL_SUB_TYPE).setValue(email);
            this.notifyDataSetChanged();
        }
    }

    public void setPrivateAccount(boolean isAccountPrivate) {
        if (getItemByType(SWITCHERS_TYPE, SWITCHERS_PRIVATE_SUB_TYPE) != null) {
            getItemByType(SWITCHERS_TYPE, SWITCHERS_PRIVATE_SUB_TYPE).setChecked(isAccountPrivate);
            this.notifyDataSetChanged();
        }
    }

    public void setNotificationEnabled(boolean isNotificationEnabled) {
        if (getItemByType(SWITCHERS_TYPE, SWITCHERS_NOTIFICATION_SUB_TYPE) != null) {
            getItemByType(SWITCHERS_TYPE, SWITCHERS_NOTIFICATION_SUB_TYPE).setChecked(isNotificationEnabled);
            this.notifyDataSetChanged();
        }
    }

    /**
     * DOB, panic button, user name, bio and beam stream items are found with sub type 0, so those
     * items must carry 0 to be updated.
     */
    public void setDob(String dob) {
        if (getItemByType(UserSettingsAdapter.DOB_TYPE, 0) != null) {
            getItemByType(UserSettingsAdapter.DOB_TYPE, 0).setValue(dob);
            this.notifyDataSetChanged();
        }
    }

    public void setPanicButtonState(String state) {
        if (getItemByType(UserSettingsAdapter.PANIC_BUTTON_TYPE, 0) != null) {
            getItemByType(UserSettingsAdapter.PANIC_BUTTON_TYPE, 0).setValue(state);
            this.notifyDataSetChanged();
        }
    }

    public void setUserName(String userName) {
        if (getItemByType(USERNAME_TYPE, 0) != null) {
            getItemByType(USERNAME_TYPE, 0).setValue(userName);
            this.notifyDataSetChanged();
        }
    }

    public void setFaceBookConnectionStatus(boolean isConnected) {
        if (getItemByType(ACCOUNTS_TYPE, ACCOUNT_SUB_TYPE_FACEBOOK) != null) {
            getItemByType(ACCOUNTS_TYPE, ACCOUNT_SUB_TYPE_FACEBOOK).setChecked(isConnected);
            this.notifyDataSetChanged();
        }
    }

    public void setTwitterConnectionStatus(boolean isConnected) {
        if (getItemByType(ACCOUNTS_TYPE, ACCOUNT_SUB_TYPE_TWITTER) != null) {
            getItemByType(ACCOUNTS_TYPE, ACCOUNT_SUB_TYPE_TWITTER).setChecked(isConnected);
            this.notifyDataSetChanged();
        }
    }

    public void setBio(@Nullable String bio) {
        if (getItemByType(EDIT_TYPE, 0) != null) {
            getItemByType(EDIT_TYPE, 0).setValue(bio);
            this.notifyDataSetChanged();
        }
    }

    public void setAllowSubscribe(boolean isAllowed) {
        if (getItemByType(SWITCHERS_TYPE, SWITCHERS_SUBSCRIBE_SUB_TYPE) != null) {
            getItemByType(SWITCHERS_TYPE, SWITCHERS_SUBSCRIBE_SUB_TYPE).setChecked(isAllowed);
            this.notifyDataSetChanged();
        }
    }

    public void setAllowStream(boolean isAllowed) {
        if (getItemByType(SWITCHERS_TYPE, SWITCHERS_BEAM_STREAM_SUB_TYPE) != null) {
            getItemByType(SWITCHERS_TYPE, SWITCHERS_BEAM_STREAM_SUB_TYPE).setChecked(isAllowed);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Any positive state counts as on: state 1 gives the "on" string with checked true, while 0 or
     * a negative value gives "off" with checked false.
     */
    public void setStream(int state) {
        if (getItemByType(BEAM_STREAM_TYPE, 0) != null) {
            getItemByType(BEAM_STREAM_TYPE, 0).setValue(
                    state > 0 ? context.getString(R.string.on) : context.getString(R.string.off));
            getItemByType(BEAM_STREAM_TYPE, 0).setChecked(state > 0);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Only clears the item's save-button flag; onBindViewHolder's DOB branch sets title and date
     * only.
     */
    public void hideDobSaveButton(){
        if (getItemByType(DOB_TYPE, 0) != null) {
            getItemByType(DOB_TYPE, 0).setShowSaveButton(false);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return userSettings.size();
    }

    /**
     * Appends rather than replaces: loading the same three items twice gives six rows, and lookups
     * then find only the first copy of each.
     */
    public void setUserSettings(@NonNull List<UserSettings> settings) {
        userSettings.addAll(settings);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first item matching both type and sub type, or null when none
     * matches.
     */
    private UserSettings getItemByType(int type, int subType) {
        for (UserSettings userSetting : userSettings) {
            if (userSetting.getType() == type && userSetting.getSubType() == subType) {
                return userSetting;
            }
        }
        return null;
    }

    /**
     * The new item goes at the end of the list, after any rows already loaded.
     */
    public void addBlockUsersBtn(@NonNull UserSettings usersSetting){
        userSettings.add(usersSetting);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first block-users item; the list is redrawn even when none was found.
     */
    public void removeBlockUserBtn(){
        for(int index =0; index<userSettings.size(); index++){
            if (userSettings.get(index).getType() == BLOCK_USERS_TYPE ){
                userSettings.remove(index);
                // Stopping right after the removal also avoids stepping past the element that
                // shifted into this index.
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Two separate scans remove the first beam stream row and the first beam-stream switcher;
     * afterwards setStream and setAllowStream find nothing and do nothing.
     */
    public void removeBeamStreamComponents(){
        for(int index =0; index<userSettings.size(); index++){
            if (userSettings.get(index).getType() == BEAM_STREAM_TYPE ){
                userSettings.remove(index);
                break;
            }
        }
        for(int index =0; index<userSettings.size(); index++){
            if (userSettings.get(index).getType() == SWITCHERS_TYPE &&
                    userSettings.get(index).getSubType() == UserSettingsAdapter.SWITCHERS_BEAM_STREAM_SUB_TYPE){
                userSettings.remove(index);
                break;
            }
        }
        // One redraw covers both removals.
        notifyDataSetChanged();
    }

    /**
     * Inner holder for section titles; ButterKnife.bind fills titleTextView from the row's view.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Left package-visible so the binding class in the same package can assign it.
         */
        @BindView(R.id.tv_title)
        TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTitle(@NonNull String title) {
            titleTextView.setText(title);
        }
    }

    /**
     * Inner holder for read-only rows showing a title over a text, such as the email row that
     * setEmail updates.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView titleTextView;

        @BindView(R.id.tv_text)
        TextView textTextView;


        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTitle(@NonNull String title) {
            titleTextView.setText(title);
        }

        /**
         * Receives the item's value in onBindViewHolder, which for the email row is the address
         * set by setEmail.
         */
        public void setText(@NonNull String text) {
            textTextView.setText(text);
        }
    }

    /**
     * Implemented by the host to receive edits and toggles from the rows; the adapter calls every
     * method except onSubscribeEnabled, and switcher methods run after the model item is updated.
     */
    public interface SettingsCallback {
        void onBIOUpdated(@NonNull String bio);

        void onUserNameUpdated(@NonNull String userName);

        void onFacebookInvite();

        void onPhoneInvite();

        void onNotificationsChecked(boolean isNotificationsEnabled);

        void onAllowBeamStreamMe(boolean isAllow);

        void onAllowSubscribe(boolean isAllow);

        void onMakeAccountPrivate(boolean isPrivate);

        void onTwitterAccountConnected(boolean isConnected);

        void onFacebookAccountConnected(boolean isConnected);

        void onBeamStreamEnabled(boolean isEnabled);

        void onPanicButtonEnabled(boolean isEnabled);

        void onDOBUpdated(@NonNull String dob);

        void onSubscribeEnabled(boolean isAllowed);

        void showBlockUsers();
    }
}
