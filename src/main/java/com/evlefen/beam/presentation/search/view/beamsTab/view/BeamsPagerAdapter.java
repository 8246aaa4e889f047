package com.evlefen.beam.presentation.search.view.beamsTab.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

//Pager adapter
public class BeamsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the type codes in BeamsTabPresenter: position 0 is FOR YOU (selected),
     * 1 CAUSES (paid), 2 TRENDING.
     */
    private String tabTitles[] = new String[]{"FOR YOU", "CAUSES", "TRENDING"};
    private int PAGE_COUNT = 3;


    /**
     * Constructs a new {@link BeamsPagerAdapter} with the given {@link FragmentManager}.
     *
     * @param fm the {@link FragmentManager} that is used to manage the {@link
     *           Fragment Fragments}.
     */
    public BeamsPagerAdapter( FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // The position doubles as the beams type, so position 1 loads paid beams.
        return BeamsTab.newInstance(position);

    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
