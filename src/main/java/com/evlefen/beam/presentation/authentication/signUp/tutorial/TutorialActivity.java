/*
 * Shows a swipeable tutorial whose pages come from TutorialPagerAdapter, with a CircleIndicator
 * following the current page and an action label whose text changes on the last page. onViewReady
 * sets up the adapter, the page listener and the indicator. Tapping the action label adds
 * CompleteProfileFragment into fragment_container on top of the pager and records it on the back
 * stack, so Back returns to the tutorial.
 */
package com.evlefen.beam.presentation.authentication.signUp.tutorial;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.view.CompleteProfileFragment;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends AbsActivity {

    @BindView(R.id.vp_tutorial)
    ViewPager tutorialViewPager;

    @BindView(R.id.tv_action)
    TextView actionTextView;

    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    private TutorialPagerAdapter adapter;

    /**
     * Starts the tutorial from any compat activity without extras.
     */
    public static void launch(@NonNull AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, TutorialActivity.class));
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_tutorial;
    }

    @Override
    protected void onViewReady() {
        initTutorialViewPager();
    }

    /**
     * Nothing is injected for this screen.
     */
    @Override
    protected void onInitializeInjection() {

    }

    @OnClick(R.id.tv_action)
    void actionClick() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Added rather than replaced, so the pager stays underneath; the back-stack entry below
        // makes Back pop the fragment instead of closing the activity.
        transaction.add(R.id.fragment_container, new CompleteProfileFragment(), CompleteProfileFragment.class.getSimpleName());
        transaction.addToBackStack(CompleteProfileFragment.class.getSimpleName());
        transaction.commit();
    }

    private void initTutorialViewPager() {
        // The adapter is kept in a field because the page listener reads its count on every page
        // change.
        adapter = new TutorialPagerAdapter(getSupportFragmentManager());
        tutorialViewPager.setAdapter(adapter);
        tutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int position) {
                // With five pages the last position is 4, so only position 4 shows next_string and
                // positions 0 to 3 show skip; until the first page change the label keeps whatever
                // text the layout gives it.
                String actionTxt = (position == adapter.getCount() - 1) ?
                        getResources().getString(R.string.next_string) :
                        getResources().getString(R.string.skip);

                actionTextView.setText(actionTxt);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // Called after setAdapter, so the indicator is attached to a pager that already has its
        // pages.
        circleIndicator.setViewPager(tutorialViewPager);
    }
}
