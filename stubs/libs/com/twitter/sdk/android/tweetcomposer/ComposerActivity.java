// Stand-in for Twitter Kit's ComposerActivity, written for this project.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Tweet composer: shows the prepared text and image for editing. No Twitter service is reachable
 * here, so sending reports that Twitter is not available and closes the composer.
 */
public class ComposerActivity extends Activity {

    static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    static final String EXTRA_TEXT = "EXTRA_TEXT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        EditText text = new EditText(this);
        text.setText(intent.getStringExtra(EXTRA_TEXT));
        root.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Uri imageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        if (imageUri != null) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setImageURI(imageUri);
            root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        Button tweet = new Button(this);
        tweet.setText("Tweet");
        tweet.setOnClickListener(v -> {
            Toast.makeText(this, "Twitter is not available", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(tweet, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    public static class Builder {

        private final Context context;
        private TwitterSession session;
        private Uri imageUri;
        private String text;
        private String hashtags;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            }
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            if (session == null) {
                throw new IllegalArgumentException("TwitterSession must not be null");
            }
            this.session = session;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Words that are valid hashtags ("#" followed by letters, digits or "_") are appended to the
         * text, separated by spaces; the rest are dropped.
         */
        public Builder hashtags(String... hashtags) {
            StringBuilder joined = new StringBuilder();
            for (String tag : hashtags) {
                if (tag != null && tag.matches("#[\\p{L}\\p{N}_]+")) {
                    joined.append(' ').append(tag);
                }
            }
            this.hashtags = joined.length() == 0 ? null : joined.toString();
            return this;
        }

        public Intent createIntent() {
            if (session == null) {
                throw new IllegalStateException("Must set a TwitterSession");
            }
            String fullText = (text == null ? "" : text) + (hashtags == null ? "" : hashtags);
            Intent intent = new Intent(context, ComposerActivity.class);
            intent.putExtra(EXTRA_IMAGE_URI, imageUri);
            intent.putExtra(EXTRA_TEXT, fullText);
            return intent;
        }
    }
}
