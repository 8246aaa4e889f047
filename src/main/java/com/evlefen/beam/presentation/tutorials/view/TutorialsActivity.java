/*
 * Full screen activity that shows tutorials as a carousel of remote images. On view ready it asks
 * the injected presenter to load tutorials, and the presenter calls back into showTutorials,
 * showProgress and hideProgress. showTutorials copies the list into the tutorials field, which the
 * carousel's image listener reads by page position to build each image URL and load it with Glide,
 * adding a progress view over the root until loading ends. The presenter must already be injected
 * when onViewReady runs.
 */
package com.evlefen.beam.presentation.tutorials.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.BaseFullScreenActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.tutorials.TutorialsContract;
import com.evlefen.beam.presentation.tutorials.model.Tutorial;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

//activity used for full screen mode
public class TutorialsActivity extends BaseFullScreenActivity implements TutorialsContract.View {

    @BindView(R.id.tutorial_root)
    FrameLayout root;
    @BindView(R.id.carousel_view)
    CarouselView carouselView;

    @Inject
    TutorialsContract.Presenter presenter;

    /**
     * Kept non-null and cleared rather than replaced, so the image listener always indexes the
     * current contents.
     */
    @NonNull
    private List<Tutorial> tutorials = new ArrayList<>();

    public static void launch(@NonNull Context context) {
        context.startActivity(new Intent(context, TutorialsActivity.class));
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_tutorials;
    }


    @Override
    protected void onViewReady() {
        presenter.getTutorials();
        carouselView.setPageCount(0);
        carouselView.setImageListener(imageListener);
    }

    //on back button click
    @OnClick(R.id.img_back)
    void backClick() {
        onBackPressed();
    }


    //on feedback icon click, open mail client with new message
    @OnClick(R.id.img_send_feedback)
    void sendFeedBack() {
        // ACTION_SENDTO with a mailto URI offers only mail apps and fills in the recipient.
        startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "feedback@mail.example", null)));

    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication application = (BeamApplication) getApplication();
        // Passes this activity to ViewModule and fills the presenter field from the built
        // component.
        DaggerViewComponent.builder().applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);

    }


    @Override
    public void showTutorials(@NonNull List<Tutorial> tutorials) {
        // Copies the caller's list; e.g. three tutorials give three pages, and positions 0 to 2
        // index this.tutorials.
        this.tutorials.clear();
        this.tutorials.addAll(tutorials);

        carouselView.setPageCount(this.tutorials.size());
        carouselView.setImageListener(imageListener);
    }

    @Override
    public void showProgress() {
        showDialog();
    }

    @Override
    public void hideProgress() {
        hideDialog();
    }

    //build asset url with its signature as query
    private String getUrl(@NonNull Asset asset) {
        // Link "a/b" with signature "s=1" gives "a/b?s=1"; a null link with that signature gives
        // "?s=1", and both null give an empty string.
        String url = "";
        if (asset != null) {
            if (asset.getLink() != null) {
                url += asset.getLink();
            }
            if (asset.getSignature() != null) {
                url += "?" + asset.getSignature();
            }
        }
        return url;
    }

    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            // With no tutorials, the image is cleared instead of indexing an empty list.
            if (tutorials.isEmpty()) {
                imageView.setImageDrawable(null);
            } else {
                // Each call inflates and adds a new overlay to root; once loading ends it is set
                // to GONE, not removed.
                final View progress = showImageProgress();
                Glide.with(TutorialsActivity.this)
                        .asBitmap()
                        .load(new CustomGlideUrl(getUrl(tutorials.get(position).getAsset())))
                        .apply(new RequestOptions()
                                .dontTransform()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                                // Returning false lets Glide go on to its default handling for the
                                // target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        })
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                                imageView.setImageBitmap(bitmap);
                                // FIT_XY stretches the bitmap to the view's bounds without keeping
                                // its aspect ratio.
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        });
            }
        }
    };

    //show progress view
    private View showImageProgress() {
        // Returns null when the activity is finishing or destroyed, which is why every caller
        // null-checks the result before hiding it.
        if (!isDestroyed() && !isFinishing()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View progress = inflater.inflate(R.layout.progress_inflate, null);
            root.addView(progress);
            return progress;
        } else {
            return null;
        }
    }
}
