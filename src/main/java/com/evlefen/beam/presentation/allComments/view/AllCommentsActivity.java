/*
 * Hosts the comments screen. launch packs the beam flag, target id and source position into the
 * Intent. Once the layout is ready, the activity reads them back, registers itself on AppBus and
 * places an AllCommentsFragment built from those values into R.id.container.
 */
package com.evlefen.beam.presentation.allComments.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.eventBus.AppBus;

public class AllCommentsActivity extends AbsActivity {

    /**
     * Intent extra keys; launch writes them and getArgs reads them, so the two must stay in step.
     */
    private static final String IS_BEAM_KEY = "is_beam_key";
    private static final String ID_KEY = "id_key";
    private static final String SOURCE_POSITION_KEY = "source_position_key";

    private boolean isBeam;
    private int id;
    private int sourcePosition;

    public static void launch(@NonNull Context context, boolean isBeam, int id, int sourcePosition) {
        Intent intent = new Intent(context, AllCommentsActivity.class);
        intent.putExtra(IS_BEAM_KEY, isBeam);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(SOURCE_POSITION_KEY, sourcePosition);
        context.startActivity(intent);
    }

    @Override
    protected void onInitializeInjection() {
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_all_comments;
    }

    @Override
    protected void onViewReady() {
        AppBus.getBus().register(this);
        getArgs();
        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty; otherwise two fragments would stack in it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            loadFragment(R.id.container, AllCommentsFragment.newInstance(isBeam, id, sourcePosition));
        }
    }

    public void loadFragment(int containerId, Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its class's simple name.
        transaction.add(containerId, f, f.getClass().getSimpleName());
        transaction.commit();
    }

    private void getArgs() {
        Intent intent = getIntent();
        // Missing extras fall back to isBeam true, id -1 and position -1.
        isBeam = intent.getBooleanExtra(IS_BEAM_KEY, true);
        id = intent.getIntExtra(ID_KEY, -1);
        sourcePosition = intent.getIntExtra(SOURCE_POSITION_KEY, -1);
    }
}
