/*
 * Starts StreamPeriodicCheckService whenever this receiver gets a broadcast, passing the receiving
 * context along.
 */
package com.evlefen.beam.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlefen.beam.services.stream.StreamPeriodicCheckService;

public class BootBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent is not inspected, so every broadcast delivered here starts the
        // service the same way.
        context.startService(new Intent(context, StreamPeriodicCheckService.class));
    }
}
