// Stand-in for the phone's cameras, used by the tests.
package com.evlefen.beam.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's back ("0") and front ("1") cameras under Robolectric's camera2 shadows. Each offers
 * two preview sizes; a still capture aimed at an ImageReader delivers a JPEG of the scene the
 * camera sees (upper half {@link #SKY}, lower half {@link #GRASS}) at the reader's size. The three
 * shadows fill what Robolectric's lack: a session created with a null handler reports on the
 * calling thread's looper, as the framework does; a capture fills the reader; an image's plane
 * holds the JPEG. Register them with {@code @Config(shadows = {CameraStandIn.Device.class,
 * CameraStandIn.Session.class, CameraStandIn.Frame.class})}.
 */
public final class CameraStandIn {

    public static final int SKY = Color.rgb(40, 120, 220);
    public static final int GRASS = Color.rgb(30, 160, 60);

    private static final int IMPLEMENTATION_DEFINED = 0x22;
    private static final int BLOB = 0x21;

    private CameraStandIn() {
    }

    public static void install(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT));
    }

    private static CameraCharacteristics characteristics(int facing) {
        int[][] sizes = {{640, 480}, {320, 240}};
        StreamConfiguration[] configs = new StreamConfiguration[sizes.length * 2];
        StreamConfigurationDuration[] durations = new StreamConfigurationDuration[sizes.length * 2];
        for (int i = 0; i < sizes.length; i++) {
            for (int f = 0; f < 2; f++) {
                int format = f == 0 ? IMPLEMENTATION_DEFINED : BLOB;
                configs[i * 2 + f] = new StreamConfiguration(format, sizes[i][0], sizes[i][1], false);
                durations[i * 2 + f] = new StreamConfigurationDuration(format, sizes[i][0], sizes[i][1], 33_000_000L);
            }
        }
        StreamConfigurationMap map = new StreamConfigurationMap(configs, durations, new StreamConfigurationDuration[0],
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        return characteristics;
    }

    /** The scene as a JPEG of the given size. */
    public static byte[] photo(int width, int height) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0, width * (height / 2), SKY);
        Arrays.fill(pixels, width * (height / 2), pixels.length, GRASS);
        Bitmap scene = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** A session created with a null handler reports on the calling thread's looper. */
    @Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
    public static class Device extends ShadowCameraDeviceImpl {
        @Implementation(minSdk = Build.VERSION_CODES.P)
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                                            Handler handler) throws android.hardware.camera2.CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** A capture aimed at an ImageReader's surface posts one frame to it. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @Implementation(minSdk = Build.VERSION_CODES.P)
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            for (Surface target : request.getTargets()) {
                if (target != null && target.getClass().getName().startsWith(ShadowImageReader.class.getName())) {
                    target.unlockCanvasAndPost(target.lockCanvas(null));
                }
            }
            return 1;
        }
    }

    /** An image of a JPEG reader holds the scene at the reader's size in its one plane. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Image image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long readerUsage)
                throws ClassNotFoundException {
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            byte[] jpeg = reader.getImageFormat() == ImageFormat.JPEG ? photo(reader.getWidth(), reader.getHeight()) : new byte[0];
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object[] planes = (Object[]) java.lang.reflect.Array.newInstance(planeClass, 1);
            planes[0] = ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(jpeg)));
            return planes;
        }
    }
}
