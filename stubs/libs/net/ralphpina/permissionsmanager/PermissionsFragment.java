// Stand-in for permissions-manager's permission request screen, written for this project.
package net.ralphpina.permissionsmanager;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Headless fragment that asks the hosting activity's user for permissions and hands the answer to
 * a callback, then removes itself.
 */
public class PermissionsFragment extends Fragment {

    private static final String TAG = "net.ralphpina.permissionsmanager.PermissionsFragment";
    private static final int REQUEST_CODE = 0x5EED;

    private String[] permissions;
    private Runnable onResult;

    static void request(Activity activity, String[] permissions, Runnable onResult) {
        PermissionsFragment fragment = new PermissionsFragment();
        fragment.permissions = permissions;
        fragment.onResult = onResult;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated after the request's owner went away: nobody waits for an answer.
            finish();
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Runnable callback = onResult;
        finish();
        if (callback != null) {
            callback.run();
        }
    }

    private void finish() {
        onResult = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
