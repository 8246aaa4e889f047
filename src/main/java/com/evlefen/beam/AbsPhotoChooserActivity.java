/*
 * Base activity that lets a subclass obtain a photo from the camera or the gallery, optionally
 * cropped, and receive it through onPhotoTaken or onPhotoError. showMediaChooserDialog records
 * whether to crop and which source to use, then checks storage permission and, for the camera,
 * camera permission. It launches either the camera, writing to a fresh file in external storage,
 * or the gallery picker. onActivityResult hands the resulting URI to the subclass or starts the
 * cropper, whose result returns through the same method. When a permission is missing, the choice
 * is kept in fields and replayed once a granted permission result arrives.
 */
package com.evlefen.beam;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.evlefen.beam.presentation.set.user.picture.view.PermissionManager;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract class AbsPhotoChooserActivity extends AbsActivity {
    /**
     * Appended to the package name to form the FileProvider authority; getUriForFile throws if no
     * provider is declared under that authority.
     */
    public static final String FILE_PROVIDER = ".fileprovider";

    /**
     * Activity-result codes and permission codes share the values 1 and 2 but arrive through
     * different callbacks, so they do not collide.
     */
    private static final int RC_TAKE_PHOTO = 1;
    private static final int RC_SELECT_PHOTO = 2;
    private static final int RC_CAMERA_PERMISSION = 1;
    private static final int RC_STORAGE_PERMISSION = 2;

    private static final String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    private static final String PHOTO_DIR_NAME = "/beam";
    private static final String PHOTO_TIMESTAMP_DATE_PATTERN = "yyyy_MM_dd_HH_mm_ss";

    private static final String PACKAGE = "package:";

    public static final int TYPE_TAKE_BY_CAMERA = 0;
    public static final int TYPE_TAKE_FROM_GALLERY = 1;

    private static final String PNG = ".png";

    @Nullable
    private Uri currentPhotoURI = null;
    /**
     * Set when the chooser was deferred for a missing permission; a later granted result then
     * reruns showMediaChooserDialog with the stored isCropNeeded and type.
     */
    private boolean showChooserOnPermissionResult = false;
    private boolean isCropNeeded = false;
    private int type;


    protected abstract void onPhotoTaken(@Nullable Uri photoUri);

    protected abstract void onPhotoError();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results are ignored without calling onPhotoError.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_TAKE_PHOTO:
                    // The camera result is taken from the URI stored before launch, not from data,
                    // because the camera wrote its image to EXTRA_OUTPUT.
                    if (currentPhotoURI != null) {
                        if (isCropNeeded) {
                            startImageCrop(currentPhotoURI);
                        } else {
                            onPhotoTaken(currentPhotoURI);
                        }
                    } else {
                        onPhotoError();
                    }
                    break;
                case RC_SELECT_PHOTO:
                    if (data != null) {
                        // The gallery returns the picked image's URI in data; a null intent is
                        // reported as an error.
                        currentPhotoURI = data.getData();
                    } else {
                        onPhotoError();
                        return;
                    }

                    if (currentPhotoURI != null) {
                        if (isCropNeeded) {
                            startImageCrop(currentPhotoURI);
                        } else {
                            onPhotoTaken(currentPhotoURI);
                        }
                    } else {
                        onPhotoError();
                    }
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // This request code belongs to CropImage and is the one used by
                    // startImageCrop; the cropper's output URI goes straight to onPhotoTaken.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    onPhotoTaken(result.getUri());

                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first, so AbsActivity also handles storage (code 2) results; after that only
        // the first permission and result are examined.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0 || permissions.length <= 0) {
            return;
        }

        int grantResult = grantResults[0];
        String permission = permissions[0];

        switch (requestCode) {
            case RC_CAMERA_PERMISSION:
            case RC_STORAGE_PERMISSION:
                // A camera or storage grant replays the deferred chooser; a denial marked
                // never-ask leads to the settings dialog; any other denial does nothing.
                if (grantResult == PackageManager.PERMISSION_GRANTED && showChooserOnPermissionResult) {
                    showMediaChooserDialog(isCropNeeded, type);
                } else if (grantResult != PackageManager.PERMISSION_GRANTED && isPermissionNeverAsk(permission)) {
                    showPermissionNeverAskDialog(getPermissionName(requestCode));
                }
                break;
        }
    }


    protected void showMediaChooserDialog(boolean isCropNeeded, int type) {
        this.isCropNeeded = isCropNeeded;
        this.type = type;
        // Storage permission is required for both sources, camera permission only for the camera.
        if (!hasStoragePermission()) {
            showChooserOnPermissionResult = true;
            return;
        }
        if (type == TYPE_TAKE_BY_CAMERA && !hasCameraPermission()) {
            showChooserOnPermissionResult = true;
            return;
        }

        // Any type other than TYPE_TAKE_BY_CAMERA opens the gallery.
        if (type == TYPE_TAKE_BY_CAMERA) {
            takePhotoByCamera();
        } else {
            takePhotoFromGallery();
        }
    }

    private void showPermissionNeverAskDialog(String permissionName) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_permissions)
                .setMessage(getString(R.string.enable_permission, permissionName))
                .setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettingsActivity();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void startAppSettingsActivity() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setData(Uri.parse(PACKAGE + getPackageName()));
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        startActivity(myAppSettings);
    }

    private void takePhotoByCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, nothing is launched and neither callback fires.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
            } catch (IOException e) {
                onPhotoError();
            }
            if (file != null) {
                // content URI from the FileProvider, handed to the camera app as output
                Uri standardCameraOutput = FileProvider
                        .getUriForFile(this, getPackageName() + FILE_PROVIDER, file);

                currentPhotoURI = Uri.fromFile(file);

                // These flags give the receiving camera app read and write access to the content
                // URI passed as EXTRA_OUTPUT.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, standardCameraOutput);
                grantPermissionsForFileProviderPreLollipop(takePictureIntent, standardCameraOutput);

                startActivityForResult(takePictureIntent, RC_TAKE_PHOTO);
            } else {
                onPhotoError();
            }
        }
    }

    private void grantPermissionsForFileProviderPreLollipop(@NonNull Intent intent, @Nullable Uri uri) {
        // Only below Android 6.0: read and write on the URI are granted to every package whose
        // activity can handle the intent, skipping entries without activity info.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (uri == null) {
                return;
            }

            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resInfoList == null) {
                return;
            }

            for (ResolveInfo resolveInfo : resInfoList) {
                if (resolveInfo == null || resolveInfo.activityInfo == null) {
                    continue;
                }
                String packageName = resolveInfo.activityInfo.packageName;
                this.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                        .FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    private void takePhotoFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Without a gallery app nothing is launched and no callback fires.
        if (pickPhoto.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickPhoto, RC_SELECT_PHOTO);
        }
    }

    @NonNull
    private String getPermissionName(int requestCode) {
        switch (requestCode) {
            case RC_CAMERA_PERMISSION:
                return getString(R.string.camera);
            case RC_STORAGE_PERMISSION:
                return getString(R.string.storage);
            // Unknown codes give an empty name in the settings dialog message.
            default:
                return "";
        }
    }

    @NonNull
    private File createPhotosDir() {
        // The directory is the external storage root plus /beam; mkdirs returns false when it
        // already exists, which is harmless here.
        File directory = new File(Environment.getExternalStorageDirectory().toString() + PHOTO_DIR_NAME);
        directory.mkdirs();
        return directory;
    }

    @Nullable
    private File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat sdf = new SimpleDateFormat(
                PHOTO_TIMESTAMP_DATE_PATTERN, Locale.getDefault()
        );
        String timeStamp = sdf.format(new Date());
        // The name is a random UUID, an underscore, the local time as yyyy_MM_dd_HH_mm_ss and
        // .png, so names stay unique even within one second; only the File object is created here,
        // and the camera writes the file.
        final String imageFileName = UUID.randomUUID().toString() + "_" + timeStamp + PNG;
        return new File(createPhotosDir(), imageFileName);
    }

    private boolean hasCameraPermission() {
        // The request code is passed along so it matches the codes handled in
        // onRequestPermissionsResult.
        return PermissionManager.hasPermission(this, PERMISSION_CAMERA, RC_CAMERA_PERMISSION);
    }

    private boolean hasStoragePermission() {
        return PermissionManager.hasPermission(this, PERMISSION_WRITE_STORAGE, RC_STORAGE_PERMISSION);
    }

    private boolean isPermissionNeverAsk(String permission) {
        return PermissionManager.isNeverAsk(this, permission);
    }

    private void startImageCrop(@NonNull Uri imageUri) {
        // Crops with a locked aspect ratio and auto zoom and saves WEBP at quality 60; start(this)
        // returns the result to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setFixAspectRatio(true)
                .setAutoZoomEnabled(true)
                .setOutputCompressFormat(Bitmap.CompressFormat.WEBP)
                .setOutputCompressQuality(60)
                .setActivityMenuIconColor(ContextCompat.getColor(this, R.color.white))
                .start(this);
    }
}
