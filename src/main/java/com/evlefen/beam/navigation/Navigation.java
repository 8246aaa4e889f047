/*
 * Starts the app's screens from any Context through static helpers, each of which builds an
 * explicit Intent for its target activity. Every helper does nothing when the context is null.
 * Some helpers add task flags or extras that the target activity reads.
 */
package com.evlefen.beam.navigation;

import android.content.Context;
import android.content.Intent;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity;
import com.evlefen.beam.presentation.authentication.signIn.view.ForgotPasswordActivity;
import com.evlefen.beam.presentation.camera.presentation.CameraActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.search.http.presentation.SearchActivity;

public class Navigation {

    public static void navigateToForgotPasswordScreen(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ForgotPasswordActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK finishes the activities already in the task and makes the
     * onboarding screen its new root, so pressing back does not return to an earlier screen.
     */
    public static void navigateToLoginScreen(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, OnboardingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void navigateToMainScreen(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The isDialog flag is sent under the extra key navigateToEditor.
     */
    public static void navigateToSearchScreen(Context context, boolean isDialog) {
        if (context != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("navigateToEditor", isDialog);
            context.startActivity(intent);
        }
    }

    public static void navigateToCameraScreen(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CameraActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The photo bytes are stored on the application object, not in the Intent, so the image screen
     * must read them from there. The camera id is sent under the angle key.
     */
    public static void navigateToImageScreen(Context context, byte[] photo, int currentCameraId) {
        if (context != null) {
            Intent intent = new Intent(context, ImageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BeamApplication.getInstance().setCurrentPhotoData(photo);
            intent.putExtra("angle", currentCameraId);
            context.startActivity(intent);
        }
    }

    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task. The search
     * text is sent under SEARCH_STRING_KEY.
     */
    public static void navigateToMainScreenWithSearch(Context context, String searchString) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SEARCH_STRING_KEY", searchString);
            context.startActivity(intent);
        }

    }
}
