/*
 * Host activity for the streaming screen. It supplies the layout, places a single
 * BeamStreamFragment in R.id.container, and launch starts it from any Context.
 */
package com.evlefen.beam.presentation.beam.stream.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;

public class BeamStreamActivity extends AbsActivity {

    /**
     * Nothing is injected here; the fragment builds its own component.
     */
    @Override
    protected void onInitializeInjection() {
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_beam_stream;
    }

    @Override
    protected void onViewReady() {
        // Adding is skipped when the container already holds a fragment, for example when the
        // fragment manager restores it after the activity is recreated. Without this check a
        // second copy would be stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            loadFragment(R.id.container, BeamStreamFragment.newInstance());
        }
    }

    public void loadFragment(int container, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment's simple class name is used as its tag.
        transaction.add(container, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, BeamStreamActivity.class);
        context.startActivity(intent);
    }
}
