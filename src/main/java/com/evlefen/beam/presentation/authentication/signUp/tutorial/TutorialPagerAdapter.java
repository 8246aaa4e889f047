/*
 * Supplies the tutorial pager with five TutorialPage fragments, one for each index of three
 * parallel resource arrays: page drawables, title strings and subtitle strings. getCount is the
 * length of pages, and createPage reads the same index from all three arrays, so the arrays must
 * keep the same length and order.
 */
package com.evlefen.beam.presentation.authentication.signUp.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evlefen.beam.R;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Index i of pages, titles and subTitles together describe page i; for example index 2 pairs
     * page2 with page2_title and page2_sub_title.
     */
    private int[] pages = {
            R.drawable.page0,
            R.drawable.page1,
            R.drawable.page2,
            R.drawable.page3,
            R.drawable.page4};

    private int[] titles = {
            R.string.page0_title,
            R.string.page1_title,
            R.string.page2_title,
            R.string.page3_title,
            R.string.page4_title};

    private int[] subTitles = {
            R.string.page0_sub_title,
            R.string.page1_sub_title,
            R.string.page2_sub_title,
            R.string.page3_sub_title,
            R.string.page4_sub_title
    };

    /**
     * Only a position among 0 to 4 builds a page, and any other position returns null.
     */
    @Override
    public Fragment getItem(int position) {
        // The upper bound 4 matches the five array entries, so adding a page means raising it as
        // well as extending each array.
        return (position >= 0 && position <= 4) ? TutorialPage.newInstance(createPage(position)) : null;
    }

    @Override
    public int getCount() {
        // The count comes from pages alone; titles and subTitles are assumed to have the same
        // length.
        return pages.length;
    }

    /**
     * Builds a fresh Page for each call, copying the three resource ids at the same index.
     */
    private Page createPage(int position) {
        Page page = new Page();
        page.setPage(pages[position]);
        page.setTitle(titles[position]);
        page.setSubTitle(subTitles[position]);

        return page;
    }
}
