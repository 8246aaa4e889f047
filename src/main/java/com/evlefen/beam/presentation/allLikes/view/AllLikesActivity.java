/*
 * Hosts the likes list. launch packs the target flag, the id and the current liked state into the
 * intent. When the layout is ready, the activity reads those values back and adds an
 * AllLikesFragment built from them to the container.
 */
package com.evlefen.beam.presentation.allLikes.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;

public class AllLikesActivity extends AbsActivity {
    private static final String IS_BEAM_KEY = "IS_BEAM_KEY";
    private static final String ID_KEY = "ID_KEY";
    private static final String IS_LIKED_KEY = "IS_LIKED_KEY";

    private boolean isBeam;
    private int id;
    private boolean isLiked;

    /**
     * Nothing is injected at activity level; the fragment builds its own component and injects its
     * presenter.
     */
    @Override
    protected void onInitializeInjection() {

    }

    public static void launch(@NonNull Context context, boolean isPublic, int id, boolean isLiked) {
        final Intent intent = new Intent(context, AllLikesActivity.class);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(IS_BEAM_KEY, isPublic);
        intent.putExtra(IS_LIKED_KEY, isLiked);
        context.startActivity(intent);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_all_likes;
    }

    @Override
    protected void onViewReady() {
        getArgs();
        // Adds the fragment only when the container is empty. After a recreation the fragment
        // manager restores the earlier fragment, and adding another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            loadFragment(R.id.container, AllLikesFragment.newInstance(isBeam, id, isLiked));
        }
    }

    /**
     * The fragment is tagged with its simple class name, e.g. "AllLikesFragment". commit schedules
     * the transaction rather than running it at once.
     */
    public void loadFragment(int id, Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(id, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    private void getArgs() {
        Intent intent = getIntent();
        // These defaults apply only to an intent that was not built by launch: id -1, public flag
        // true, liked false.
        id = intent.getIntExtra(ID_KEY, -1);
        isBeam = intent.getBooleanExtra(IS_BEAM_KEY, true);
        isLiked = intent.getBooleanExtra(IS_LIKED_KEY, false);
    }
}
