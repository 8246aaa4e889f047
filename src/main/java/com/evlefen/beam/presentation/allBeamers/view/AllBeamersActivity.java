/*
 * Hosts the list screen. launch packs the flag, the item id and the author id into the starting
 * intent. onViewReady reads them back and places an AllBeamersFragment carrying the same three
 * values into R.id.container. The fragment is added only when the container is empty, because
 * after recreation the fragment manager restores the earlier fragment and a second add would stack
 * a copy. The activity itself injects nothing; the fragment does its own injection.
 */
package com.evlefen.beam.presentation.allBeamers.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;

public class AllBeamersActivity extends AbsActivity {

    /**
     * Intent extra keys; launch and getArgs must use the same strings, or the defaults in getArgs
     * apply.
     */
    private static final String IS_BEAM_KEY = "is_beam_key";
    private static final String ID_KEY = "id_key";
    private static final String AUTHOR_KEY = "author_key";

    private boolean isBeam;
    private int id;
    private int authorId;

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_all_beamers;
    }

    public static void launch(@NonNull Context context, boolean isBeam, int id, int authorId) {
        Intent intent = new Intent(context, AllBeamersActivity.class);
        intent.putExtra(IS_BEAM_KEY, isBeam);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(AUTHOR_KEY, authorId);
        context.startActivity(intent);
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected void onViewReady() {
        // Must run before the fragment is built, because newInstance reads the fields it fills.
        getArgs();
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            loadFragment(R.id.container, AllBeamersFragment.newInstance(isBeam, id, authorId));
        }
    }

    public void loadFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the fragment's simple class name, e.g. "AllBeamersFragment", so it can later
        // be found by tag.
        fragmentTransaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void getArgs() {
        Intent intent = getIntent();
        // Missing extras fall back to true for the flag and -1 for both ids.
        isBeam = intent.getBooleanExtra(IS_BEAM_KEY, true);
        id = intent.getIntExtra(ID_KEY, -1);
        authorId = intent.getIntExtra(AUTHOR_KEY, -1);
    }
}
