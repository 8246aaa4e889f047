// Stand-in for hashtag-helper's HashTagHelper, written for this project.
package com.volokh.danylo.hashtaghelper;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Colours every #word in a TextView ("#" followed by letters, digits or "_") and makes it
 * clickable; a click reports the word without its "#". The colouring follows later text changes.
 */
public class HashTagHelper {

    private final int hashTagColor;
    private final OnHashTagClickListener listener;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s instanceof Spannable) {
                colorHashTags((Spannable) s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private HashTagHelper(int hashTagColor, OnHashTagClickListener listener) {
        this.hashTagColor = hashTagColor;
        this.listener = listener;
    }

    public void handle(TextView textView) {
        textView.addTextChangedListener(textWatcher);
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        if (listener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        colorHashTags((Spannable) textView.getText());
    }

    private void colorHashTags(Spannable text) {
        for (HashTagSpan span : text.getSpans(0, text.length(), HashTagSpan.class)) {
            text.removeSpan(span);
        }
        int length = text.length();
        int index = 0;
        while (index < length) {
            if (text.charAt(index) == '#') {
                int end = index + 1;
                while (end < length && isHashTagChar(text.charAt(end))) {
                    end++;
                }
                if (end > index + 1) {
                    text.setSpan(new HashTagSpan(), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = end;
            } else {
                index++;
            }
        }
    }

    /**
     * Underscore always counts as part of a tag here, and Creator has no overload for extra tag
     * characters. The library counts only letters and digits by default, and takes further
     * characters such as '_' through Creator.create(color, listener, additionalHashTagChars).
     */
    private static boolean isHashTagChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    private class HashTagSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            if (listener == null || !(widget instanceof TextView)) {
                return;
            }
            CharSequence text = ((TextView) widget).getText();
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                int start = spannable.getSpanStart(this);
                int end = spannable.getSpanEnd(this);
                if (start >= 0 && end > start + 1) {
                    listener.onHashTagClicked(text.subSequence(start + 1, end).toString());
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(hashTagColor);
            ds.setUnderlineText(false);
        }
    }

    public interface OnHashTagClickListener {

        void onHashTagClicked(String hashTag);
    }

    public static final class Creator {

        private Creator() {
        }

        public static HashTagHelper create(int color, OnHashTagClickListener listener) {
            return new HashTagHelper(color, listener);
        }
    }
}
