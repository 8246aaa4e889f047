package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlefen.beam.presentation.settings.view.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(' ').append(id);
        if (v instanceof TextView) out.append(" '").append(((TextView) v).getText()).append("'");
        out.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ", out);
    }

    @Test
    public void scratchDevice() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Accounts me = Accounts.create("pat", "bio here");
        me.signInApp();
        long t1 = System.currentTimeMillis();
        Robolectric.buildActivity(com.evlefen.beam.presentation.tutorials.view.TutorialsActivity.class).setup();
        System.out.println("WARM ms " + (System.currentTimeMillis() - t1));
        Projector.connect();
        long t0 = System.currentTimeMillis();
        Thread mainT = Thread.currentThread();
        Thread prof = new Thread(() -> { try { for (int k = 0; k < 8; k++) { Thread.sleep(700); StringBuilder b = new StringBuilder("STACK\n"); for (StackTraceElement e : mainT.getStackTrace()) { if (b.length() < 3000) b.append("  ").append(e).append('\n'); } System.out.println(b); } } catch (InterruptedException e) { } });
        prof.start();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        System.out.println("SETUP ms " + (System.currentTimeMillis() - t0));
        for (int i = 0; i < 300; i++) { shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20); }
        StringBuilder out = new StringBuilder();
        dump(s.findViewById(R.id.scroll_view), "", out);
        System.out.println(out);
        System.out.println(Backend.server().requestLines());
        for (android.content.Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) System.out.println("B " + i.getAction() + " " + (i.getExtras() == null ? "" : i.getExtras().get("android-er.EXTRA_DATA")));
    }

    public void scratch() throws Exception {
        Accounts me = Accounts.create("pat", "bio here");
        me.signInApp();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = s.findViewById(R.id.rcv_user_data);
        Backend.await(() -> list.getChildCount() > 0);
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        StringBuilder out = new StringBuilder();
        dump(s.getWindow().getDecorView(), "", out);
        System.out.println(out);
        System.out.println(Backend.server().requestLines());
    }
}
