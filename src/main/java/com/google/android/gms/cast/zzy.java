/*
 * A Runnable that holds a service and its notification settings, and hands both to
 * CastRemoteDisplayLocalService.access$3900 when run.
 */
package com.google.android.gms.cast;

final class zzy implements Runnable {
    private CastRemoteDisplayLocalService service;
    private CastRemoteDisplayLocalService.NotificationSettings settings;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.service = service;
        this.settings = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$3900(this.service, this.settings);
    }
}
