/*
 * Image search screen. Each edit to the search text, or a press of the search button, cancels the
 * client's pending calls and sends a Retrofit query, then stores the Result and shows its first
 * picture with Glide. Next and prev move mCounter through the items, reloading the image and
 * switching button visibility. The no-bg checkbox changes the query, the file type and the image
 * background. Use downloads the current picture as a bitmap and either hands it to EditorActivity
 * through shared prefs or passes raw bytes to the image screen, then finishes. onViewReady must
 * bind and run init before any search, because requestApi is set there.
 */
package com.evlefen.beam.presentation.search.http.presentation;

import android.content.Intent;
import com.evlefen.beam.util.Const;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlefen.beam.R;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.image.BaseImageActivity;
import com.evlefen.beam.presentation.image.editor.EditorActivity;
import com.evlefen.beam.presentation.search.http.Request;
import com.evlefen.beam.presentation.search.http.data.Item;
import com.evlefen.beam.presentation.search.http.data.Result;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchActivity extends BaseImageActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = "SearchActivity";

    @BindView(R.id.seach)
    TextView mSearch;
    @BindView(R.id.img)
    ImageView mImageView;
    @BindView(R.id.next)
    Button mNextBtn;
    @BindView(R.id.prev)
    Button mPrevBtn;
    @BindView(R.id.navigationContainer)
    RelativeLayout mNavigationContainer;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.no_bg)
    AppCompatCheckBox mNoBg;

    /**
     * Last response body, or null after a failure or an empty body. updateItemsUI treats null as
     * no results, and each item is read by casting to Item.
     */
    private Result result = new Result();
    /**
     * Set once in init and used by processClick for every query.
     */
    private Request requestApi;
    /**
     * Kept so processClick and onDestroy can cancel every call made through it.
     */
    private OkHttpClient client;
    /**
     * Set in onViewReady and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Index of the shown result. Every response or failure, other than a cancel, resets it to 0.
     */
    private int mCounter = 0;

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    public int onRequestLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onViewReady() {
        // Binding comes first because init and the text listener both run after it, and the
        // listener goes on the bound mSearch.
        unbinder = ButterKnife.bind(this);
        init();
        mSearch.addTextChangedListener(this);
    }

    /**
     * Callers set mCounter to 0 and hide the progress bar first, so this shows the first picture
     * with prev hidden and next visible. A null or empty result instead hides the navigation and
     * shows the no-results toast.
     */
    protected void updateItemsUI() {

        if (result == null || result.getItems().size() == 0) {

            if (mNavigationContainer != null)
                mNavigationContainer.setVisibility(View.GONE);

            Toast.makeText(this, getResources().getString(R.string.no_results), Toast.LENGTH_SHORT).show();
        } else {

            // The checkbox picks the background behind the picture: the checked_background
            // drawable when it is ticked, black otherwise.
            if (mNoBg.isChecked())
                mImageView.setBackground(getResources().getDrawable(R.drawable.checked_background));
            else
                mImageView.setBackgroundColor(getResources().getColor(R.color.black));

            if (mNavigationContainer != null) {
                mNavigationContainer.setVisibility(View.VISIBLE);
                mPrevBtn.setVisibility(View.GONE);
                mNextBtn.setVisibility(View.VISIBLE);

                // No listener here, since the progress bar is already hidden when the response
                // arrives.
                Glide.with(this)
                        .load(Uri.parse(((Item) result.getItems().get(mCounter)).getLink()))
                        .apply(new RequestOptions()
                                .fitCenter()
                                .priority(Priority.IMMEDIATE))
                        .into(mImageView);
            }
        }
    }

    private void init() {
        // Lenient Gson accepts JSON that strict parsing would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        client = new OkHttpClient();

        // callbackExecutor makes onResponse and onFailure run on Const.MAIN_THREAD, and both of
        // them touch views.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Const.serverUrl("https://www.googleapis.com/"))
                .callbackExecutor(Const.MAIN_THREAD)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        requestApi = retrofit.create(Request.class);
    }

    @OnClick(R.id.searchButton)
    @Override
    public void onClick(View view) {
        processClick();
    }

    private void processClick() {
        showProgress();

        String target = mSearch.getText().toString();
        String modifier = "";

        // With the box ticked, a search for cat goes out as "cat transparent" with fileType png;
        // unticked it is "cat" with jpg.
        if (mNoBg.isChecked()) modifier = " transparent";

        // Cancels every in-flight call on this client first. Cancelled calls still reach
        // onFailure, which ignores them.
        if (client != null) client.dispatcher().cancelAll();

        // start is always 0, so only the first page of results is ever asked for.
        requestApi.getData("YOUR_GOOGLE_API_KEY", "YOUR_SEARCH_ENGINE_ID", target + modifier, "image", 0, mNoBg.isChecked() ? "png" : "jpg")
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        hideProgress();
                        // Reset before anything else, so the next picture shown is always the
                        // first item.
                        mCounter = 0;

                        if (response == null) {
                            return;
                        }

                        // For a non-2xx response Retrofit's body() is null, which updateItemsUI
                        // then shows as no results.
                        result = response.body();
                        if (result != null) {
                            Log.d("myLog", "size--" + result.getItems().size());
                        }
                        Log.e(TAG, "response code " + response.code());
                        updateItemsUI();
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        if (call.isCanceled()) return;
                        hideProgress();
                        mCounter = 0;
                        Log.e(TAG, t.getMessage());
                        // Cleared so that updateItemsUI and onUseClick both see no result.
                        result = null;
                        updateItemsUI();
                    }
                });

    }

    @OnClick(R.id.cancelButton)
    public void onCancelClick(View view) {
        // Setting empty text fires the TextWatcher, which starts one more search before finish.
        mSearch.setText("");
        // Back to the editor that asked, when there is one, rather than a new one over it.
        startActivity(new Intent(getBaseContext(), EditorActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showProgress it accepts a null mProgressBar, which is what unbind leaves behind.
     */
    private void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.use)
    public void onUseClick() {

        // Uses the item at mCounter; nothing is used before a result is loaded or after a failure.
        if (result == null) return;
        // Picks the item at mCounter, the one currently shown.
        final Uri parseUri = Uri.parse(((Item) result.getItems().get(mCounter)).getLink());
        // Lets the anonymous target below finish this screen.
        final SearchActivity activity = this;

        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded bitmap on disk.
        // Only the success callback is overridden, so a failed load leaves the screen open.
        Glide.with(this)
                .asBitmap()
                .load(parseUri)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless and ignores the quality value, and it keeps the alpha of
                        // transparent pictures.
                        resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();

                        // With the navigateToEditor extra, the image goes to shared prefs as
                        // Base64 under "aboveImage", with its source under "search_uri", and then
                        // the EditorActivity that asked comes back and imports it. Without it, the
                        // raw bytes go to the image screen.
                        boolean navigateToEditor = getIntent().getBooleanExtra("navigateToEditor", false);

                        if (navigateToEditor) {
                            // Base64.DEFAULT breaks the output into lines, which a Base64 decoder
                            // accepts.
                            String imgEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            getSharedPrefEditor().putString("aboveImage", imgEncoded).apply();
                            getSharedPrefEditor().putString("search_uri", parseUri.toString()).apply();

                            Intent intent = new Intent(getBaseContext(), EditorActivity.class);
                            // CLEAR_TOP with SINGLE_TOP clears the activities above an
                            // EditorActivity already on the stack and delivers this intent to it
                            // through onNewIntent. When none is on the stack, a new one starts.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        else {
                            Navigation.navigateToImageScreen(getBaseContext(), byteArray, 0);
                        }

                        // Runs in both branches, so this screen always closes once the bitmap
                        // arrives.
                        activity.finish();
                    }
                });
    }

    @OnClick(R.id.next)
    public void onNextClick() {

        // After a step forward there is always an earlier picture to go back to.
        mPrevBtn.setVisibility(View.VISIBLE);

        // Checked before advancing. With three items, next stays visible on item 2 and hides only
        // when it is pressed there, and that press loads nothing.
        if (mCounter == result.getItems().size() - 1) {
            mNextBtn.setVisibility(View.GONE);
        }

        if (mNoBg.isChecked())
            mImageView.setBackground(getResources().getDrawable(R.drawable.checked_background));
        else
            mImageView.setBackgroundColor(getResources().getColor(R.color.black));

        // Steps forward only while a later item exists, so mCounter stays at most size - 1.
        if (mCounter < result.getItems().size() - 1) {
            ++mCounter;

            showProgress();

            // Both listener callbacks hide the progress bar. Returning false lets Glide still set
            // the drawable or handle the error as usual.
            Glide.with(this)
                    .load(Uri.parse(((Item) result.getItems().get(mCounter)).getLink()))
                    .apply(new RequestOptions()
                            .fitCenter())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }
                    })
                    .into(mImageView);
        }
    }

    @OnClick(R.id.prev)
    public void onPreviousClick() {

        mNextBtn.setVisibility(View.VISIBLE);

        // The counter drops before the checks. prev hides once it reaches 0, the first picture,
        // and nothing loads if it fell below 0.
        --mCounter;

        if (mCounter == 0) {

            mPrevBtn.setVisibility(View.GONE);

        }

        if (mNoBg.isChecked())
            mImageView.setBackground(getResources().getDrawable(R.drawable.checked_background));
        else
            mImageView.setBackgroundColor(getResources().getColor(R.color.black));

        // From 2, prev loads item 1. From 1 it loads item 0 and hides prev.
        if (mCounter >= 0) {

            showProgress();

            Glide.with(this)
                    .load(Uri.parse(((Item) result.getItems().get(mCounter)).getLink()))
                    .apply(new RequestOptions().fitCenter())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }
                    })
                    .into(mImageView);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before unbind nulls the views. Calls cancelled here end in onFailure, which returns
        // at its isCanceled check.
        if (client != null) client.dispatcher().cancelAll();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Both this and afterTextChanged call processClick, so each edit sends two queries. The second
     * one's cancelAll cancels the first.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.d(TAG, "onTextChanged:" + charSequence.toString());
        processClick();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Second search for the same edit, sent after the text has settled.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Log.d(TAG, "afterTextChanged:" + editable.toString());
        processClick();
    }
}
