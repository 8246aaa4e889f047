/*
 * Image search screen. Typing more than two characters, or toggling the transparent-background
 * checkbox, clears the results and calls search(). search() asks the Request API for a page of
 * image results and appends them to pictures. updateImage loads the item at currentItem into the
 * preview with Glide. The arrow buttons move currentItem, and at the end of the list the next
 * arrow fetches another page. Done either returns the chosen Item as the result or opens it in
 * ImageActivity, depending on the launch-mode extra. Each new search first cancels every call on
 * the shared OkHttp client, so earlier calls still in flight end as canceled instead of appending
 * results.
 */
package com.evlefen.beam.presentation.newEditor.search.view;

import android.app.Activity;
import com.evlefen.beam.util.Const;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.interceptors.UserAgentHeaderInterceptor;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.newEditor.search.SearchContract;
import com.evlefen.beam.presentation.search.http.Request;
import com.evlefen.beam.presentation.search.http.data.Item;
import com.evlefen.beam.presentation.search.http.data.Result;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchActivity extends AbsActivity implements SearchContract.View {

    /**
     * Both launch methods use this request code, so callers match it in onActivityResult.
     */
    public static final int REQUEST_CODE = 777;

    /**
     * A query must be longer than this to run. A length of 3 or more triggers a search, and a
     * length of 2 or less clears the results.
     */
    private static final int MIN_LENGHT_FROM_SEARCH_LINE = 2;
    /**
     * Glide override size, in pixels, for both the width and the height of the preview bitmap.
     */
    private static final int PICTURE_SIZE = 700;
    /**
     * Extra under which onDone returns the chosen Item. Because the Item goes in as an Intent
     * extra, it must be Serializable or Parcelable.
     */
    public static final String ITEM_KEY = "item_key";
    /**
     * Boolean extra that decides what onDone does: true returns the Item to the caller, and false
     * opens ImageActivity. getArgs reads it as true when the extra is absent.
     */
    public static final String LAUNCH_MODE_KEY = "launch_mode";
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.image)
    ImageView ivImage;
    @BindView(R.id.pbImageLoader)
    ProgressBar pbLoaderImage;
    @BindView(R.id.btn_prev_picture)
    Button btnPreviewPicture;
    @BindView(R.id.btn_next_picture)
    Button btnNextPicture;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_not_found)
    TextView tvNotFound;
    @BindView(R.id.cb_is_has_background)
    AppCompatCheckBox cbIsHasBackground;

    private boolean isFromNewEditor;
    /**
     * Kept as a field so that search() and the text watcher can cancel every in-flight call
     * through its dispatcher.
     */
    private OkHttpClient okHttpClientExt = null;
    private boolean nextClicked = false;
    private boolean prevClicked = false;

    /**
     * All results loaded so far for the current query, in page order. It is cleared whenever the
     * query or the checkbox changes, and search() grows it.
     */
    @NonNull
    private List<Item> pictures = new ArrayList<>();

    /**
     * The query that search() sends. It changes only when the typed text passes the length check,
     * so paging with the next arrow keeps using the same query.
     */
    @NonNull
    private String searchWord = "";

    /**
     * Index into pictures of the item on screen. It stays below pictures.size() while results
     * exist and goes back to 0 whenever the list is cleared.
     */
    private int currentItem = 0;

    /**
     * Created in initGoogleApi. search() calls it without a null check, so initGoogleApi must run
     * first, which onViewReady ensures.
     */
    @Nullable
    private Request googleApi;

    @Override
    protected void onInitializeInjection() {
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_new_search;
    }

    /**
     * The order matters. getArgs runs before anything reads the mode, and initGoogleApi runs
     * before either listener can trigger search(). The last two checks dim both arrows, because
     * pictures starts empty and currentItem starts at 0.
     */
    @Override
    protected void onViewReady() {
        getArgs();
        initGoogleApi();
        setCbListener();
        setEditTextListener();
        checkHasPrevious();
        checkHasNext();
    }

    private void getArgs() {
        isFromNewEditor = getIntent().getBooleanExtra(LAUNCH_MODE_KEY, true);
    }

    @OnClick(R.id.btn_cancel)
    void onCancel() {
        // Hides the keyboard before the screen closes.
        hideKeyboard();
        onBackPressed();
    }

    /**
     * Steps back one item. At index 0, or with no pictures, nothing changes. Only the previous
     * arrow is re-checked, because the list size stays the same.
     */
    @OnClick(R.id.btn_prev_picture)
    void onPreviousClick() {
        nextClicked = false;
        prevClicked = true;
        if (currentItem > 0 && pictures.size() > 0) {
            currentItem--;
            updateImage();
            checkHasPrevious();
        }
    }

    /**
     * Moving past the last loaded item fetches the next page. search() appends the new results
     * and then shows the first of them.
     */
    @OnClick(R.id.btn_next_picture)
    void onNextClick() {
        prevClicked = false;
        nextClicked = true;
        // With no pictures the click does nothing, so paging never starts from an empty list.
        if (pictures.size() > 0) {
            if (currentItem < pictures.size() - 1) {
                currentItem++;
                checkHasPrevious();
                updateImage();

            } else {
                // currentItem stays on the last item until the response arrives. If the next page
                // comes back empty, the not-found text shows and the loaded list is kept.
                search();
            }
        }
    }

    /**
     * Acts only while currentItem is a loaded item.
     */
    @OnClick(R.id.btn_next)
    void onDone() {
        if (pictures.size() > currentItem) {
            hideKeyboard();

            // Launched for a result: hands the Item back under ITEM_KEY with RESULT_OK.
            if (isFromNewEditor) {
                Intent intent = new Intent();
                intent.putExtra(ITEM_KEY, pictures.get(currentItem));
                setResult(RESULT_OK, intent);
                finish();

            } else {
                // Otherwise opens the item's link in ImageActivity. This screen finishes either
                // way.
                if (pictures.size() > 0) {
                    if (currentItem < pictures.size() && pictures.get(currentItem) != null) {
                        ImageActivity.launch(this, pictures.get(currentItem).getLink());
                    }
                }
                finish();
            }
        }
    }

    private void setCbListener() {
        // Toggling the checkbox relabels it and runs the current text again as a fresh query,
        // because the transparency option changes the request. Text that is too short only clears
        // the results.
        cbIsHasBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    cbIsHasBackground.setText(R.string.transparent_background);
                else
                    cbIsHasBackground.setText(R.string.no_bg);

                // Reads the text box instead of searchWord, so it applies the same length rule as
                // the text watcher.
                String word = etSearch.getText().toString();
                if (word.length() > MIN_LENGHT_FROM_SEARCH_LINE) {
                    searchWord = word;
                    currentItem = 0;
                    pictures.clear();
                    search();
                } else {
                    currentItem = 0;
                    pictures.clear();
                    ivImage.setImageBitmap(null);
                }
            }
        });
    }

    private void initGoogleApi() {
        // Lenient Gson accepts loosely formed JSON in responses.
        Gson gson = new GsonBuilder().setLenient().create();

        // Sets 30-second read, connect and write timeouts. Redirects are followed, failed
        // connections are retried, and every request passes through UserAgentHeaderInterceptor.
        okHttpClientExt = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .followRedirects(true)
                .retryOnConnectionFailure(true)
                .addInterceptor(new UserAgentHeaderInterceptor())
                .build();

        // The base URL comes from Const.serverUrl applied to the default host. Callbacks are
        // delivered through Const.MAIN_THREAD, and the callbacks in search() update views
        // directly.
        googleApi = new Retrofit.Builder()
                .baseUrl(Const.serverUrl("https://www.googleapis.com/"))
                .callbackExecutor(Const.MAIN_THREAD)
                .client(okHttpClientExt)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(Request.class);
    }

    private void setEditTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable edit) {

                String word = edit.toString();
                Log.d("Search Activity", "afterTextChanged:" + edit.toString());
                if (word.length() > MIN_LENGHT_FROM_SEARCH_LINE) {
                    searchWord = word;
                    currentItem = 0;
                    pictures.clear();
                    search();
                } else {
                    // Canceled calls end in onFailure, and its canceled branch clears the preview
                    // because the text is now short.
                    if (okHttpClientExt != null) {
                        okHttpClientExt.dispatcher().cancelAll();
                    }
                    currentItem = 0;
                    pictures.clear();
                    ivImage.setImageBitmap(null);
                }
                // The arrows are refreshed here, and again in onResponse once the request returns.
                checkHasPrevious();
                checkHasNext();
            }
        });
    }

    /**
     * Runs one request for searchWord, starting after the items already loaded, and appends the
     * results. For a new query, callers reset pictures and currentItem first; for the next page
     * they leave both as they are.
     */
    private void search() {
        tvNotFound.setVisibility(android.view.View.GONE);
        String searchType = "";
        String fileType = "";
        // With the checkbox on, " transparency" is appended to the query and the file type is
        // limited to png. Otherwise both stay empty.
        if (cbIsHasBackground.isChecked()) {
            searchType = " transparency";
            fileType = "png";
        }

        // The request index is one-based: with no pictures it asks from 1, with 10 from 11.
        int start = pictures.size() + 1;
        // Cancels everything on the client before the new request, which sends any earlier call to
        // onFailure as canceled.
        if (okHttpClientExt != null) {
            okHttpClientExt.dispatcher().cancelAll();
        }

        // Asks for image-type results for the query text at the computed start index.
        googleApi.getData("YOUR_GOOGLE_API_KEY", "YOUR_SEARCH_ENGINE_ID",
                searchWord + searchType, "image", start, fileType).enqueue(new Callback<Result>() {

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The response is ignored if the box has since dropped to 2 characters or fewer.
                // The arrows are still refreshed below.
                if (etSearch.getText().toString().length() > MIN_LENGHT_FROM_SEARCH_LINE) {
                    if (response.isSuccessful()) {
                        Result data = response.body();
                        if (data != null && data.getItems() != null && !data.getItems().isEmpty()) {
                            int before = pictures.size();
                            pictures.addAll(data.getItems());
                            // currentItem moves to the first new item only for pages after the
                            // first. For example, with 10 loaded and 10 more arriving, it becomes
                            // 10. For a first page it stays at 0, where the callers set it.
                            if (before > 0) {
                                currentItem = before;
                            }
                            updateImage();
                        } else {
                            // A missing or empty item list shows the not-found text, keeps what
                            // was already loaded and leaves currentItem unchanged.
                            if (!isFinishing()) {
                                tvNotFound.setVisibility(android.view.View.VISIBLE);
                                ivImage.setImageBitmap(null);
                            }
                        }
                    } else {
                        if (!isFinishing()) {
                            tvNotFound.setVisibility(android.view.View.VISIBLE);
                            ivImage.setImageBitmap(null);
                        }
                    }
                }
                checkHasPrevious();
                checkHasNext();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (!isFinishing()) {
                    // A real failure shows the not-found text. A canceled call, from a newer
                    // search or a short query, clears the preview only if the text is now short,
                    // so a replaced call does not blank the newer search's image.
                    if (!call.isCanceled()) {
                        hideDialog();
                        tvNotFound.setVisibility(android.view.View.VISIBLE);
                        ivImage.setImageBitmap(null);
                    } else {
                        if (etSearch.getText().toString().length() <= MIN_LENGHT_FROM_SEARCH_LINE) {
                            hideDialog();
                            ivImage.setImageBitmap(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the item at currentItem through Glide at 700 by 700. It returns early once the
     * activity is finishing or when any of these views is null. If currentItem is out of range,
     * the link stays empty.
     */
    private void updateImage() {
        if (isFinishing() || pbLoaderImage == null || ivImage == null || tvNotFound == null) {
            return;
        }

        pbLoaderImage.setVisibility(android.view.View.VISIBLE);
        tvNotFound.setVisibility(android.view.View.GONE);
        String imageLink = "";
        if (currentItem < pictures.size()) {
            imageLink = pictures.get(currentItem).getLink();
        }

        // The checked background is set only in transparency mode and sits behind the bitmap, so
        // transparent areas of the image show it.
        if (cbIsHasBackground.isChecked()) {
            ivImage.setBackground(getResources().getDrawable(R.drawable.checked_background));
        } else {
            ivImage.setBackground(null);
        }
        Glide.with(this)
                .asBitmap()
                .load(new CustomGlideUrl(imageLink))
                .apply(new RequestOptions().override(PICTURE_SIZE, PICTURE_SIZE))
                .into(new BitmapImageViewTarget(ivImage) {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The not-found text appears only while the text still qualifies, so a
                        // failed load for a cleared query leaves the screen blank.
                        super.onLoadFailed(errorDrawable);
                        if (!isFinishing()) {
                            pbLoaderImage.setVisibility(android.view.View.GONE);
                            ivImage.setImageBitmap(null);
                            if (etSearch.getText().length() > MIN_LENGHT_FROM_SEARCH_LINE) {
                                tvNotFound.setVisibility(android.view.View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is shown only while the query is long enough and results
                        // exist. Otherwise a late load from a cleared search cannot repaint the
                        // preview.
                        if (!isFinishing()) {
                            pbLoaderImage.setVisibility(android.view.View.GONE);
                            if (etSearch.getText().length() > MIN_LENGHT_FROM_SEARCH_LINE && !pictures.isEmpty()) {
                                if (resource != null) {
                                    ivImage.setImageBitmap(resource);
                                } else {
                                    ivImage.setImageBitmap(null);
                                    tvNotFound.setVisibility(android.view.View.VISIBLE);
                                }
                            } else {
                                ivImage.setImageBitmap(null);
                            }
                        }
                    }
                });
    }

    /**
     * Dims the previous arrow to half alpha at index 0. The button stays clickable, and
     * onPreviousClick guards the index.
     */
    private void checkHasPrevious() {
        if (currentItem > 0) {
            btnPreviewPicture.setAlpha(1.0f);
        } else {
            btnPreviewPicture.setAlpha(0.5f);
        }
    }

    /**
     * The next arrow is dimmed only when nothing is loaded, because at the last item it fetches
     * more.
     */
    private void checkHasNext() {
        Log.d("TEST", "check next:" + pictures.size());
        if (pictures.size() < 1) {
            btnNextPicture.setAlpha(0.5f);
        } else {
            btnNextPicture.setAlpha(1.0f);
        }
    }

    /**
     * Starts the screen in result mode, where onDone returns the Item under ITEM_KEY.
     */
    public static void launchForResult(@NonNull Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(LAUNCH_MODE_KEY, true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Also starts with REQUEST_CODE, but in this mode onDone opens ImageActivity instead of
     * setting a result.
     */
    public static void launch(@NonNull Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(LAUNCH_MODE_KEY, false);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
