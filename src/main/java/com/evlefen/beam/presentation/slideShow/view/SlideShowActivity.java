/*
 * Opens a screen that hosts SlideShowFragment for one slide show passed in the launch intent.
 * launch stores the slide show as an extra, and onViewReady reads it back before adding the
 * fragment to the container.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.SlideShow;

public class SlideShowActivity extends AbsActivity {

    private static final String SLIDE_SHOW_KEY = "SLIDE_SHOW_KEY";

    private SlideShow slideShow = null;

    public static void launch(@NonNull Context context, @NonNull SlideShow slideShow) {
        Intent intent = new Intent(context, SlideShowActivity.class);
        // Stored through the Serializable overload, which is why getArgs reads it with
        // getSerializableExtra.
        intent.putExtra(SLIDE_SHOW_KEY, slideShow);
        context.startActivity(intent);
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_slide_show;
    }

    @Override
    protected void onViewReady() {
        getArgs();

        // After recreation the fragment manager restores the fragment in the container, so a new
        // one is added only when none is there.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            loadFragment(R.id.container, SlideShowFragment.newInstance(slideShow));
        }
    }

    public void loadFragment(int layoutResId, @NonNull Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Tags the fragment with its class's simple name.
        transaction.add(layoutResId, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    private void getArgs() {
        slideShow = (SlideShow) getIntent().getSerializableExtra(SLIDE_SHOW_KEY);
    }
}
