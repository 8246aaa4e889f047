/*
 * Exercises the new photo editor and the legacy editor under Robolectric with native graphics.
 * Each editor is opened the way the app's screens open it, and the tests then check pixels, view
 * state and started intents. GPU filtering goes through GpuStandIn's renderer, which records every
 * filter it is asked to apply, and fresh() clears that record and Glide before each test. Gesture
 * helpers send touches through ImageScreensTest.touch and then idle the looper, so each view's own
 * touch handling runs. Save tests follow the result into the details screen's intent or fragment,
 * and for the legacy editor into the test server's upload.
 */
package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static com.evlefen.beam.AuthTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsFragment;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.image.editor.EditorActivity;
import com.evlefen.beam.presentation.newEditor.sdk.ViewData;
import com.evlefen.beam.presentation.newEditor.sdk.ViewType;
import com.evlefen.beam.presentation.newEditor.search.view.SearchActivity;
import com.evlefen.beam.presentation.newEditor.view.NewEditorActivity;
import com.evlefen.beam.stubs.device.GpuStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.view.CustomCQTextView;
import com.waynejo.androidndkgif.GifDecoder;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The new editor, opened as the circle screens open it, and the legacy editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GpuStandIn.Renderer.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class EditorTest {

    /**
     * Glide is a process-wide singleton. Tearing it down and resetting the renderer's record keeps
     * images or filters from one test from satisfying another test's waits.
     */
    @Before
    public void fresh() {
        Glide.tearDown();
        GpuStandIn.reset();
    }

    /** The camera's palette: a plain square in the colour picked, saved into the new editor. */
    static NewEditorActivity plainEditor() {
        // A bare activity stands in for the camera screen. It is never set up, because it only
        // serves as the source of the palette's intent.
        Activity camera = Robolectric.buildActivity(Activity.class).get();
        ImageActivity palette = ImageScreensTest.shown(ImageActivity.class, new Intent(camera, ImageActivity.class));
        RecyclerView colours = palette.findViewById(R.id.colorsRecyclerView);
        // The colour at position 3 is picked by clicking its col_id view. Later tests rely on that
        // same position, for example through mColors.get(3).
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.col_id).performClick();
        click(palette.findViewById(R.id.save));
        // The editor is built from the intent the palette started, the way Android would launch it
        // after save.
        return ImageScreensTest.shown(NewEditorActivity.class, shadowOf(palette).getNextStartedActivity());
    }

    /** The newest filter chain the renderer was asked to apply, once one is. */
    static List<GPUImageFilter> rendered() throws InterruptedException {
        // Waits until at least one render is recorded. The newest one is taken as a filter group,
        // and the group's members form the chain that the assertions index into.
        Backend.await(() -> !GpuStandIn.applied().isEmpty());
        return ((GPUImageFilterGroup) GpuStandIn.applied().get(GpuStandIn.applied().size() - 1)).getFilters();
    }

    /** A finger put down on the bar at that progress and lifted. */
    static void slide(SeekBar bar, int progress) {
        // Maps progress to a point on the track: the left padding plus the matching fraction of
        // the width between the paddings. For example, a bar 500 wide with 20 padding on each side
        // and a max of 100 puts progress 75 at 20 + 460*75/100 = 365. The float divisor keeps the
        // fraction from being truncated.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        // Putting the finger down and lifting it at the same point, halfway down the bar, makes
        // the bar jump there and report the change as coming from the user.
        ImageScreensTest.touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        ImageScreensTest.touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle();
    }

    /** A finger put down on the middle of a grid's cell and lifted. */
    static void tap(View cell) {
        View grid = (View) cell.getParent();
        // A cell's bounds are relative to its parent, and touches reach the grid in its own
        // scrolled space. The grid's scroll is therefore subtracted to hit the cell's middle.
        float x = (cell.getLeft() + cell.getRight()) / 2f - grid.getScrollX();
        float y = (cell.getTop() + cell.getBottom()) / 2f - grid.getScrollY();
        ImageScreensTest.touch(grid, MotionEvent.ACTION_DOWN, x, y);
        ImageScreensTest.touch(grid, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static <T> T field(Object filter, String name) {
        // Reads a private field by name and casts it to whatever type the caller expects. A wrong
        // name or type only fails when the test runs.
        return ReflectionHelpers.getField(filter, name);
    }

    @Test
    public void aPresetAndTheSlidersRefilterThePhotoAndUndoStepsBack() throws Exception {
        NewEditorActivity editor = plainEditor();
        RecyclerView presets = editor.findViewById(R.id.filtersRecyclerView);

        // Preset 1 puts a sepia filter at the head of the chain.
        click(presets.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(rendered().get(0) instanceof GPUImageSepiaFilter);
        // The record is reset before each change, so rendered() waits for the chain from that
        // change and not from an earlier one.
        GpuStandIn.reset();
        slide(editor.findViewById(R.id.brightnessBar), 75);
        List<GPUImageFilter> chain = rendered();
        assertTrue(chain.get(0) instanceof GPUImageSepiaFilter);
        // The chain keeps the preset first. Brightness sits at index 2, and its progress of 75 is
        // asserted to give 0.5.
        assertEquals(0.5f, (float) field(chain.get(2), "mBrightness"), 0.01f);
        GpuStandIn.reset();
        slide(editor.findViewById(R.id.exposureBar), 50);
        assertEquals(5f, (float) field(rendered().get(6), "mExposure"), 0.01f);

        GpuStandIn.reset();
        click(editor.findViewById(R.id.undo));
        chain = rendered();
        // Undo steps back only the last slider. Exposure returns to 25 on the bar and 0 in the
        // filter, while brightness keeps 75.
        assertEquals(0f, (float) field(chain.get(chain.size() - 1), "mExposure"), 0.01f);
        assertEquals(25, ((SeekBar) editor.findViewById(R.id.exposureBar)).getProgress());
        assertEquals(75, ((SeekBar) editor.findViewById(R.id.brightnessBar)).getProgress());
    }

    static void pickColour(Activity screen, int position) {
        RecyclerView colours = screen.findViewById(R.id.colorsRecyclerView);
        click(colours.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.col_container));
    }

    @Test
    public void aBorderIsDrawnTintedWhenWhiteAndFadesWithTheTransparencyBar() throws Exception {
        NewEditorActivity editor = plainEditor();
        click(editor.findViewById(R.id.bordersBtn));
        RecyclerView borders = editor.findViewById(R.id.rec_view_borders);
        ImageView border = editor.findViewById(R.id.iv_border);

        click(borders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image));
        // The border image loads asynchronously, so the test waits for a drawable before checking
        // it.
        Backend.await(() -> border.getDrawable() != null);
        assertEquals(View.VISIBLE, border.getVisibility());
        pickColour(editor, 3);
        assertNotNull(border.getColorFilter());
        slide(editor.findViewById(R.id.transparencyBar), 128);
        // The bar's progress is applied as alpha over 255, so 128 gives about 0.502.
        assertEquals(128 / 255f, border.getAlpha(), 0.01f);
        click(editor.findViewById(R.id.bordersBtn));
        click(editor.findViewById(R.id.bordersBtn));
        // After a colour has been picked, border 3 is shown with no colour filter, unlike border
        // 1.
        click(borders.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image));
        assertNull(border.getColorFilter());
    }

    /** The centre of the view on the screen. */
    static float[] centre(View view) {
        int[] at = new int[2];
        // Uses screen coordinates, so a drag can end on another view's centre, such as the trash
        // icon's.
        view.getLocationOnScreen(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger put on the view and lifted where it lies on the screen at that point. */
    static void drag(View view, float[] to) {
        float[] from = centre(view);
        ImageScreensTest.touch(view, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Idling after the down lets the view begin its touch handling before the move and lift
        // arrive.
        idle();
        ImageScreensTest.touch(view, MotionEvent.ACTION_MOVE, to[0], to[1]);
        ImageScreensTest.touch(view, MotionEvent.ACTION_UP, to[0], to[1]);
        idle();
    }

    @Test
    public void stickersAndEmojiAreAddedTintedFadedAndThrownInTheTrash() throws Exception {
        NewEditorActivity editor = plainEditor();
        RelativeLayout canvas = editor.findViewById(R.id.parent_image_rl);
        int before = canvas.getChildCount();
        click(editor.findViewById(R.id.iconsBtn));
        RecyclerView icons = editor.findViewById(R.id.rec_view_icons);

        click(icons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        // The newest child on the canvas is the sticker that was just added.
        View sticker = canvas.getChildAt(canvas.getChildCount() - 1);
        ImageView picture = sticker.findViewById(R.id.photo_editor_sdk_image_iv);
        Backend.await(() -> picture.getDrawable() != null);
        pickColour(editor, 3);
        assertNotNull(picture.getColorFilter());
        slide(editor.findViewById(R.id.transparencyBar), 51);
        // A progress of 51 over 255 gives the sticker's view an alpha of 0.2.
        assertEquals(0.2f, sticker.getAlpha(), 0.01f);
        click(editor.findViewById(R.id.iconsBtn));
        click(icons.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.emoji));
        TextView emoji = canvas.getChildAt(canvas.getChildCount() - 1).findViewById(R.id.emoji);
        // The icon at position 5 places entry 1 of the emoji string array.
        assertEquals(editor.getResources().getStringArray(R.array.emoji)[1], emoji.getText().toString());
        // Each added item is one new child on the canvas, which gives two in total.
        assertEquals(before + 2, canvas.getChildCount());

        // Dropping the sticker on the trash removes only that sticker. The emoji stays attached to
        // the window.
        drag(sticker, centre(editor.findViewById(R.id.trash_iv)));
        assertEquals(before + 1, canvas.getChildCount());
        assertTrue(emoji.isAttachedToWindow());
    }

    static Bitmap drawn(View view) {
        // Renders the view into a bitmap of its own size, so pixel checks see only what that view
        // draws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theBrushDrawsInTheColourFadeAndWidthOfItsToolAndUndoWipesTheStroke() throws Exception {
        NewEditorActivity editor = plainEditor();
        View drawing = editor.findViewById(R.id.drawing_view);
        click(editor.findViewById(R.id.brush));
        click(editor.findViewById(R.id.brushBtn));
        pickColour(editor, 3);
        // The colour resource is looked up by the name at position 3 of ImageActivity.mColors, the
        // same position pickColour chose. The plain photo shows that colour at pixel 5,5.
        int colour = editor.getResources().getColor(editor.getResources().getIdentifier(ImageActivity.mColors.get(3), "color", editor.getPackageName()));
        ImageView plain = editor.findViewById(R.id.photo_edit_iv);
        CameraTest.assertColor(colour, ((BitmapDrawable) plain.getDrawable()).getBitmap().getPixel(5, 5));

        // Draws a horizontal stroke along y 100, from x 20 to x 120.
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_DOWN, 20, 100);
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_MOVE, 120, 100);
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_UP, 120, 100);
        idle();
        Bitmap stroke = drawn(drawing);
        // At x 60 the brush covers y 100 and y 103 but not y 110, so its half width is at least 3
        // pixels and under 10.
        assertEquals(colour, stroke.getPixel(60, 100));
        assertEquals(colour, stroke.getPixel(60, 103));
        assertEquals(Color.TRANSPARENT, stroke.getPixel(60, 110));
        // A transparency of 102 is set before switching to the pen, and the pen then draws along y
        // 150.
        slide(editor.findViewById(R.id.transparencyBar), 102);
        click(editor.findViewById(R.id.penBtn));
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_DOWN, 20, 150);
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_MOVE, 120, 150);
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_UP, 120, 150);
        idle();
        stroke = drawn(drawing);
        // The pen's pixels carry alpha 102, within 2, and y 153 stays clear, so the pen is thinner
        // than the brush.
        assertEquals(102, Color.alpha(stroke.getPixel(60, 150)), 2);
        assertEquals(Color.TRANSPARENT, stroke.getPixel(60, 153));

        // Undo removes only the last stroke, the pen's at y 150. The brush stroke at y 100
        // remains.
        click(editor.findViewById(R.id.undo));
        assertEquals(Color.TRANSPARENT, drawn(drawing).getPixel(60, 150));
        assertEquals(colour, drawn(drawing).getPixel(60, 100));
    }

    /** A finger held still on the view for a second, then lifted. */
    static void longPress(View view) {
        float[] at = centre(view);
        ImageScreensTest.touch(view, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // 1100 ms of looper time between the down and the up goes past the system's long-press
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        ImageScreensTest.touch(view, MotionEvent.ACTION_UP, at[0], at[1]);
        idle();
    }

    /** Picks a font on the text tab, which puts the placeholder text in that font on the canvas. */
    static CustomCQTextView addText(NewEditorActivity editor) {
        RelativeLayout canvas = editor.findViewById(R.id.parent_image_rl);
        click(editor.findViewById(R.id.textBtn));
        RecyclerView fonts = editor.findViewById(R.id.fontsList);
        // Clicking the item for font 2 places the placeholder text as the canvas's newest child,
        // which is then cast to CustomCQTextView.
        click(fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.parent));
        return (CustomCQTextView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void textTakesItsFontWordsShapeCapsAndAlignment() throws Exception {
        NewEditorActivity editor = plainEditor();
        CustomCQTextView text = addText(editor);
        assertEquals(editor.getString(R.string.touch_and_hold), text.getText().toString());
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());

        // A long press opens the input container. Typing there and clicking text_changes replaces
        // the text and hides the container again.
        longPress(text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.input_container).getVisibility());
        ((EditText) editor.findViewById(R.id.text_input)).setText("Hello beam");
        click(editor.findViewById(R.id.text_changes));
        assertEquals("Hello beam", text.getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.input_container).getVisibility());

        assertTrue(editor.findViewById(R.id.squareText).isEnabled());
        click(editor.findViewById(R.id.squareText));
        assertEquals(CustomCQTextView.TYPE_SQUARE, text.getType());
        click(editor.findViewById(R.id.roundText));
        assertEquals(CustomCQTextView.TYPE_CIRCLE, text.getType());
        // Clicking round a second time turns the shape off, giving NO_TYPE.
        click(editor.findViewById(R.id.roundText));
        assertEquals(CustomCQTextView.NO_TYPE, text.getType());
        click(editor.findViewById(R.id.capsText));
        assertTrue(text.isAllCaps());
        click(editor.findViewById(R.id.alignText));
        // START carries the relative-direction bit, so it is compared through the relative mask.
        // The second click's centre is compared through the plain horizontal mask.
        assertEquals(Gravity.START, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(editor.findViewById(R.id.alignText));
        assertEquals(Gravity.CENTER_HORIZONTAL, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void aWebPictureFromTheSearchComesOntoTheCanvas() throws Exception {
        NewEditorActivity editor = plainEditor();
        RelativeLayout canvas = editor.findViewById(R.id.parent_image_rl);
        click(editor.findViewById(R.id.searchBtn));
        // The search screen is started for a result. The test builds it from that intent and hands
        // its result back with receiveResult, the way onActivityResult would deliver it.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("ocean");
        // Typing the query loads a preview. Next is only clicked once the preview image has a
        // drawable.
        Backend.await(() -> ((ImageView) search.findViewById(R.id.image)).getDrawable() != null);
        click(search.findViewById(R.id.btn_next));
        shadowOf(editor).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        View added = canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals(ViewType.PICTURE, ((ViewData) added.getTag()).getViewType());
        // The placed view's ViewData marks it as a picture and records the resource that the
        // search returned.
        assertTrue(((ViewData) added.getTag()).getResourceName().endsWith("/assets/ocean.png"));
        ImageView picture = added.findViewById(R.id.photo_editor_sdk_image_iv);
        Backend.await(() -> picture.getDrawable() != null);
    }

    @Test
    public void undoRedoStepThroughTheEditsWhichComeBackWhenTheEditorReopens() throws Exception {
        NewEditorActivity editor = plainEditor();
        RelativeLayout canvas = editor.findViewById(R.id.parent_image_rl);
        // The canvas already holds children before any edit, so counts are taken relative to this
        // number.
        int empty = canvas.getChildCount();
        click(editor.findViewById(R.id.iconsBtn));
        RecyclerView icons = editor.findViewById(R.id.rec_view_icons);
        click(icons.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.emoji));
        addText(editor);
        assertEquals(empty + 2, canvas.getChildCount());

        // Undo removes the text that was added last, and redo puts it back.
        click(editor.findViewById(R.id.undo));
        assertEquals(empty + 1, canvas.getChildCount());
        click(editor.findViewById(R.id.redo));
        assertEquals(empty + 2, canvas.getChildCount());
        // The emoji was added first, so it sits at the first index after the starting children.
        View emoji = canvas.getChildAt(empty);
        float[] aside = centre(emoji);
        // Moves the target 60 pixels to the right of the emoji's centre.
        aside[0] += 60;
        drag(emoji, aside);
        // The drag is stored as a translation, which the undo later has to restore.
        float moved = emoji.getTranslationX();
        // The trash removes the emoji, so the text shifts down to the index the emoji held.
        drag(emoji, centre(editor.findViewById(R.id.trash_iv)));
        drag(canvas.getChildAt(empty), aside); // the placeholder text slides back: no move recorded
        click(editor.findViewById(R.id.undo)); // the emoji comes back where it lay
        assertNotEquals(0f, moved);
        // Undo brings the emoji back above the text, at its moved translation.
        assertEquals(moved, canvas.getChildAt(empty + 1).getTranslationX(), 0.5f);
        // Leaving the editor keeps the edits. Reopening through the same palette path restores
        // both children and the undo button.
        editor.onBackPressed();

        NewEditorActivity again = plainEditor();
        RelativeLayout restored = again.findViewById(R.id.parent_image_rl);
        assertEquals(empty + 2, restored.getChildCount());
        assertTrue(restored.getChildAt(empty) instanceof CustomCQTextView); // under the emoji moved last
        assertEquals(View.VISIBLE, again.findViewById(R.id.undo).getVisibility());
    }

    @Test
    public void savingAPhotoBeamCropsTheCanvasToACircleAndOpensItsDetails() throws Exception {
        // A photo from the image screen is saved into the editor, and border 3 is put on it.
        ImageActivity photo = ImageScreensTest.sunset();
        click(photo.findViewById(R.id.save));
        NewEditorActivity editor = ImageScreensTest.shown(NewEditorActivity.class, shadowOf(photo).getNextStartedActivity());
        click(editor.findViewById(R.id.bordersBtn));
        RecyclerView borders = editor.findViewById(R.id.rec_view_borders);
        click(borders.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image));

        click(editor.findViewById(R.id.save));
        // The save finishes off the main thread, so the test waits until the editor has started
        // the next activity.
        Backend.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent details = shadowOf(editor).getNextStartedActivity();
        assertEquals(BeamDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("image/png", ((Beam) details.getSerializableExtra(BeamDetailsActivity.BEAM_KEY)).getImageFormat());
        // The details intent carries the path of the PNG that was written, and the test reads that
        // file back.
        byte[] png = Files.readAllBytes(Paths.get(details.getStringExtra(BeamDetailsFragment.PNG_PATH_KEY)));
        Bitmap beam = BitmapFactory.decodeByteArray(png, 0, png.length);
        int side = editor.findViewById(R.id.parent_image_rl).getWidth();
        // The PNG's side is the canvas width, but never less than 400 pixels.
        assertEquals(Math.max(400, side), beam.getWidth());
        // A clear corner pixel shows the circular crop, and the centre keeps the photo's full red
        // channel.
        assertEquals(Color.TRANSPARENT, beam.getPixel(2, 2));
        assertEquals(0xff, Color.red(beam.getPixel(beam.getWidth() / 2, beam.getHeight() / 2)));
    }

    @Test
    public void savingAGifBeamEncodesEveryFrameInTheCircleUnderTheEditsAndOpensItsDetails() throws Exception {
        // Builds a 64 by 64 GIF with three frames, red, blue and green, at 200 ms each, in the
        // cache directory.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.gif");
        GifEncoder encoder = new GifEncoder();
        encoder.init(64, 64, picked.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN};
        for (int colour : colours) {
            Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colour);
            encoder.encodeFrame(frame, 200);
        }
        encoder.close();
        Activity gallery = Robolectric.buildActivity(Activity.class).get();
        GifCropActivity.launch(gallery, Uri.fromFile(picked), true);
        GifCropActivity crop = ImageScreensTest.shown(GifCropActivity.class, shadowOf(gallery).getNextStartedActivity());
        // The crop screen shows its save button only once it is ready, so the test waits for it.
        Backend.await(() -> crop.findViewById(R.id.save_btn).getVisibility() == View.VISIBLE);
        click(crop.findViewById(R.id.save_btn));
        Backend.await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        NewEditorActivity editor = ImageScreensTest.shown(NewEditorActivity.class, shadowOf(crop).getNextStartedActivity());
        assertNotNull(((ImageView) editor.findViewById(R.id.gif_preview_iv)).getDrawable());
        View drawing = editor.findViewById(R.id.drawing_view);
        click(editor.findViewById(R.id.brush));
        // A brush stroke runs across the middle half of the drawing at half its height.
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_DOWN, drawing.getWidth() / 4f, drawing.getHeight() / 2f);
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_MOVE, drawing.getWidth() * 3 / 4f, drawing.getHeight() / 2f);
        ImageScreensTest.touch(drawing, MotionEvent.ACTION_UP, drawing.getWidth() * 3 / 4f, drawing.getHeight() / 2f);
        idle();

        click(editor.findViewById(R.id.save));
        Backend.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent details = shadowOf(editor).getNextStartedActivity();
        assertEquals("image/gif", ((Beam) details.getSerializableExtra(BeamDetailsActivity.BEAM_KEY)).getImageFormat());
        GifDecoder gif = new GifDecoder();
        assertTrue(gif.load(details.getStringExtra(BeamDetailsFragment.GIF_PATH_KEY)));
        assertEquals(3, gif.frameNum());
        // The saved frames are 512 wide, and the last frame keeps the 200 ms delay.
        assertEquals(512, gif.frame(0).getWidth());
        assertEquals(200, gif.delay(2));
        // One render per frame means every frame went through the filter.
        assertEquals(3, GpuStandIn.applied().size());
        assertEquals(Color.TRANSPARENT, gif.frame(0).getPixel(2, 2));
        for (int i = 0; i < 3; i++) {
            // For each frame, the pixel at 256,400 lies below the stroke and keeps that frame's
            // colour. The centre, at 256,256, is covered by the stroke and matches across all
            // frames, so the edits are drawn over every frame.
            assertEquals(colours[i], gif.frame(i).getPixel(256, 400));
            assertNotEquals(colours[i], gif.frame(i).getPixel(256, 256));
            assertEquals(gif.frame(0).getPixel(256, 256), gif.frame(i).getPixel(256, 256));
        }
    }

    /** The legacy editor on a plain orange photo, as the web search's Cancel opens it. */
    static EditorActivity legacyEditor() {
        // A plain orange 300 by 300 PNG is set as the current photo before the search screen
        // opens. Cancel then leads to the legacy editor.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(255, 120, 40));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        BeamApplication.getInstance().setCurrentPhotoData(png.toByteArray());
        Activity editorBefore = Robolectric.buildActivity(Activity.class).get();
        Navigation.navigateToSearchScreen(editorBefore, true);
        Activity search = Robolectric.buildActivity(com.evlefen.beam.presentation.search.http.presentation.SearchActivity.class,
                shadowOf(editorBefore).getNextStartedActivity()).setup().get();
        click(search.findViewById(R.id.cancelButton));
        return ImageScreensTest.shown(EditorActivity.class, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void theLegacyEditorFromTheWebSearchFiltersAndPlacesSymbolsWithUndoAndRedo() throws Exception {
        EditorActivity legacy = legacyEditor();
        click(legacy.findViewById(R.id.filtersBtn));
        RecyclerView presets = legacy.findViewById(R.id.filtersRecyclerView);
        // Preset 2 applies a monochrome filter.
        click(presets.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(GpuStandIn.applied().get(0) instanceof GPUImageMonochromeFilter);
        // The brightness bar, once let go, leaves the photo brighter: orange's blue of 40 rises.
        ImageView shown = ((com.evlefen.beam.presentation.image.editor.view.ImageLayout) legacy.findViewById(R.id.imgEditorLayout)).getImageView();
        SeekBar brightnessBar = legacy.findViewById(R.id.brightnessBar);
        brightnessBar.setProgress(75); // a tick of the drag already shows its own value
        Bitmap dragged = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The blue channel rising above the orange's 40 shows that the photo got brighter.
        assertTrue(Color.blue(dragged.getPixel(dragged.getWidth() / 2, dragged.getHeight() / 2)) > 40);
        slide(brightnessBar, 75);
        Bitmap brighter = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertTrue(Color.blue(brighter.getPixel(brighter.getWidth() / 2, brighter.getHeight() / 2)) > 40);
        click(legacy.findViewById(R.id.iconsBtn));
        ViewGroup symbols = legacy.findViewById(R.id.gridSymbols);
        // The symbol grid offers four symbols. Tapping the first one places it and makes undo
        // visible.
        assertEquals(4, symbols.getChildCount());
        tap(symbols.getChildAt(0));
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.undo).getVisibility());

        click(legacy.findViewById(R.id.undo));
        // Undo makes redo visible, and redo in turn shows undo again.
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.redo).getVisibility());
        click(legacy.findViewById(R.id.redo));
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.undo).getVisibility());

        // back from the brush, a colour picked for the symbol still selected recolours it
        click(legacy.findViewById(R.id.brush));
        click(legacy.findViewById(R.id.iconsBtn));
        RecyclerView colours = legacy.findViewById(R.id.colorsRecyclerView);
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.col_id).performClick();
        Bitmap recoloured = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The pixel checked lies 10 pixels right of and below the photo's centre, and it takes
        // clr3.
        assertEquals(legacy.getColor(R.color.clr3), recoloured.getPixel(recoloured.getWidth() / 2 + 10, recoloured.getHeight() / 2 + 10));
    }

    @Test
    public void theLegacyEditorsBorderFadesAndItsPenAndTextDrawOnThePhotoAndItsSaveUploadsThemWhereDrawn() throws Exception {
        BackendServer server = Backend.server();
        // A signed-in account lets the legacy save upload the beam to the test server.
        Accounts.create("oldschool", "Old school").signInApp();
        EditorActivity legacy = legacyEditor();
        click(legacy.findViewById(R.id.bordersBtn));
        ViewGroup borders = legacy.findViewById(R.id.gridBorders);
        tap(borders.getChildAt(1));
        ImageView border = legacy.findViewById(R.id.beamBorder);
        assertEquals(View.VISIBLE, border.getVisibility());
        assertNotNull(border.getDrawable());
        SeekBar transparency = legacy.findViewById(R.id.transparencyBar);
        slide(transparency, 100);
        // In the legacy editor the bar's progress becomes the border's image alpha directly, on a
        // 0 to 255 scale.
        assertEquals(100, border.getImageAlpha());

        click(legacy.findViewById(R.id.brush));
        click(legacy.findViewById(R.id.penBtn));
        ImageScreensTest.drawn(legacy);
        RecyclerView colours = legacy.findViewById(R.id.colorsRecyclerView);
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.col_id).performClick();
        View layer = ((com.evlefen.beam.presentation.image.editor.view.ImageLayout) legacy.findViewById(R.id.imgEditorLayout)).getDrawLayout();
        // A diagonal pen stroke runs from 20,20 to 80,80, so 55,55 lies on it.
        ImageScreensTest.touch(layer, MotionEvent.ACTION_DOWN, 20, 20);
        ImageScreensTest.touch(layer, MotionEvent.ACTION_MOVE, 30, 30);
        ImageScreensTest.touch(layer, MotionEvent.ACTION_MOVE, 80, 80);
        ImageScreensTest.touch(layer, MotionEvent.ACTION_UP, 80, 80);
        Bitmap drawn = ((com.evlefen.beam.presentation.image.editor.view.DrawLayout) layer).getBitmapLayer();
        assertNotEquals(Color.TRANSPARENT, drawn.getPixel(55, 55));
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.undo).getVisibility());

        click(legacy.findViewById(R.id.textBtn));
        RecyclerView fonts = legacy.findViewById(R.id.fontsList);
        click(fonts.findViewHolderForAdapterPosition(0).itemView);
        // Holding the layer's centre for a second opens the text input.
        ImageScreensTest.touch(layer, MotionEvent.ACTION_DOWN, layer.getWidth() / 2f, layer.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ImageScreensTest.touch(layer, MotionEvent.ACTION_UP, layer.getWidth() / 2f, layer.getHeight() / 2f);
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.input_container).getVisibility());
        // The layer is copied before the text is entered, so the comparison below can see the text
        // change it.
        Bitmap placeholder = drawn.copy(drawn.getConfig(), false);
        ((EditText) legacy.findViewById(R.id.text_input)).setText("Hello beam");
        click(legacy.findViewById(R.id.text_changes));
        assertEquals(View.GONE, legacy.findViewById(R.id.input_container).getVisibility());
        assertFalse(placeholder.sameAs(((com.evlefen.beam.presentation.image.editor.view.DrawLayout) layer).getBitmapLayer()));

        // What the circle shows: the pen's and the text's layer over the orange photo.
        Bitmap seen = ((com.evlefen.beam.presentation.image.editor.view.DrawLayout) layer).getBitmapLayer();
        // The expected picture is the drawn layer composited over the orange photo.
        Bitmap expected = Bitmap.createBitmap(seen.getWidth(), seen.getHeight(), Bitmap.Config.ARGB_8888);
        expected.eraseColor(Color.rgb(255, 120, 40));
        new Canvas(expected).drawBitmap(seen, 0, 0, null);
        click(legacy.findViewById(R.id.save));
        click(legacy.findViewById(R.id.tv_save));
        // The wait ends once the server logs the beam's POST. The upload's link is then read from
        // the library and fetched.
        Backend.await(() -> server.requestLines().contains("POST /api/v1/beam"));
        String link = Projector.library("beam/library", "").getAsJsonObject("asset").get("link").getAsString();
        Bitmap uploaded = BitmapFactory.decodeStream(new java.net.URL(link).openStream());
        // The border is scaled to the layer's size. Only pixels outside the border's ring are
        // compared, because the ring covers the rest. The x,y message names any pixel that
        // differs.
        Bitmap ring = Bitmap.createScaledBitmap(((BitmapDrawable) border.getDrawable()).getBitmap(), seen.getWidth(), seen.getHeight(), false);
        for (int x = 0; x < seen.getWidth(); x++) {
            for (int y = 0; y < seen.getHeight(); y++) {
                if (Color.alpha(ring.getPixel(x, y)) == 0) { // off the border's ring
                    assertEquals(x + "," + y, expected.getPixel(x, y), uploaded.getPixel(x, y));
                }
            }
        }
    }

    @Test
    public void theLegacyEditorTakesAPictureFromTheWebSearchAndSavesIntoTheDetails() throws Exception {
        Backend.server();
        EditorActivity legacy = legacyEditor();
        click(legacy.findViewById(R.id.searchBtn));
        // The editor is paused while the search covers it and resumed after the search returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(legacy);
        Intent asked = shadowOf(legacy).getNextStartedActivity();
        com.evlefen.beam.presentation.search.http.presentation.SearchActivity search =
                Robolectric.buildActivity(com.evlefen.beam.presentation.search.http.presentation.SearchActivity.class, asked).setup().get();
        ((android.widget.CompoundButton) search.findViewById(R.id.no_bg)).setChecked(true);
        ((EditText) search.findViewById(R.id.seach)).setText("sunset");
        ImageView shown = search.findViewById(R.id.img);
        Backend.await(() -> shown.getDrawable() != null);
        click(search.findViewById(R.id.use));
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to the existing editor. That is why the test resumes the
        // same instance rather than building a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ImageView canvas = ((com.evlefen.beam.presentation.image.editor.view.ImageLayout) legacy.findViewById(R.id.imgEditorLayout)).getImageView();
        Bitmap before = ((BitmapDrawable) canvas.getDrawable()).getBitmap();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(legacy);
        // On resume, the editor's canvas shows a different bitmap than before the search.
        assertFalse(before.sameAs(((BitmapDrawable) canvas.getDrawable()).getBitmap()));

        ImageScreensTest.drawn(legacy);
        click(legacy.findViewById(R.id.save));
        // Saving replaces the editor's content with the details fragment instead of starting a new
        // screen.
        assertTrue(legacy.getSupportFragmentManager().findFragmentById(R.id.parentLayout) instanceof BeamDetailsFragment);
        byte[] png = BeamApplication.getInstance().getCurrentPhotoData();
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved photo is a square whose side is twice the circle overlay's radius.
        int diameter = 2 * ((com.evlefen.beam.presentation.image.editor.view.CircleOverlayView) legacy.findViewById(R.id.circle_overlay)).getRadius();
        assertEquals(diameter, saved.getWidth());
        assertEquals(diameter, saved.getHeight());
    }
}
