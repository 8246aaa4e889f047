/*
 * Sign-up screen where the user enters a name and description and picks a profile picture. When
 * the view is ready it subscribes to the Otto bus, asks the presenter to fill in the stored user
 * name and opens the tutorials screen. Tapping next sends the form through
 * presenter.updateProfile. On success, renderProfileUpdated goes back through
 * presenter.moveForward to moveForward, which opens SelectAppealsActivity and closes the host
 * activity. Choosing a picture opens SetProfilePictureActivity, and an UpdateUserImage event
 * reloads the avatar. onDestroy unsubscribes and detaches the presenter.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.view;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.UpdateUserImage;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view.SelectAppealsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.set.user.picture.view.SetProfilePictureActivity;
import com.evlefen.beam.presentation.tutorials.view.TutorialsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CompleteProfileFragment extends AbsFragment implements CompleteProfileContract.View {

    @BindView(R.id.img_user_ava)
    ImageView userAvaImageView;
    @BindView(R.id.edt_description)
    EditText descriptionEditText;
    @BindView(R.id.edt_username)
    EditText userNameEditText;

    /**
     * Filled in by onInitializeInjection; until then it is null, which the null checks in
     * renderProfileUpdated and nextClick allow for.
     */
    @Inject
    CompleteProfileContract.Presenter presenter;

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_complete_profile;
    }

    @Override
    protected void onViewReady() {
        // Must be matched by the unregister in onDestroy; updateUserImage only receives events
        // while registered.
        AppBus.getBus().register(this);
        presenter.renderUserName();
        TutorialsActivity.launch(getContext());
    }

    @Override
    protected void onInitializeInjection() {
        // Assumes the application object is a BeamApplication; ViewModule receives this fragment
        // so the presenter is built with it as its view.
        BeamApplication application = (BeamApplication) getActivity().getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build().inject(this);
    }

    @Override
    public void onDestroy() {
        AppBus.getBus().unregister(this);
        // Clears the presenter's view so a repository reply arriving later is not delivered to a
        // destroyed fragment.
        presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void showAddImageClick() {
        selectImage();
    }

    @Override
    public String getUserName() {
        return userNameEditText.getText().toString();
    }

    @Override
    public String getDescription() {
        return descriptionEditText.getText().toString();
    }

    @Override
    public void renderError(@NonNull String message) {
        WarningDialog.newInstance(message).show(getFragmentManager(), null);
    }

    @Override
    public void renderUserName(@NonNull String userName) {
        userNameEditText.setText(userName);
    }

    @Override
    public void renderProfileUpdated() {
        // Not routed straight to moveForward: the presenter decides, and it drops the call if it
        // has already been stopped.
        if (presenter != null) {
            presenter.moveForward();
        }
    }

    @Override
    public void moveForward() {
        SelectAppealsActivity.launch((AppCompatActivity) getActivity());
        // Finishing the host activity removes it from the back stack, so pressing back from the
        // next screen does not return here.
        getActivity().finish();
    }

    @OnClick(R.id.ly_add_image)
    void addImageClick() {
        presenter.addImageClick();
    }

    @OnClick(R.id.tv_next)
    void nextClick() {
        if (presenter != null) {
            presenter.updateProfile();
        }
    }

    private void selectImage() {
        SetProfilePictureActivity.launch(getContext());
    }

    @Subscribe
    public void updateUserImage(@NonNull UpdateUserImage event) {
        // The event's content is ignored; the picture is read from the user stored in UserData
        // each time an event arrives.
        loadImage(getUrl(UserData.getUser(getContext()).getAsset()), userAvaImageView, R.drawable.user_placeholder);
    }

    private void loadImage(@NonNull String url, @NonNull ImageView imageView, @NonNull int errorRes) {
        // Falls back to the application context when the fragment is detached and getContext()
        // returns null.
        Glide.with(getContext() != null ? getContext() : BeamApplication.getInstance())
                .load(new CustomGlideUrl(url))
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(errorRes)
                        .placeholder(errorRes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    // Builds the signed asset URL as "link?signature"
    private String getUrl(@NonNull Asset asset) {
        // For example, link "L" with signature "S" gives "L?S", a signature alone gives "?S", and
        // a null asset gives an empty string.
        String url = "";
        if (asset != null) {
            if (asset.getLink() != null) {
                url += asset.getLink();
            }
            if (asset.getSignature() != null) {
                url += "?" + asset.getSignature();
            }
        }
        return url;
    }
}
