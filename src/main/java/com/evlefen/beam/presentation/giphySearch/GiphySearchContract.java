/*
 * Defines the GIF search screen's contract: a view the presenter drives to clear, append results,
 * show a full version, or show empty, error and loading states, plus a selection callback.
 */
package com.evlefen.beam.presentation.giphySearch;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.giphySearch.model.GifEntry;

import java.util.List;

public interface GiphySearchContract {

  interface SearchGiphyView extends AbsView {
    void clear();

    void addGifs(List<GifEntry> gifEntries);

    void displayOriginalVersion(GifEntry gifEntry);

    void showNoResults();

    void showError();

    void showLoading();
  }

  interface Presenter extends BasePresenter {
    /**
     * The presenter drives only the view passed here.
     */
    void attachView(SearchGiphyView view);
  }

  interface OnGifSelected {
    void onGifSelected(GifEntry entry);
  }

}
