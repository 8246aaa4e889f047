package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static com.evlefen.beam.AuthTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.newEditor.search.view.SearchActivity;
import com.evlefen.beam.presentation.newEditor.view.NewEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The circle screens: a photo or a web picture fitted into the circle, GIFs from Giphy cropped. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    /** The camera's web search: a query, the server's pictures, Done opens the chosen one. */
    static Intent searchTheWeb(String query) throws Exception {
        Backend.server();
        Intent intent = new Intent().putExtra(SearchActivity.LAUNCH_MODE_KEY, false);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                intent.setClassName("com.evlefen.beam", SearchActivity.class.getName())).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(query);
        ImageView picture = search.findViewById(R.id.image);
        Backend.await(() -> picture.getDrawable() != null);
        click(search.findViewById(R.id.btn_next));
        return shadowOf(search).getNextStartedActivity();
    }

    /** The circle screen on a web picture, once the picture is fitted to the circle. */
    static ImageActivity fitted(Intent intent) throws Exception {
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ImageView view = image.findViewById(R.id.imageView);
        CircleOverlayView c = image.findViewById(R.id.circle_overlay);
        System.out.println("PROBE setup radius " + c.getRadius() + " " + c.getWidth() + " view " + view.getWidth() + "x" + view.getHeight() + " drawable " + view.getDrawable());
        idle();
        System.out.println("PROBE idle radius " + c.getRadius() + " " + c.getWidth() + " view " + view.getWidth() + "x" + view.getHeight() + " drawable " + view.getDrawable());
        Backend.await(() -> view.getDrawable() != null && view.getScaleX() != 1f);
        return image;
    }

    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aWebPictureFromTheSearchOpensFittedToTheCircle() throws Exception {
        Intent next = searchTheWeb("sunset");

        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ImageActivity.TYPE_SET_WEB, next.getIntExtra(ImageActivity.ARG_LAUNCH_MODE, 0));
        assertTrue(next.getStringExtra(ImageActivity.WEB_URL_TYPE), next.getStringExtra(ImageActivity.WEB_URL_TYPE).endsWith("/assets/sunset.png"));
        ImageActivity image = fitted(next);
        ImageView view = image.findViewById(R.id.imageView);
        CircleOverlayView circle = image.findViewById(R.id.circle_overlay);
        System.out.println("PROBE radius " + circle.getRadius() + " scale " + view.getScaleX() + " view " + view.getWidth() + "x" + view.getHeight()
                + " drawable " + view.getDrawable().getIntrinsicWidth());
    }
}
