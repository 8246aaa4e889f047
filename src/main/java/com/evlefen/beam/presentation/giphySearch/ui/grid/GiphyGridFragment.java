/*
 * Shows GIFs from the Giphy HTTP API in a two-column staggered grid. onCreateView wires the views,
 * a presenter with a Retrofit client and the adapter, then loads page 0 at once. Edits restart a
 * debounced search, and the endless scroll listener requests later pages. The nested presenter
 * keeps one in-flight call, cancels it before each load and on teardown, and reports back through
 * the SearchGiphyView methods. Adapter taps reach the presenter, which hands the entry back to
 * open GifCropActivity.
 */
package com.evlefen.beam.presentation.giphySearch.ui.grid;

import android.os.Bundle;
import com.evlefen.beam.util.Const;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.interceptors.UserAgentHeaderInterceptor;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.giphySearch.GiphySearchContract;
import com.evlefen.beam.presentation.giphySearch.data.GiphyEndpointInterface;
import com.evlefen.beam.presentation.giphySearch.model.GifEntry;
import com.evlefen.beam.presentation.giphySearch.model.GiphyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Giphy grid: trending GIFs while the search field is empty, search results otherwise, a page more
 * each time the end of the grid comes near. A tapped GIF opens in GifCropActivity.
 */
public class GiphyGridFragment extends Fragment implements GiphySearchContract.SearchGiphyView {

    private static final String GIPHY_BASE_URL = "https://api.giphy.com/";
    /**
     * Sent as the api_key parameter on every request, trending or search.
     */
    private static final String GIPHY_API_KEY = "YOUR_GIPHY_API_KEY";
    /**
     * Used as both the limit and the offset step: page 2 asks for limit 25 at offset 50.
     */
    private static final int PAGE_SIZE = 25;
    private static final int SPAN_COUNT = 2;
    private static final int VISIBLE_THRESHOLD = 10;
    private static final long SEARCH_DELAY_MS = 500L;

    private EditText etSearch;
    private ProgressBar pbLoading;
    private TextView tvMessage;
    private RecyclerView rvGrid;

    private GiphyGridPresenter presenter;
    private GifAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Trimmed search text; the empty string selects trending instead of search. It is also read by
     * page loads from the scroll listener.
     */
    private String query = "";

    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Page 0 makes the presenter clear the grid, and the scroll listener is reset
            // alongside it so its paging matches the new query.
            scrollListener.reset();
            presenter.load(query, 0);
        }
    };

    public static Fragment newInstance() {
        return new GiphyGridFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giphy_grid, container, false);
        etSearch = (EditText) view.findViewById(R.id.et_giphy_search);
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_giphy_loading);
        tvMessage = (TextView) view.findViewById(R.id.tv_giphy_message);
        rvGrid = (RecyclerView) view.findViewById(R.id.rv_giphy_grid);

        // attachView must come before the first load, since load does nothing while no view is
        // attached.
        presenter = new GiphyGridPresenter(createApi());
        presenter.attachView(this);

        // The presenter doubles as the tap listener, so taps pass through its check for an
        // attached view.
        adapter = new GifAdapter(presenter);
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        rvGrid.setLayoutManager(layoutManager);
        rvGrid.setAdapter(adapter);
        // The listener supplies currentPage, which load multiplies by PAGE_SIZE: page 1 fetches
        // from offset 25.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager, VISIBLE_THRESHOLD) {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.load(query, currentPage);
            }
        };
        rvGrid.addOnScrollListener(scrollListener);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new query runs once typing pauses.
                query = s.toString().trim();
                // Dropping the pending run first keeps only the last edit within 500 ms: typing c,
                // a, t quickly sends a single request for "cat".
                searchHandler.removeCallbacks(searchRunnable);
                searchHandler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
            }
        });

        presenter.load(query, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        searchHandler.removeCallbacks(searchRunnable);
        // Cancels the in-flight request and detaches the view; later callbacks then see a null
        // view or a cancelled call and do nothing.
        presenter.onStop();
        super.onDestroyView();
    }

    private static GiphyEndpointInterface createApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentHeaderInterceptor())
                .build();
        // The base URL is whatever Const.serverUrl returns for the Giphy address. Gson parses
        // bodies into GiphyResponse, and callbacks run on Const.MAIN_THREAD.
        return new Retrofit.Builder()
                .baseUrl(Const.serverUrl(GIPHY_BASE_URL))
                .callbackExecutor(Const.MAIN_THREAD)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GiphyEndpointInterface.class);
    }

    @Override
    public void clear() {
        adapter.clear();
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void addGifs(List<GifEntry> gifEntries) {
        pbLoading.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        adapter.addAll(gifEntries);
    }

    @Override
    public void displayOriginalVersion(GifEntry gifEntry) {
        if (getActivity() != null) {
            GifCropActivity.launch(getActivity(), gifEntry.getOriginalImageUrl(), gifEntry.getThumbnailUrl());
        }
    }

    @Override
    public void showNoResults() {
        pbLoading.setVisibility(View.GONE);
        tvMessage.setText(R.string.no_results);
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Covers an unsuccessful status, a missing body and a network failure, as long as the call
        // was not cancelled.
        pbLoading.setVisibility(View.GONE);
        tvMessage.setText(R.string.error_occurred);
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        tvMessage.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Loads pages of trending or searched GIFs into the view; a selected GIF is shown in its
     * original version.
     */
    static class GiphyGridPresenter implements GiphySearchContract.Presenter, GiphySearchContract.OnGifSelected {

        private final GiphyEndpointInterface api;
        @Nullable
        private GiphySearchContract.SearchGiphyView view;
        @Nullable
        private Call<GiphyResponse> currentCall;

        GiphyGridPresenter(GiphyEndpointInterface api) {
            this.api = api;
        }

        @Override
        public void attachView(GiphySearchContract.SearchGiphyView view) {
            this.view = view;
        }

        /**
         * Page 0 clears the grid first. Any request still running is cancelled.
         */
        void load(String query, final int page) {
            if (view == null) {
                return;
            }
            // Without this, a slow page from an old query would land in the new grid; the
            // callbacks bail out once isCanceled is true.
            if (currentCall != null) {
                currentCall.cancel();
            }
            if (page == 0) {
                view.clear();
            }
            view.showLoading();

            Map<String, String> params = new HashMap<>();
            params.put("api_key", GIPHY_API_KEY);
            params.put("limit", String.valueOf(PAGE_SIZE));
            // Offset counts items, not pages: page 3 starts at item 75.
            params.put("offset", String.valueOf(page * PAGE_SIZE));
            // An empty query uses the trending endpoint with no q parameter; any other text goes
            // to search.
            if (query.isEmpty()) {
                currentCall = api.getTrending(params);
            } else {
                params.put("q", query);
                currentCall = api.getSearchResults(params);
            }
            currentCall.enqueue(new Callback<GiphyResponse>() {
                @Override
                public void onResponse(Call<GiphyResponse> call, Response<GiphyResponse> response) {
                    if (view == null || call.isCanceled()) {
                        return;
                    }
                    GiphyResponse body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        view.showError();
                    } else if (body.getEntries().isEmpty() && page == 0) {
                        view.showNoResults();
                    } else {
                        view.addGifs(body.getEntries());
                    }
                }

                @Override
                public void onFailure(Call<GiphyResponse> call, Throwable t) {
                    // Retrofit reports a cancel through onFailure as well, so this check keeps a
                    // deliberate cancel from showing an error.
                    if (view != null && !call.isCanceled()) {
                        view.showError();
                    }
                }
            });
        }

        @Override
        public void onGifSelected(GifEntry entry) {
            if (view != null) {
                view.displayOriginalVersion(entry);
            }
        }

        @Override
        public void onStop() {
            // After this the presenter does nothing more: the call is gone, and load returns early
            // because the view is null.
            if (currentCall != null) {
                currentCall.cancel();
                currentCall = null;
            }
            view = null;
        }
    }

    /**
     * Owns the list behind the grid. Only clear and addAll change it, each with the matching
     * RecyclerView notification.
     */
    private static class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifViewHolder> {

        private final List<GifEntry> entries = new ArrayList<>();
        private final GiphySearchContract.OnGifSelected listener;

        GifAdapter(GiphySearchContract.OnGifSelected listener) {
            this.listener = listener;
        }

        void clear() {
            entries.clear();
            notifyDataSetChanged();
        }

        void addAll(List<GifEntry> newEntries) {
            // The old size is where the new range begins: with 25 items and 25 new ones, positions
            // 25 to 49 are announced.
            int start = entries.size();
            entries.addAll(newEntries);
            notifyItemRangeInserted(start, newEntries.size());
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_giphy, parent, false);
            return new GifViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GifViewHolder holder, int position) {
            final GifEntry entry = entries.get(position);
            // The cell keeps the GIF's aspect ratio, so the staggered grid does not jump on load.
            int cellWidth = holder.itemView.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            int width = parseOrZero(entry.getThumbnailWidth());
            int height = parseOrZero(entry.getThumbnailHeight());
            // A 1080-pixel screen gives 540-wide cells, and a 200 by 100 thumbnail gives 540 * 100
            // / 200 = 270. A missing or unparsable size makes the cell square.
            holder.image.getLayoutParams().height = width > 0 && height > 0 ? cellWidth * height / width : cellWidth;
            holder.image.requestLayout();

            // The gray placeholder fills the sized cell until the thumbnail arrives; Glide
            // replaces any earlier request on a reused ImageView.
            Glide.with(holder.image.getContext())
                    .load(entry.getThumbnailUrl())
                    .apply(new RequestOptions().placeholder(R.color.gray88))
                    .into(holder.image);
            // A fresh listener per bind captures this entry, so a recycled holder never reports
            // the item it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGifSelected(entry);
                }
            });
        }

        /**
         * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
         * so both give 0, which the bind step treats as an unknown size.
         */
        private static int parseOrZero(String value) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        static class GifViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            GifViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.iv_giphy_item);
            }
        }
    }
}
