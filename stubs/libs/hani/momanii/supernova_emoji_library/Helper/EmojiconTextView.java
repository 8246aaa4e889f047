// Stand-in for SuperNova emoji's EmojiconTextView, written for this project.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for emoji text; emoji are drawn with the platform's emoji font.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
