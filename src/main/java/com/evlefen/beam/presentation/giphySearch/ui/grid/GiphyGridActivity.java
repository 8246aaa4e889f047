/*
 * Opens a screen whose one fragment is a new GiphyGridFragment, returned from the overridden
 * createFragment. The static launch method builds an explicit Intent for this class and starts it
 * from the given Context.
 */
package com.evlefen.beam.presentation.giphySearch.ui.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

public class GiphyGridActivity extends SingleFragmentActivity {


    public static void launch(Context context) {
        Intent intent = new Intent(context, GiphyGridActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return GiphyGridFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
