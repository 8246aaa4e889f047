package com.evlefen.beam;

import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the editor and tutorial screens: an AbsActivity without a title whose window hides the
 * status bar.
 */
public abstract class BaseFullScreenActivity extends AbsActivity {

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Window features must be requested before the content view is set, which is why this
        // runs in beforeLayout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
