// Stand-in for permissions-manager's request observable, written for this project.
package net.ralphpina.permissionsmanager;

/**
 * A permission request that starts when subscribed to and reports its result once.
 */
public class PermissionsRequest {

    private final OnSubscribe onSubscribe;

    PermissionsRequest(OnSubscribe onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public void subscribe(Subscriber subscriber) {
        onSubscribe.call(subscriber);
    }

    public interface Subscriber {

        void onResult(PermissionsResult permissionsResult);
    }

    interface OnSubscribe {

        void call(Subscriber subscriber);
    }
}
