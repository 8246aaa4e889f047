/*
 * Screen that hosts NotificationsFragment in its container view. It can be started from any
 * Context through launch; when the view is ready it adds the fragment unless one is already in the
 * container, and it needs no injection of its own.
 */
package com.evlefen.beam.presentation.notifications.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;

public class NotificationsActivity extends AbsActivity {
    /**
     * Builds an explicit intent for this activity and starts it with the given context.
     */
    public static void launch(@NonNull Context context) {
        context.startActivity(new Intent(context, NotificationsActivity.class));
    }

    @Override
    protected void onViewReady() {
        // Uses add, not replace, so the fragment is added only while the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            loadFragment(R.id.container, new NotificationsFragment());
        }
    }

    public void loadFragment(int container, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is tagged with its class's simple name, for example
        // "NotificationsFragment".
        fragmentTransaction.add(container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected int onRequestLayout() {
        // This layout must contain the container view that onViewReady fills.
        return R.layout.activity_notifications;
    }
}
