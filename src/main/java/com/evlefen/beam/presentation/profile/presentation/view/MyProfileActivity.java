/*
 * Hosts the profile screen: launch starts this activity, onRequestLayout supplies its layout, and
 * onViewReady adds a ProfileFragment in standalone mode (setupLikeActivity true) to the container.
 * Dependency injection needs nothing here.
 */
package com.evlefen.beam.presentation.profile.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;

public class MyProfileActivity extends AbsActivity {

    public static void launch(@NonNull Context context){
        context.startActivity(new Intent(context, MyProfileActivity.class));
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected void onViewReady() {
            // After recreation the fragment manager restores the earlier fragment into the
            // container, so a new one is added only when the container is empty; otherwise two
            // profile fragments would stack.
            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                loadFragment(R.id.container, ProfileFragment.newInstance(true));
            }
    }

    public void loadFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's simple class name, here "ProfileFragment", so it can be found
        // later by tag.
        transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
