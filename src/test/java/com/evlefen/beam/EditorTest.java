package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static com.evlefen.beam.AuthTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.newEditor.view.NewEditorActivity;
import com.evlefen.beam.stubs.device.GpuStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The new editor, opened as the circle screens open it, and the legacy editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GpuStandIn.Renderer.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class EditorTest {

    @Before
    public void fresh() {
        Glide.tearDown();
        GpuStandIn.reset();
    }

    /** The camera's palette: a plain square in the colour picked, saved into the new editor. */
    static NewEditorActivity plainEditor() {
        Activity camera = Robolectric.buildActivity(Activity.class).get();
        ImageActivity palette = ImageScreensTest.shown(ImageActivity.class, new Intent(camera, ImageActivity.class));
        RecyclerView colours = palette.findViewById(R.id.colorsRecyclerView);
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.col_id).performClick();
        click(palette.findViewById(R.id.save));
        return ImageScreensTest.shown(NewEditorActivity.class, shadowOf(palette).getNextStartedActivity());
    }

    @Test
    public void probe() throws Exception {
        NewEditorActivity editor = plainEditor();
        idle();
        ImageView photo = editor.findViewById(R.id.photo_edit_iv);
        System.out.println("PROBE photo " + photo.getDrawable() + " " + photo.getWidth());
        RecyclerView filters = editor.findViewById(R.id.filtersRecyclerView);
        click(filters.findViewHolderForAdapterPosition(1).itemView);
        Backend.await(() -> !GpuStandIn.applied().isEmpty());
        System.out.println("PROBE applied " + GpuStandIn.applied());
    }
}
