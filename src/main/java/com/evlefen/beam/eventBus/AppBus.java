package com.evlefen.beam.eventBus;

import com.squareup.otto.Bus;

/**
 * Holds the single Otto bus the whole app posts to and subscribes on.
 */
public final class AppBus {

    private static final Bus BUS = new Bus();

    private AppBus() {
    }

    public static Bus getBus() {
        return BUS;
    }
}
