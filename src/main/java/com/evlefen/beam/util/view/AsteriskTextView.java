/*
 * Text view that adds an asterisk at the start or end of its text and colors it red through a
 * ForegroundColorSpan. The two attribute-reading constructors load the position flag in init and
 * then replace the inflated text with the starred version. The one-argument constructor only loads
 * the flag and adds no asterisk.
 */
package com.evlefen.beam.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;

import com.evlefen.beam.R;

public class AsteriskTextView extends AppCompatTextView {

  /**
   * When true the asterisk goes before the text, when false after it; init sets it from the
   * attributes.
   */
  private boolean appendToStart = true;

  public AsteriskTextView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public AsteriskTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
    setText(appendAsteriskSign(getText()));
  }

  public AsteriskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
    setText(appendAsteriskSign(getText()));
  }

  private SpannableStringBuilder appendAsteriskSign (CharSequence charSequence) {

    String testText;
    int start;
    int end;

    // For example, "Name" becomes "*Name" with the span over 0..1, or "Name*" with start 4 and end
    // 5. An empty text gives "*" with the span over 0..1 in either case.
    if (appendToStart) {

      start = 0;

      testText = "*" + charSequence;

      end = start + 1;

    } else {

      testText = charSequence + "*";

      start = testText.length() - 1;

      end = start + 1;

    }

    final SpannableStringBuilder sb = new SpannableStringBuilder(testText);

    Log.d(this.getClass().getSimpleName(), "start pos: " + start);
    Log.d(this.getClass().getSimpleName(), "end pos: " + end);

    final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);

    // Exclusive on both sides, so characters inserted later right beside the asterisk don't take
    // the red color.
    sb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return sb;

  }

  private void init (@NonNull Context context, AttributeSet attrs, int defStyleAttr) {

    // Load attributes
    final TypedArray a = context.obtainStyledAttributes(
        attrs, R.styleable.AsteriskTextView);

    // Reads the styleable entry at index 1 as the position flag, defaulting to the start. recycle
    // must come after the last read from the TypedArray.
    appendToStart = a.getBoolean(1, true);
    a.recycle();

  }

}
