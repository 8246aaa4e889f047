// Stand-in for permissions-manager's PermissionsResult, written for this project.
package net.ralphpina.permissionsmanager;

/**
 * Outcome of a permission request.
 */
public class PermissionsResult {

    private final boolean granted;

    PermissionsResult(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
