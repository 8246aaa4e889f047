package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.evlefen.beam.presentation.camera.presentation.CameraActivity;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.giphySearch.ui.grid.GiphyGridActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.newEditor.search.view.SearchActivity;
import com.evlefen.beam.stubs.device.CameraStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

/** The camera screen (the create tab's screen) on the stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.Device.class, CameraStandIn.Session.class, CameraStandIn.Frame.class})
public class CameraTest {

    @Before
    public void cameras() {
        CameraStandIn.install(RuntimeEnvironment.getApplication());
    }

    /** Starts the screen as Navigation does; the system then creates its preview surface. */
    static CameraActivity openCamera(boolean granted) {
        // Without this grant the screen asks for the permission instead of opening the camera, and
        // the permission test relies on that.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowSurfaceView preview = Shadow.extract(camera.findViewById(R.id.camera_preview));
        // The callbacks are the ones the activity registered during setup. Calling each one's
        // surfaceCreated with the fake holder plays the part of the system creating the preview
        // surface.
        for (SurfaceHolder.Callback callback : preview.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getFakeSurfaceHolder());
        }
        // Lets the work queued by surfaceCreated run before the screen is handed back.
        AuthTest.idle();
        return camera;
    }

    /** The colour, give or take what JPEG and scaling change. */
    static void assertColor(int expected, int actual) {
        // Each channel must differ by less than 12. For example, an expected red of 200 accepts
        // 189 to 211. The failure message is the actual colour in hex, so a mismatch shows what
        // was read.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /** Takes a photo and returns the screen it opens. */
    static Intent capture(CameraActivity camera) throws Exception {
        click(camera.findViewById(R.id.btn_take_photo));
        // Peeking leaves the intent queued, so the next line can still take it. The wait covers a
        // capture that finishes only after the click returns.
        Backend.await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        return shadowOf(camera).getNextStartedActivity();
    }

    @Test
    public void aPhotoTakenWithTheBackCameraOpensTurnedInTheCircleScreen() throws Exception {
        CameraActivity camera = openCamera(true);

        Intent crop = capture(camera);

        assertEquals(ImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(ImageActivity.TYPE_IMAGE_FROM_URI, crop.getIntExtra(ImageActivity.ARG_LAUNCH_MODE, 0));
        // The back camera's photo must reach the crop screen with a 90-degree turn. The default of
        // 0 means a missing extra fails here too.
        assertEquals(90, crop.getIntExtra("angle", 0));
        assertTrue(camera.isFinishing());
        // The saved photo's location travels as a URI string under URI_TYPE, and its path is
        // decoded straight from disk.
        Bitmap photo = BitmapFactory.decodeFile(Uri.parse(crop.getStringExtra(ImageActivity.URI_TYPE)).getPath());
        assertEquals(640, photo.getWidth());
        // The sky must be in the upper part of the saved file and the grass in the lower part, at
        // x = 320, which is mid-width for a 640-wide photo.
        assertColor(CameraStandIn.SKY, photo.getPixel(320, 100));
        assertColor(CameraStandIn.GRASS, photo.getPixel(320, 380));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, crop).setup().get();
        ImageView view = image.findViewById(R.id.imageView);
        // A width above 1 waits past any placeholder drawable until the decoded photo is shown.
        Backend.await(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 1);
        // Once the crop screen applies the angle, the landscape photo shows taller than wide.
        assertTrue(view.getDrawable().getIntrinsicHeight() > view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void flashTogglesOnAFlashPhoneAndSwapTakesTheSelfie() throws Exception {
        // Declaring the flash feature is what lets the flash button change state in this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraActivity camera = openCamera(true);

        click(camera.findViewById(R.id.btn_flash));
        // The button's state is read from the resource its background drawable came from: two
        // clicks go on, then off.
        assertEquals(R.drawable.ic_flash_on, shadowOf(camera.findViewById(R.id.btn_flash).getBackground()).getCreatedFromResId());
        click(camera.findViewById(R.id.btn_flash));
        assertEquals(R.drawable.ic_flash_off, shadowOf(camera.findViewById(R.id.btn_flash).getBackground()).getCreatedFromResId());
        click(camera.findViewById(R.id.btn_swap_camera));

        // After the swap the front camera's photo carries -90 instead of the back camera's 90.
        assertEquals(-90, capture(camera).getIntExtra("angle", 0));
    }

    @Test
    public void theCameraAsksForItsPermissionAndOpensOnceGranted() throws Exception {
        CameraActivity camera = openCamera(false);
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Takes any activity already queued, so it cannot be mistaken for the one capture waits
        // for later.
        shadowOf(camera).getNextStartedActivity();
        click(camera.findViewById(R.id.btn_take_photo));
        // With no permission, pressing the shutter must not close the screen.
        assertFalse(camera.isFinishing());

        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the grant as the system would, using the same permission array the screen asked
        // for.
        camera.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        AuthTest.idle();

        assertEquals(ImageActivity.class.getName(), capture(camera).getComponent().getClassName());
    }

    @Test
    public void paletteGifSearchLibraryAndCancelLeadToTheirScreens() throws Exception {
        CameraActivity camera = openCamera(true);
        click(camera.findViewById(R.id.btn_palette));
        Intent palette = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), palette.getComponent().getClassName());
        // The palette opens the same image screen as a photo, told apart by having no launch mode.
        assertFalse(palette.hasExtra(ImageActivity.ARG_LAUNCH_MODE));
        click(camera.findViewById(R.id.btn_gif));
        assertEquals(GiphyGridActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        click(camera.findViewById(R.id.btn_search));
        Intent search = shadowOf(camera).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The default of true makes a missing extra fail; search must be started with launch_mode
        // false.
        assertFalse(search.getBooleanExtra("launch_mode", true));

        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Registers a gallery that answers the pick intent, so the library button has an activity
        // to start for a result.
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // Both files get the same JPEG bytes and differ only in their extension. The screen that
        // opens must follow the name: GIF crop for .gif, the image screen otherwise.
        for (String name : new String[]{"picked.jpg", "picked.gif"}) {
            click(camera.findViewById(R.id.btn_library));
            ShadowActivity.IntentForResult picked = shadowOf(camera).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, picked.intent.getAction());
            File file = new File(camera.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(CameraStandIn.photo(64, 48));
            }
            // The authority must match the app's declared file provider, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(camera, "com.evlefen.beam.fileprovider", file);
            shadowOf(camera).receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(uri));
            Class<?> opened = name.endsWith(".gif") ? GifCropActivity.class : ImageActivity.class;
            assertEquals(opened.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        }

        click(camera.findViewById(R.id.btn_cancel));
        assertTrue(camera.isFinishing());
    }
}
