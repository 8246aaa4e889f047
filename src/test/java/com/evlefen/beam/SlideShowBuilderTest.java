package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.api.api.model.Properties;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.slideShow.view.SlideShowActivity;
import com.evlefen.beam.stubs.server.BackendServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The slideshow builder: SlideShowActivity (editing a slideshow) and the slideshow tab. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowBuilderTest {

    static String count(View a, int tab) {
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_beam_count)).getText().toString();
    }

    static DragEvent drag(int action, float x, float y, Object local) {
        return ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, action), ClassParameter.from(float.class, x), ClassParameter.from(float.class, y),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, local),
                ClassParameter.from(android.content.ClipDescription.class, null), ClassParameter.from(android.content.ClipData.class, null),
                ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(com.android.internal.view.IDragAndDropPermissions.class, null),
                ClassParameter.from(boolean.class, false));
    }

    static int filled(RecyclerView timeline) {
        return ((com.evlefen.beam.presentation.slideShow.view.DragTargetAdapter) timeline.getAdapter()).getRealItemCount();
    }

    static void dropOn(Activity a, View tile, RecyclerView target, int slot) {
        View child = target.getChildAt(slot);
        tile.performLongClick();
        target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, tile));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DROP, child.getLeft() + 5, child.getTop() + 5, tile));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 0, 0, tile));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static String ids(RecyclerView timeline) {
        StringBuilder sb = new StringBuilder();
        for (com.evlefen.beam.api.api.model.Beam b : ((com.evlefen.beam.presentation.slideShow.view.DragTargetAdapter) timeline.getAdapter()).getSlideShow().getBeams()) sb.append(b.getTitle()).append(",");
        return sb.toString();
    }

    static android.support.v4.app.Fragment builderFragment(android.support.v4.app.FragmentActivity a) {
        for (android.support.v4.app.Fragment c : a.getSupportFragmentManager().getFragments())
                if (c instanceof com.evlefen.beam.presentation.slideShow.view.SlideShowFragment) return c;
        return null;
    }

    static View builderView(android.support.v4.app.FragmentActivity a) {
        for (android.support.v4.app.Fragment c : a.getSupportFragmentManager().getFragments())
                if (c instanceof com.evlefen.beam.presentation.slideShow.view.SlideShowFragment) return c.getView();
        return null;
    }

    @Test
    public void scratchGlide() throws Exception {
        Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        com.evlefen.beam.api.api.model.Beam gif = new Gson().fromJson(Projector.library("beam/library", "Spinning"), com.evlefen.beam.api.api.model.Beam.class);
        Activity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        String url = new com.evlefen.beam.services.datatransfer.model.ContentLeaf(gif).getUrl();
        System.out.println("URL " + url);
        String[] out = new String[1];
        com.bumptech.glide.Glide.with(host).asGif().load(url).listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
            @Override public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean first) {
                out[0] = "failed " + e; if (e != null) e.logRootCauses("X"); return false; }
            @Override public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable r, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, com.bumptech.glide.load.DataSource ds, boolean first) {
                out[0] = "ready " + r.getFrameCount(); return false; }
        }).submit();
        for (int i = 0; i < 200 && out[0] == null; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("GLIDE " + out[0]);
    }

    @Test
    public void scratchTab() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        com.evlefen.beam.presentation.main.view.MainActivity main0 = Robolectric.buildActivity(com.evlefen.beam.presentation.main.view.MainActivity.class).setup().get();
        ((TabLayout) main0.findViewById(R.id.tab_layout)).getTabAt(3).select();
        View[] fv = new View[1];
        Backend.await(() -> (fv[0] = builderView(main0)) != null);
        Activity main = main0;
        View f = fv[0];
        Backend.await(() -> f.findViewById(R.id.rcv_beams) != null && ((RecyclerView) f.findViewById(R.id.rcv_beams)).getAdapter() != null && ((RecyclerView) f.findViewById(R.id.rcv_beams)).getAdapter().getItemCount() == 2 && ((RecyclerView) f.findViewById(R.id.rcv_gif)).getAdapter().getItemCount() == 1);
        System.out.println("children " + ((RecyclerView) f.findViewById(R.id.rcv_beams)).getChildCount() + " w " + ((RecyclerView) f.findViewById(R.id.rcv_beams)).getWidth());
        for (int i = 0; i < 5; i++) System.out.println("TAB " + i + " " + count(f, i));
        RecyclerView beams = f.findViewById(R.id.rcv_beams);
        RecyclerView timeline = f.findViewById(R.id.rcv_drag_and_drop);
        System.out.println("back vis " + f.findViewById(R.id.img_back).getVisibility() + " next enabled " + f.findViewById(R.id.rl_next).isEnabled());
        dropOn(main, beams.getChildAt(0), timeline, 1);
        dropOn(main, beams.getChildAt(1), timeline, 1);
        System.out.println("AFTER DROPS " + ids(timeline) + " counter " + ((TextView) beams.getChildAt(0).findViewById(R.id.tv_counter)).getText() + "/" + beams.getChildAt(0).findViewById(R.id.rl_counter).getVisibility());
        // reorder slot 1 -> slot 0
        View s1 = timeline.getChildAt(1);
        View s0 = timeline.getChildAt(0);
        float y = s1.getTop() + s1.getHeight() / 2f;
        touch(timeline, android.view.MotionEvent.ACTION_DOWN, s0.getLeft() + s0.getWidth() / 2f, y);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        System.out.println("s0 " + s0.getLeft() + " s1 " + s1.getLeft() + " w " + s1.getWidth());
        for (int i = 1; i <= 12; i++) {
            touch(timeline, android.view.MotionEvent.ACTION_MOVE, s0.getLeft() + s0.getWidth() / 2f + i * s1.getWidth() / 10f, y);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        System.out.println("MID MOVE " + ids(timeline));
        touch(timeline, android.view.MotionEvent.ACTION_UP, s0.getLeft() + s0.getWidth() / 2f + 12 * s1.getWidth() / 10f, y);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        System.out.println("AFTER MOVE " + ids(timeline));
        // remove
        System.out.println("pos " + timeline.getChildViewHolder(timeline.getChildAt(0)).getAdapterPosition() + " layoutReq " + timeline.isLayoutRequested() + " pending " + timeline.hasPendingAdapterUpdates() + " children " + timeline.getChildCount());
        timeline.getChildAt(0).findViewById(R.id.tv_counter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("remove vis " + timeline.getChildAt(0).findViewById(R.id.img_remove).getVisibility());
        timeline.getChildAt(0).findViewById(R.id.img_remove).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("AFTER REMOVE " + ids(timeline));
        f.findViewById(R.id.rl_next).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().contains("BeamDetails")) next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        f.findViewById(R.id.tv_clear).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("AFTER CLEAR " + ids(timeline) + " next enabled " + f.findViewById(R.id.rl_next).isEnabled());
        // gif frames
        RecyclerView gifs = f.findViewById(R.id.rcv_gif);
        ((TabLayout) f.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("gif children " + gifs.getChildCount());
        System.out.println("GLIDE paused " + com.bumptech.glide.Glide.with(main0).isPaused());
        for (int i = 0; i < 11; i++) {
            dropOn(main, gifs.getChildAt(0), timeline, 0);
            for (int k = 0; k < 10 && !timeline.isEnabled(); k++) { System.out.println("  wait " + k + " filled " + filled(timeline) + " frames " + ReflectionHelpers.getField(builderFragment(main0), "framesCounter") + " next " + f.findViewById(R.id.rl_next).isEnabled()); Thread.sleep(1000); shadowOf(android.os.Looper.getMainLooper()).idle(); }
            Object frag = main0.getSupportFragmentManager().getFragments();
            System.out.println("GIF DROP " + i + " filled " + filled(timeline) + " frames " + ReflectionHelpers.getField(builderFragment(main0), "framesCounter") + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        }
        for (android.support.v4.app.Fragment c : main0.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + c + " frames " + (c instanceof com.evlefen.beam.presentation.slideShow.view.SlideShowView ? ReflectionHelpers.getField(c, "framesCounter") : ""));
        System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // my device
        ((TabLayout) f.findViewById(R.id.tab_layout)).getTabAt(4).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("top vis " + f.findViewById(R.id.top).getVisibility() + " text " + ((TextView) f.findViewById(R.id.tv_click_here)).getText());
    }

    @Test
    public void scratch() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        SlideShow saved = new Gson().fromJson(Projector.library("post/slideshow", "Sea and sky"), SlideShow.class);
        SlideShow edited = new SlideShow();
        edited.setBeams(saved.getBeams());
        edited.setProperties(new Properties().withTimeInterval(300));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SlideShowActivity.launch(host, edited);
        SlideShowActivity screen = Robolectric.buildActivity(SlideShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.await(() -> count(screen.getWindow().getDecorView(), 0).length() > 0 && count(screen.getWindow().getDecorView(), 1).length() > 0 && count(screen.getWindow().getDecorView(), 2).length() > 0 && count(screen.getWindow().getDecorView(), 3).length() > 0);
        for (int i = 0; i < 5; i++) System.out.println("TAB " + i + " " + count(screen.getWindow().getDecorView(), i));
        RecyclerView timeline = screen.findViewById(R.id.rcv_drag_and_drop);
        System.out.println("FILLED " + filled(timeline) + " time " + ((TextView) screen.findViewById(R.id.tv_time_value)).getText());
        RecyclerView beams = screen.findViewById(R.id.rcv_beams);
        System.out.println("BEAMS children " + beams.getChildCount() + " timeline children " + timeline.getChildCount() + " w " + timeline.getWidth());
        View tile = beams.getChildAt(0);
        try {
            System.out.println("LONG " + tile.performLongClick());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        View root = screen.getWindow().getDecorView();
        int[] loc = new int[2];
        timeline.getLocationInWindow(loc);
        View slot = timeline.getChildAt(2);
        root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, tile));
        root.dispatchDragEvent(drag(DragEvent.ACTION_DROP, loc[0] + slot.getLeft() + 5, loc[1] + slot.getTop() + 5, tile));
        root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 0, 0, tile));
        Backend.await(() -> true);
        System.out.println("FILLED " + filled(timeline));
        screen.findViewById(R.id.img_clock).performClick();
        Backend.await(() -> true);
        System.out.println("time " + ((TextView) screen.findViewById(R.id.tv_time_value)).getText());
        screen.findViewById(R.id.rl_next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()));
    }
}
