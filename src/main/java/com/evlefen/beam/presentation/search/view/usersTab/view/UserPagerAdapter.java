package com.evlefen.beam.presentation.search.view.usersTab.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Pager of the text search results: position 0 is PEOPLE and 1 is BEAMS.
 */
public class UserPagerAdapter extends FragmentPagerAdapter {

    private String tabTitles[] = new String[]{"PEOPLE", "BEAMS"};
    private int PAGE_COUNT = 2;

    /**
     * The tabs the pager has created, by position; restored tabs are recorded too.
     */
    private final TextSearchTab[] tabs = new TextSearchTab[PAGE_COUNT];

    public UserPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position doubles as the search type, so position 1 searches beams.
        return TextSearchTab.newInstance(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        tabs[position] = (TextSearchTab) item;
        return item;
    }

    /**
     * Returns null for a tab the pager has not created yet.
     */
    @Nullable
    public TextSearchTab getTab(int position) {
        return tabs[position];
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
