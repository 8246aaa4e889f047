/*
 * Hosts a two-step sign-up flow in one container: appeals are picked in AppealsFragment, then
 * interests in InterestsFragment. Fragment callbacks add progress increments to the circular
 * indicator, which go through the presenter and come back as showIncreasedProgress. The skip
 * button either saves the interests through the presenter, ending in showUpdateSuccess or
 * renderError, or goes to the main screen unsaved; which one depends on its current label.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view.AppealsFragment;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view.InterestsFragment;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.util.view.CircularImageViewProgress;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class SelectAppealsActivity extends AbsActivity implements SelectAppealsContract.View,
        AppealsFragment.AppealSelectedListener, InterestsFragment.SelectInterestListener {
    @Inject
    SelectAppealsContract.Presenter presenter;

    @BindView(R.id.circle_image_with_progress)
    CircularImageViewProgress circularImageViewProgress;

    @BindView(R.id.tv_skip)
    TextView skipTextView;

    @BindView(R.id.tv_appeals_or_interests_title)
    TextView titleTextView;

    @BindView(R.id.fragment_container)
    View fragmentContainer;

    /**
     * Filled only by onLastInterestSelected. It is the list the skip button sends when its label
     * reads next.
     */
    @NonNull
    private List<Integer> selectedInterests = new ArrayList<>(0);

    public static void launch(@NonNull AppCompatActivity activity) {
        Intent intent = new Intent(activity, SelectAppealsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_select_appeal;
    }

    /**
     * Starts on the appeals step. The interests step is reached only through lastAppealSelected.
     */
    @Override
    protected void onViewReady() {
        loadAppealFragment();
    }

    /**
     * Passes this activity as the view to ViewModule and injects the presenter field. This must
     * run before any presenter call, or the field is still null.
     */
    @Override
    protected void onInitializeInjection() {
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * The label decides the action. When it reads the next string, the collected interests are
     * saved and navigation waits for showUpdateSuccess. Otherwise the user goes to the main screen
     * with nothing saved.
     */
    @OnClick(R.id.tv_skip)
    void onSkipClick() {
        if (isLastInterestSelected()) {
            presenter.updateProfile(selectedInterests);
        } else {
            goToMain();
        }
    }

    /**
     * On the interests step, the indicator is reset to zero and the appeals step is loaded again.
     * On the appeals step, the activity closes.
     */
    @OnClick(R.id.img_back)
    void backClick() {
        if (!isAppealsScreenLoaded()) {
            clearProgress();
            loadAppealFragment();
        } else {
            finish();
        }
    }

    /**
     * Each call replaces the container's fragment and pushes a new back-stack entry tagged with
     * the fragment's simple class name.
     */
    private void loadAppealFragment() {
        presenter.renderAppealsTitle(getResources().getString(R.string.appeals_title));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AppealsFragment app = new AppealsFragment();
        ft.replace(R.id.fragment_container, app, AppealsFragment.class.getSimpleName());
        ft.addToBackStack(AppealsFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    public void showIncreasedProgress(float progress) {
        circularImageViewProgress.setProgressAnimationState(false);
        circularImageViewProgress.setValue(progress);
    }

    @Override
    public void renderInterestsScreenTitle(@Named String title) {
        titleTextView.setText(title);
    }

    @Override
    public void showUpdateSuccess() {
        goToMain();
    }

    @Override
    public void renderError(@NonNull String message) {
        WarningDialog.newInstance(message).show(getSupportFragmentManager(), null);
    }

    @Override
    public void renderAppealsTitle(@NonNull String title) {
        titleTextView.setText(title);
    }

    @Override
    public void onAppealSelected(float progress) {
        // Progress accumulates: with the indicator at 0.25 and an increment of 0.25, the presenter
        // receives 0.5.
        float newProgress = circularImageViewProgress.getProgressValue() + progress;
        presenter.increaseCircleProgress(newProgress);
    }

    @Override
    public void lastAppealSelected() {
        loadInterestsScreen();
    }

    @Override
    public void onInterestSelected(int interestsCount, float progress) {
        // The label switches at five interests. A count of 4 shows skip, while 5 or more shows
        // next, which isLastInterestSelected later reads.
        skipTextView.setText(interestsCount < 5 ?
                getResources().getString(R.string.skip) :
                getResources().getString(R.string.next_string));
        float newProgress = circularImageViewProgress.getProgressValue() + progress;
        presenter.increaseCircleProgress(newProgress);
    }

    @Override
    public void onLastInterestSelected(@NonNull List<Integer> selectedInterests) {
        // Copies the elements into the activity's own list, so later changes to the caller's list
        // do not alter what gets sent.
        this.selectedInterests.clear();
        this.selectedInterests.addAll(selectedInterests);
    }

    private void loadInterestsScreen() {
        presenter.renderInterestsScreenTitle(getResources().getString(R.string.interests_title));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        InterestsFragment interestsFragment = new InterestsFragment();
        ft.replace(R.id.fragment_container, interestsFragment,
                InterestsFragment.class.getSimpleName());
        ft.addToBackStack(InterestsFragment.class.getSimpleName());
        ft.commit();
    }

    private void goToMain() {
        // Finishing before navigating removes this screen from the task, so back from the main
        // screen does not return here.
        finish();
        Navigation.navigateToMainScreen(this);
    }

    private boolean isLastInterestSelected() {
        // Uses the skip label text, compared case-insensitively, as the record of whether five or
        // more interests were chosen.
        return skipTextView.getText().toString()
                .equalsIgnoreCase(getResources().getString(R.string.next_string));
    }

    private boolean isAppealsScreenLoaded() {
        // True only when the fragment now in the container is an AppealsFragment. An empty
        // container gives false.
        Fragment container = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return container != null && container instanceof AppealsFragment;
    }

    private void clearProgress() {
        circularImageViewProgress.setValue(0);
    }
}
