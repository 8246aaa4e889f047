/*
 * Connects SearchFragment's annotated fields and handlers to views inside a given root. The
 * constructor finds each required view by id, casts it where a field type is declared, stores it
 * on the fragment and attaches click, focus and text listeners that call back into the fragment.
 * Views that carry listeners are also kept in this object's fields, so unbind can detach those
 * listeners. unbind clears the fragment's view fields and removes the listeners; a second call
 * throws IllegalStateException.
 */
package com.evlefen.beam.presentation.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.NonSwipableViewPager;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the binding as cleared.
   */
  private SearchFragment target;

  private View view2131297029;

  private View view2131296511;

  /**
   * The exact watcher instance is kept because removeTextChangedListener removes only that same
   * object.
   */
  private TextWatcher view2131296511TextWatcher;

  private View view2131297006;

  private View view2131297074;

  private View view2131297025;

  private View view2131297005;

  private View view2131297007;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener.
    View view;
    // Required lookups throw when the id is missing; the quoted text names the field in the error.
    target.beamsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_beams, "field 'beamsViewPager'", NonSwipableViewPager.class);
    target.usersViewPager = Utils.findRequiredViewAsType(source, R.id.vp_users, "field 'usersViewPager'", NonSwipableViewPager.class);
    target.beamsTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_beams, "field 'beamsTabLayout'", TabLayout.class);
    target.usersTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_users, "field 'usersTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'clearTextView' and method 'clearClick'");
    target.clearTextView = Utils.castView(view, R.id.tv_clear, "field 'clearTextView'", ImageView.class);
    view2131297029 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_search_string, "field 'searchEditText', method 'searchFocusChanged', and method 'searchChange'");
    target.searchEditText = Utils.castView(view, R.id.edt_search_string, "field 'searchEditText'", EditText.class);
    view2131296511 = view;
    // Passes only the has-focus flag to searchFocusChanged.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.searchFocusChanged(p1);
      }
    });
    // Only onTextChanged is forwarded, with the current text; the before and after callbacks do
    // nothing.
    view2131296511TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.searchChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296511TextWatcher);
    // No cast is needed, since the field is declared as a plain View.
    target.usersView = Utils.findRequiredView(source, R.id.rl_user_pager, "field 'usersView'");
    view = Utils.findRequiredView(source, R.id.tvFakeForYou, "field 'fakeTabForYou' and method 'clickOnForYou'");
    target.fakeTabForYou = Utils.castView(view, R.id.tvFakeForYou, "field 'fakeTabForYou'", TextView.class);
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnForYou(p0);
      }
    });
    target.beamsView = Utils.findRequiredView(source, R.id.rl_beams_pager, "field 'beamsView'");
    view = Utils.findRequiredView(source, R.id.tv_peoples_check, "field 'peoplesTextView' and method 'searchPeoplesClick'");
    target.peoplesTextView = Utils.castView(view, R.id.tv_peoples_check, "field 'peoplesTextView'", TextView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchPeoplesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beams_check, "field 'beamsTextView' and method 'searchBeamsClick'");
    target.beamsTextView = Utils.castView(view, R.id.tv_beams_check, "field 'beamsTextView'", TextView.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBeamsClick();
      }
    });
    target.fakeTab = Utils.findRequiredViewAsType(source, R.id.fakeTab, "field 'fakeTab'", LinearLayout.class);
    // tvFakeCauses and tvFakeTrending have no fragment field. Only their click listeners are
    // bound, so the view is kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.tvFakeCauses, "method 'clickOnCauses'");
    view2131297005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnCauses(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFakeTrending, "method 'clickOnTrending'");
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnTrending(p0);
      }
    });
  }

  /**
   * Must run at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second call fails, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.beamsViewPager = null;
    target.usersViewPager = null;
    target.beamsTabLayout = null;
    target.usersTabLayout = null;
    target.clearTextView = null;
    target.searchEditText = null;
    target.usersView = null;
    target.fakeTabForYou = null;
    target.beamsView = null;
    target.peoplesTextView = null;
    target.beamsTextView = null;
    target.fakeTab = null;

    // Detaches each listener so the views can no longer call into the fragment.
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131296511.setOnFocusChangeListener(null);
    ((TextView) view2131296511).removeTextChangedListener(view2131296511TextWatcher);
    view2131296511TextWatcher = null;
    view2131296511 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297005.setOnClickListener(null);
    view2131297005 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
  }
}
