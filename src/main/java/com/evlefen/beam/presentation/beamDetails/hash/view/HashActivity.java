/*
 * Opens an item named by a hash in an incoming link. It shows a dialog, takes the hash from the
 * link, and asks the injected presenter to look the item up. When the details arrive, it launches
 * BeamDetailsActivity and closes itself; on an error, the presenter calls finish instead. The
 * presenter field is set only when inject(this) runs in onInitializeInjection, so that must happen
 * before onViewReady uses it.
 */
package com.evlefen.beam.presentation.beamDetails.hash.view;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.presentation.beamDetails.hash.HashContract;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;

import javax.inject.Inject;

public class HashActivity extends AbsActivity implements HashContract.View {

    @Inject
    HashContract.Presenter presenter;

    /**
     * This stays empty when the intent carries no data, and getBeam is then still called with the
     * empty string.
     */
    private String hash = "";

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_hash;
    }

    @Override
    protected void onViewReady() {
        showDialog();
        getHash();
        presenter.getBeam(hash);
    }

    @Override
    protected void onInitializeInjection() {
        final BeamApplication beamApplication = (BeamApplication) getApplication();
        DaggerViewComponent
                .builder()
                .applicationComponent(beamApplication.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    // The hash is the last path segment of the link that opened this activity.
    private void getHash() {
        final String dataString = getIntent().getDataString();
        if (dataString != null) {
            // String.split drops trailing empty strings, so a link ending in "/abc" and one ending
            // in "/abc/" both give "abc" as the last part.
            String[] parts = dataString.split("/");
            hash = parts[parts.length - 1];
        }
    }


    @Override
    public void showDetails(@NonNull NewsFeed newsFeed) {
        // An item of type "beam" opens details for its nested beam; any other type passes the
        // whole feed item on.
        if (newsFeed.getType().equals("beam")) {
            BeamDetailsActivity.launch(this, newsFeed.getBeam());
        } else {
            BeamDetailsActivity.launch(this, newsFeed);
        }
        finish();
    }
}
