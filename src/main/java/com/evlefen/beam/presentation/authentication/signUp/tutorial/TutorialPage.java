/*
 * Fragment that shows one tutorial page. newInstance stores a Page in the argument Bundle, and
 * onViewReady reads it back and fills the image and the two texts from its resource ids. Because
 * the Page sits in the arguments rather than a field, the framework can recreate the fragment with
 * the same content.
 */
package com.evlefen.beam.presentation.authentication.signUp.tutorial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;

public class TutorialPage extends AbsFragment {

    /**
     * Bundle key shared by newInstance and onViewReady.
     */
    private static final String TUTORIAL_PAGE = "TUTORIAL_PAGE";

    @BindView(R.id.img_page)
    ImageView tutorialPageImageView;

    @BindView(R.id.tv_page_title)
    TextView pageTitleTextView;

    @BindView(R.id.tv_page_sub_title)
    TextView pageSubTitleTextView;

    /**
     * The only place that sets the arguments onViewReady reads.
     */
    public static TutorialPage newInstance(@NonNull Page page) {

        TutorialPage tutorialPage = new TutorialPage();
        Bundle args = new Bundle();
        args.putSerializable(TUTORIAL_PAGE, page);
        tutorialPage.setArguments(args);
        return tutorialPage;
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_tutorial_page;
    }

    @Override
    protected void onViewReady() {
        // The cast matches the putSerializable in newInstance, which stores a Page under the same
        // key.
        Page page = (Page) getArguments().get(TUTORIAL_PAGE);

        // Without a Page the views keep what the layout defines.
        if (page != null) {
            int pageSrc = page.getPage();
            String title = getResources().getString(page.getTitle());
            String subTitle = getResources().getString(page.getSubTitle());

            // The drawable is applied as the view's background, not as its image source.
            tutorialPageImageView.setBackgroundResource(pageSrc);
            pageTitleTextView.setText(title);
            pageSubTitleTextView.setText(subTitle);
        }
    }
}
