/*
 * Robolectric tests, run with native graphics, that drive the app's picture screens. In one path a
 * web search or a gallery photo opens ImageActivity, which fits the picture to the circle overlay.
 * Touch gestures then move, scale and turn the picture, and undo and redo step through those
 * changes. The palette and pipette colour the background, and save hands the cropped circle to
 * NewEditorActivity. A second path lists, pages and searches the Giphy grid, crops the picked GIF
 * in GifCropActivity and samples frames through GifEncodeTask. The helpers share one order: a
 * screen is drawn once before its picture arrives, the tests wait on Backend.await until loading
 * settles, and results are read back from BeamApplication's current photo or GIF data and the
 * screens' static mColors lists.
 */
package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static com.evlefen.beam.AuthTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlefen.beam.presentation.gif.BaseGifEncodeTask;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.gif.GifEncodeTask;
import com.evlefen.beam.presentation.gif.ImageFrame;
import com.evlefen.beam.presentation.giphySearch.ui.grid.GiphyGridActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.newEditor.search.view.SearchActivity;
import com.evlefen.beam.presentation.newEditor.view.NewEditorActivity;
import com.evlefen.beam.stubs.device.CameraStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.google.gson.JsonObject;
import com.waynejo.androidndkgif.GifDecoder;
import com.waynejo.androidndkgif.GifEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The circle screens: a photo or a web picture fitted into the circle, GIFs from Giphy cropped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScreensTest {

    /** Glide outlives a test's application: each test starts with its caches empty. */
    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    /** The camera's web search: a query, the server's pictures, Done opens the chosen one. */
    static Intent searchTheWeb(String query) throws Exception {
        // The stub server is started before any screen exists, so the search's first request has
        // somewhere to go.
        Backend.server();
        // A bare Activity stands in for the camera screen; its shadow records what it starts, so
        // the search intent can be taken back out and built by hand.
        Activity camera = Robolectric.buildActivity(Activity.class).get();
        SearchActivity.launch(camera);
        // setup() runs the whole start-up through resume, so the search field and result views
        // exist before the query is typed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(query);
        ImageView picture = search.findViewById(R.id.image);
        // Next is pressed only once a result picture is showing, so the screen it opens is built
        // from a picture the server returned.
        Backend.await(() -> picture.getDrawable() != null);
        click(search.findViewById(R.id.btn_next));
        // Hands back the intent that Next started rather than a running screen, so callers can
        // check its extras before building the screen.
        return shadowOf(search).getNextStartedActivity();
    }

    /**
     * Starts a screen as the system does, with its first frame drawn (the circle overlay takes its
     * size from drawing) before any picture the screen loads arrives.
     */
    static <T extends Activity> T shown(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        drawn(controller.get());
        // postCreate(null) passes no saved state, as on a fresh start; the remaining lifecycle
        // steps run only after the first draw above.
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** The screen measured, laid out and drawn, as a frame does once panels show or hide. */
    static void drawn(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        // EXACTLY specs at the display's size make the decor view fill the screen as a window
        // would; unmeasured and unlaid views have zero size, and the draw would give the overlay
        // nothing to size from.
        decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, display.widthPixels, display.heightPixels);
        // The canvas is a throwaway screen-sized bitmap: only the draw's side effects on the views
        // matter, and the pixels are discarded.
        decor.draw(new Canvas(Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888)));
    }

    /** The circle screen on a picture, once the picture is fitted to the circle. */
    static ImageActivity fitted(Intent intent) throws Exception {
        ImageActivity image = shown(ImageActivity.class, intent);
        ImageView view = image.findViewById(R.id.imageView);
        // Fitted means a drawable is set and the scale has moved off its default of 1; waiting on
        // the drawable alone could return before the fitting scale is applied.
        Backend.await(() -> view.getDrawable() != null && view.getScaleX() != 1f);
        return image;
    }

    /**
     * Dispatches one MotionEvent with one pointer per (x, y) pair in xy; for example, (100, 150,
     * 200, 150) gives pointers 0 and 1, and an odd trailing value is dropped by the integer
     * division.
     */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so a POINTER_DOWN or POINTER_UP action that carries
            // index 1 refers to the second pair.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Each event gets a down time equal to its own event time, so no time passes within a
        // gesture as the screen sees it.
        long now = SystemClock.uptimeMillis();
        // After the pointers come zero meta and button state, x and y precision of 1, then zero
        // device id, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aWebPictureFromTheSearchAndAGalleryPhotoOpenFittedToTheCircle() throws Exception {
        Intent next = searchTheWeb("sunset");

        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ImageActivity.TYPE_SET_WEB, next.getIntExtra(ImageActivity.ARG_LAUNCH_MODE, 0));
        // The URL is passed as the failure message, so a mismatch shows the address the search
        // actually chose.
        assertTrue(next.getStringExtra(ImageActivity.WEB_URL_TYPE), next.getStringExtra(ImageActivity.WEB_URL_TYPE).endsWith("/assets/sunset.png"));
        ImageActivity image = fitted(next);
        ImageView view = image.findViewById(R.id.imageView);
        CircleOverlayView circle = image.findViewById(R.id.circle_overlay);
        // The picture's shorter side on screen spans the circle's diameter.
        float shown = Math.min(view.getWidth(), view.getHeight());
        // Allows a one-pixel slack; for example, a view 400 pixels on its short side under a
        // circle of radius 300 must be scaled to 1.5.
        assertEquals(2 * circle.getRadius(), shown * view.getScaleX(), 1f);

        // A photo picked from the gallery on the camera screen comes as a content Uri.
        File photo = new File(image.getCacheDir(), "picked.jpg");
        // The photo is written into the cache directory so that the FileProvider below can serve
        // it as a content Uri.
        Files.write(photo.toPath(), CameraStandIn.photo(64, 48));
        Activity camera = Robolectric.buildActivity(Activity.class).get();
        // The authority must match the one the FileProvider is declared under, or getUriForFile
        // throws IllegalArgumentException.
        ImageActivity.launch(camera, FileProvider.getUriForFile(camera, "com.evlefen.beam.fileprovider", photo), 0);
        ImageActivity picked = shown(ImageActivity.class, shadowOf(camera).getNextStartedActivity());
        click(picked.findViewById(R.id.save)); // while the photo loads: the editor opens without it
        // No data_type extra means the editor was opened without a picture attached.
        assertNull(shadowOf(picked).getNextStartedActivity().getStringExtra("data_type"));
        ImageView photoView = picked.findViewById(R.id.imageView);
        // The photo still gets fitted after the early save, so the save did not cancel the load.
        Backend.await(() -> photoView.getScaleX() != 1f);
    }

    /** Twelve public beams, each on a picture of its own, all described by one new word; returns the word. */
    private static String twelvePicturesOf(String word) throws Exception {
        // The word returned, and set as every title, is author.username, so the search later
        // matches these twelve beams whatever the argument was.
        Accounts author = Accounts.create(word, "");
        for (int i = 0; i < 12; i++) {
            Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // The red channel 20 * i gives twelve distinct colours from 0 to 220, all below 256,
            // so pixel (0, 0) identifies which beam a shown picture came from.
            picture.eraseColor(Color.rgb(20 * i, 0, 0));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality hint, so each colour survives the upload
            // exactly and can be compared with getPixel later.
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            // An upload slot is requested first and the bytes are sent to it; the beam created
            // next refers to the name that upload returned, so the order cannot change.
            String name = Backend.upload(author.call("POST", "api/v1/beam/upload", null).getAsJsonObject("data"), "image/png", png.toByteArray());
            author.call("POST", "api/v1/beam", "{\"imageName\":\"" + name + "\",\"type\":\"public\",\"title\":\"" + author.username + "\"}");
        }
        return author.username;
    }

    /**
     * The top-left pixel of the view's bitmap, or null while the drawable is missing or not a
     * BitmapDrawable, so that waits on it keep polling.
     */
    private static Integer colour(ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        return bitmap == null ? null : bitmap.getPixel(0, 0);
    }

    @Test
    public void theNewEditorsPictureSearchStepsOntoEachOfItsResultsOnce() throws Exception {
        Backend.server();
        String word = twelvePicturesOf("kite");
        Activity camera = Robolectric.buildActivity(Activity.class).get();
        SearchActivity.launch(camera);
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(word);
        ImageView picture = search.findViewById(R.id.image);
        Set<Integer> seen = new HashSet<>(); // each picture's own colour
        for (int i = 0; i < 11; i++) { // stepping onto the twelfth asks for more, which there aren't
            if (i > 0) {
                click(search.findViewById(R.id.btn_next_picture));
            }
            // Waits for a colour not seen before: if the screen showed a result twice, the wait
            // would never be met.
            Backend.await(() -> colour(picture) != null && !seen.contains(colour(picture)));
            seen.add(colour(picture));
            // The not-found label stays hidden on every one of the eleven steps.
            assertEquals(View.GONE, search.findViewById(R.id.tv_not_found).getVisibility());
        }
        // The trailing & pins the parameter to exactly start=11 rather than, say, start=110,
        // showing that the screen asked for the next page at the end of the list.
        assertTrue(Backend.server().requestLines().stream().anyMatch(r -> r.contains("q=" + word + "&searchType=image&start=11&")));
    }

    /** The circle screen on the server's sunset picture, as the web search opens it. */
    static ImageActivity sunset() throws Exception {
        Backend.server();
        Activity search = Robolectric.buildActivity(Activity.class).get();
        // Launching with the bare URL string opens the circle screen the way the web search does.
        ImageActivity.launch(search, Const.serverUrl("") + "assets/sunset.png");
        return fitted(shadowOf(search).getNextStartedActivity());
    }

    /** Two fingers put down at (100,150) and (200,150), moved to (x1,y1) and (x2,y2), and lifted. */
    private static void pinch(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 150);
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, marking
        // the second finger as the one going down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 150, 200, 150);
        // Example: pinch(view, 150, 100, 150, 300) moves fingers that were 100 apart horizontally
        // to 200 apart vertically, so the distance doubles and the line between them turns 90
        // degrees.
        touch(view, MotionEvent.ACTION_MOVE, x1, y1, x2, y2);
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x1, y1, x2, y2);
        // Only the first finger is left by now, so the final UP carries a single pair.
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void dragPinchAndTurnMoveThePictureAndUndoRedoStepThroughThem() throws Exception {
        ImageActivity image = sunset();
        ImageView view = image.findViewById(R.id.imageView);
        // The fitted scale; every later scale and translation is checked as a multiple of it.
        float fit = view.getScaleX();

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 140, 130);
        touch(view, MotionEvent.ACTION_UP, 140, 130);
        // A drag of 40 by 30 in the view's own coordinates is expected to move the view by those
        // amounts times the fitted scale.
        assertEquals(40 * fit, view.getTranslationX(), 0.5f);
        assertEquals(30 * fit, view.getTranslationY(), 0.5f);
        pinch(view, 150, 100, 150, 300);
        assertEquals(2 * fit, view.getScaleX(), 0.01f);
        assertEquals(90f, view.getRotation(), 0.5f);
        assertEquals(View.VISIBLE, image.findViewById(R.id.undo).getVisibility());

        // The first undo reverts the pinch's scale and turn together but keeps the earlier drag;
        // the second undo then reverts the drag.
        click(image.findViewById(R.id.undo));
        assertEquals(fit, view.getScaleX(), 0.01f);
        assertEquals(0f, view.getRotation(), 0.01f);
        assertEquals(40 * fit, view.getTranslationX(), 0.5f);
        click(image.findViewById(R.id.undo));
        assertEquals(0f, view.getTranslationX(), 0.01f);
        assertEquals(fit, view.getScaleX(), 0.01f);
        // Two redos reapply the drag and then the pinch; with nothing left to redo, the redo
        // button hides.
        click(image.findViewById(R.id.redo));
        click(image.findViewById(R.id.redo));
        assertEquals(2 * fit, view.getScaleX(), 0.01f);
        assertEquals(View.INVISIBLE, image.findViewById(R.id.redo).getVisibility());
        // After an undo, a fresh drag drops the step that could have been redone, so redo stays
        // hidden.
        click(image.findViewById(R.id.undo));
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 140);
        touch(view, MotionEvent.ACTION_UP, 100, 140);
        assertEquals(View.INVISIBLE, image.findViewById(R.id.redo).getVisibility());

        // A pinch that only scales, without turning, is undone by itself, keeping the last move.
        float before = view.getScaleX();
        float moved = view.getTranslationY();
        // The fingers end 200 apart on the same horizontal line, twice their starting 100, so the
        // scale doubles and nothing turns.
        pinch(view, 50, 150, 250, 150);
        assertEquals(2 * before, view.getScaleX(), 0.01f);
        click(image.findViewById(R.id.undo));
        assertEquals(before, view.getScaleX(), 0.01f);
        assertEquals(moved, view.getTranslationY(), 0.5f);
    }

    @Test
    public void paletteAndPipetteColourTheBackgroundAndSaveCropsTheCircleIntoTheEditor() throws Exception {
        ImageActivity image = sunset();
        ImageView view = image.findViewById(R.id.imageView);
        RecyclerView colours = image.findViewById(R.id.colorsRecyclerView);
        View background = image.findViewById(R.id.parentLayout);

        // The palette entry at position 2 is expected to differ from white, so the background
        // change is visible.
        colours.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.col_id).performClick();
        int picked = ((ColorDrawable) background.getBackground()).getColor();
        assertNotEquals(Color.WHITE, picked);
        // With the pipette on, a tap at (150, 150) samples the picture; the one-pixel move before
        // UP keeps it a tap.
        click(image.findViewById(R.id.btn_pipette));
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 151, 150);
        int sampled = ((ColorDrawable) background.getBackground()).getColor();
        assertEquals(0xff, Color.red(sampled));
        // The sampled colour is kept as a string at the head of the static mColors list.
        assertEquals(String.valueOf(sampled), ImageActivity.mColors.get(0));

        click(image.findViewById(R.id.save));
        Intent editor = shadowOf(image).getNextStartedActivity();
        assertEquals(NewEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(sampled, editor.getIntExtra("color", 0));
        assertEquals("type_image", editor.getStringExtra("data_type"));
        // The cropped circle is handed over through BeamApplication as PNG bytes rather than in
        // the intent.
        byte[] png = BeamApplication.getInstance().getCurrentPhotoData();
        Bitmap circle = BitmapFactory.decodeByteArray(png, 0, png.length);
        int diameter = 2 * ((CircleOverlayView) image.findViewById(R.id.circle_overlay)).getRadius();
        // The crop is square, with each side equal to the overlay's diameter.
        assertEquals(diameter, circle.getWidth());
        assertEquals(diameter, circle.getHeight());
        // Its centre pixel is expected to carry full red from the sunset picture.
        assertEquals(0xff, Color.red(circle.getPixel(diameter / 2, diameter / 2)));
    }

    /** A public GIF beam of a new account, so that Giphy (answered by the server) offers it. */
    static void publishGif(String title) throws Exception {
        Accounts author = Accounts.create("gifs", "GIF maker");
        OkHttpClient http = new OkHttpClient();
        // The GIF is downloaded from the stub server's assets, then uploaded through a signed
        // slot, the link followed by its signature as the query.
        byte[] gif = http.newCall(new Request.Builder().url(Const.serverUrl("") + "assets/star.gif").build()).execute().body().bytes();
        JsonObject slot = author.call("POST", "api/v1/beam/upload", null).getAsJsonObject("data");
        String link = slot.get("link").getAsString() + "?" + slot.get("signature").getAsString();
        http.newCall(new Request.Builder().url(link).put(RequestBody.create(MediaType.get("image/gif"), gif)).build()).execute().close();
        author.call("POST", "api/v1/beam", "{\"imageName\":\"" + slot.get("name").getAsString()
                + "\",\"title\":\"" + title + "\",\"type\":\"public\"}");
    }

    @Test
    public void giphyListsPagesAndSearchesAndAPickedGifIsCroppedIntoTheEditor() throws Exception {
        BackendServer server = Backend.server();
        publishGif("twinkle star");
        GiphyGridActivity giphy = Robolectric.buildActivity(GiphyGridActivity.class).setup().get();
        RecyclerView grid = giphy.findViewById(R.id.rv_giphy_grid);
        // Waits for the grid's first page from the server's Giphy answer: two items once the GIF
        // above is published.
        Backend.await(() -> grid.getAdapter().getItemCount() == 2);
        // A small scroll is enough to trigger the next page, which is checked as a trending
        // request with offset=25.
        grid.scrollBy(0, 10);
        Backend.await(() -> server.requestLines().toString().contains("/v1/gifs/trending?") 
                && server.requestLines().toString().contains("offset=25"));
        ((EditText) giphy.findViewById(R.id.et_giphy_search)).setText("twinkle");
        // Idling the main looper for a second lets any delayed work started by the text change run
        // before the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Only the beam titled "twinkle star" matches the search.
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);
        // The grid is measured and laid out at 320 by 400 by hand, so that its view holders exist
        // for the click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 400);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent crop = shadowOf(giphy).getNextStartedActivity();
        assertEquals(GifCropActivity.class.getName(), crop.getComponent().getClassName());

        GifCropActivity gif = shown(GifCropActivity.class, crop);
        View save = gif.findViewById(R.id.save_btn);
        // The save button appears only once the GIF has loaded; touches made earlier could land on
        // an empty view.
        Backend.await(() -> save.getVisibility() == View.VISIBLE);
        ImageView view = gif.findViewById(R.id.imageView);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 120, 100);
        touch(view, MotionEvent.ACTION_UP, 120, 100);
        // A drag of 20 pixels is later expected to have moved the view by more than 10.
        float moved = view.getTranslationX();
        RecyclerView colours = gif.findViewById(R.id.colorsRecyclerView);
        colours.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.col_id).performClick();
        int picked = ((ColorDrawable) gif.findViewById(R.id.parentLayout).getBackground()).getColor();
        click(gif.findViewById(R.id.btn_pipette));
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 151, 150);
        int sampled = ((ColorDrawable) gif.findViewById(R.id.parentLayout).getBackground()).getColor();
        assertEquals(String.valueOf(sampled), GifCropActivity.mColors.get(0));
        click(save);
        // Saving encodes the GIF off the main thread, so the test waits until the editor has been
        // started.
        Backend.await(() -> shadowOf(gif).peekNextStartedActivity() != null);

        Intent editor = shadowOf(gif).getNextStartedActivity();
        assertEquals(NewEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("type_gif", editor.getStringExtra("data_type"));
        assertNotEquals(picked, sampled);
        assertEquals(sampled, editor.getIntExtra("color", 0));
        assertTrue(moved > 10);
        float[] placed = new float[9];
        view.getMatrix().getValues(placed);
        // The editor receives the view's transform as a nine-value matrix equal to the view's own.
        assertArrayEquals(placed, editor.getFloatArrayExtra("MATRIX"), 0.01f);
        GifDecoder cropped = new GifDecoder();
        assertTrue(cropped.load(editor.getStringExtra("data_source")));
        assertEquals(2, cropped.frameNum());
        // The cropped GIF is written 512 pixels wide regardless of the source GIF's size.
        assertEquals(512, cropped.frame(0).getWidth());
        ImageFrame[] frames = BeamApplication.getInstance().getCurrentGifData();
        assertEquals(2, frames.length);
        // The two frames differ at their centre, so the animation survived the crop.
        assertNotEquals(frames[0].bitmap.getPixel(256, 256), frames[1].bitmap.getPixel(256, 256));
    }

    /** Crops a local GIF of count frames of delay ms each as the GIF screen's save does; returns the frames kept. */
    static ImageFrame[] crop(int count, int delay) throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(cache, "source.gif");
        GifEncoder encoder = new GifEncoder();
        // Writes the source GIF at 64 by 64, its frames alternating red and blue so that
        // neighbouring frames always differ.
        encoder.init(64, 64, source.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
        for (int i = 0; i < count; i++) {
            Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            encoder.encodeFrame(frame, delay);
        }
        encoder.close();
        String[] out = new String[1];
        // The listener only records the output path; the wait below polls that path until the task
        // finishes.
        new GifEncodeTask(64, 64, 64, 0, 0, new Matrix(), true, Color.WHITE, cache, new BaseGifEncodeTask.GifEncodeTaskListener() {
            public void onPreExecute() {
            }

            public void onProgress(int progress) {
            }

            public void onPostExecute(String path) {
                out[0] = path;
            }
        }).execute(source.getPath());
        Backend.await(() -> out[0] != null);
        GifDecoder written = new GifDecoder();
        assertTrue(written.load(out[0]));
        ImageFrame[] kept = BeamApplication.getInstance().getCurrentGifData();
        // The frames kept in BeamApplication match the number written into the output file.
        assertEquals(kept.length, written.frameNum());
        assertEquals(512, written.frame(0).getWidth());
        return kept;
    }

    @Test
    public void gifFramesAreSampledToAtMost24OfAtLeast130MsKeepingTheGifsLength() throws Exception {
        // 48 frames of 50 ms last 2400 ms; 16 frames of 150 ms also last 2400 ms, each kept frame
        // standing for three.
        ImageFrame[] fast = crop(48, 50);
        assertEquals(16, fast.length);
        assertEquals(150, fast[15].duration);
        // 60 frames of 150 ms last 9000 ms; 20 frames of 450 ms keep that length and stay within
        // 24 frames.
        ImageFrame[] slow = crop(60, 150);
        assertEquals(20, slow.length);
        assertEquals(450, slow[0].duration);
        // A single frame is kept as it is, with its own 100 ms.
        ImageFrame[] single = crop(1, 100);
        assertEquals(1, single.length);
        assertEquals(100, single[0].duration);
    }
}
