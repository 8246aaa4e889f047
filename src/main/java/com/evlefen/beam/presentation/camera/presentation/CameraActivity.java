package com.evlefen.beam.presentation.camera.presentation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.widget.Button;

import com.evlefen.beam.BaseFullScreenActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.camera.api.Camera2Api;
import com.evlefen.beam.presentation.camera.api.CameraApi;
import com.evlefen.beam.presentation.camera.api.ICamera;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.giphySearch.ui.grid.GiphyGridActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.newEditor.search.view.SearchActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Camera screen. It previews on a CameraPreview through Camera2Api (API 21 and up) or CameraApi,
 * and a capture continues in ImageActivity. The other buttons open a plain color background, the
 * Giphy search, the web image search or a picture from the gallery.
 */
public class CameraActivity extends BaseFullScreenActivity implements SurfaceHolder.Callback {

    /**
     * Camera2Api asks for the CAMERA permission with this code.
     */
    private static final int RC_CAMERA_PERMISSION = 1;
    private static final int RC_PICK_FROM_GALLERY = 3;
    private static final String MIME_GIF = "image/gif";

    @BindView(R.id.btn_flash)
    Button mFlashBtn;

    private CameraPreview mPreview;
    private ICamera camera;
    private boolean isCapturing;

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onInitializeInjection() {
    }

    @Override
    protected void onViewReady() {
        mPreview = (CameraPreview) findViewById(R.id.camera_preview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            camera = new Camera2Api(this);
        } else {
            camera = new CameraApi(this);
        }
        mPreview.getHolder().addCallback(this);
        mFlashBtn.setBackgroundResource(R.drawable.ic_flash_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCapturing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera.surfaceCreated(mPreview);
        // CameraApi holds an open camera now and needs the surface and a start; Camera2Api starts
        // its own preview once the device is open.
        if (camera.isCameraNotNull()) {
            camera.cameraSetPreviewDisplay(holder);
            camera.cameraStartPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Closes a Camera2Api device (a no-op for CameraApi); CameraApi releases in surfaceDestroyed.
        camera.cameraStopManually();
        if (camera.isCameraNotNull()) {
            camera.surfaceDestroyed(holder);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_CAMERA_PERMISSION && camera != null) {
            camera.requestPermissionsResult();
        }
    }

    /**
     * True once a camera is open and ready for a capture.
     */
    private boolean isCameraReady() {
        if (camera instanceof Camera2Api) {
            return ((Camera2Api) camera).getPreviewBuilder() != null;
        }
        return camera != null && camera.isCameraNotNull();
    }

    @OnClick(R.id.btn_flash)
    public void onFlashButtonClick() {
        if (!isCameraReady() || !camera.hasFlash()) {
            return;
        }
        if (camera instanceof Camera2Api) {
            Camera2Api camera2Api = (Camera2Api) camera;
            camera2Api.setIsFlashOn(!camera2Api.getIsFlashOn());
            camera2Api.setFlash(mFlashBtn, R.drawable.ic_flash_on, R.drawable.ic_flash_off);
        } else if (camera instanceof CameraApi) {
            ((CameraApi) camera).setFlash(mFlashBtn, R.drawable.ic_flash_on, R.drawable.ic_flash_off);
        }
    }

    /**
     * The photo goes to ImageSaver, and the back end opens ImageActivity and finishes this screen.
     */
    @OnClick(R.id.btn_take_photo)
    public void onCaptureClick() {
        if (isCapturing || !isCameraReady()) {
            return;
        }
        isCapturing = true;
        camera.captureImage();
    }

    /**
     * ImageActivity without a launch mode shows a plain square in the chosen color.
     */
    @OnClick(R.id.btn_palette)
    public void onPaletteClick() {
        startActivity(new Intent(this, ImageActivity.class));
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        finish();
    }

    @OnClick(R.id.btn_gif)
    public void onGifClick() {
        GiphyGridActivity.launch(this);
    }

    @OnClick(R.id.btn_swap_camera)
    public void onSwapClick() {
        if (!isCameraReady() || isCapturing) {
            return;
        }
        camera.swapCamera(true, mPreview.getHolder());
    }

    @OnClick(R.id.btn_search)
    public void onSearchClick() {
        SearchActivity.launch(this);
    }

    @OnClick(R.id.btn_library)
    public void onGalleryOpenClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, RC_PICK_FROM_GALLERY);
        }
    }

    /**
     * A picked GIF goes to the GIF crop screen, any other picture to ImageActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_PICK_FROM_GALLERY || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if (MIME_GIF.equals(getContentResolver().getType(uri))) {
            GifCropActivity.launch(this, uri, true);
        } else {
            ImageActivity.launch(this, uri, 0);
        }
    }
}
