/*
 * Holds one tutorial screen's drawable id and the string resource ids for its title and subtitle;
 * it is Serializable so it can travel in a fragment's argument Bundle.
 */
package com.evlefen.beam.presentation.authentication.signUp.tutorial;

import android.support.annotation.StringRes;

import java.io.Serializable;

public class Page implements Serializable {

    /**
     * Drawable resource id that TutorialPage sets as the image view's background.
     */
    private int page;
    private int title;
    private int subTitle;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(@StringRes int title) {
        this.title = title;
    }

    public int getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(@StringRes int subTitle) {
        this.subTitle = subTitle;
    }
}
