/*
 * IOException thrown when no network is available, carrying a fixed message.
 */
package com.evlefen.beam.api.data.source.interceptors;

import java.io.IOException;

public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        return "No connectivity exception";
    }
}
