/*
 * Lets threads block on one shared monitor until unlockAll advances a generation counter, or until
 * a timeout passes.
 */
package com.evlefen.beam.services;

import android.util.Log;

public class LockerTread
{
    private final static Object locker = new Object();
    private static long generation = 0;

    public static void lockThisThread()
    {
        lockThisThread(0);
    }

    public static void lockThisThread(int time)
    {
        synchronized (locker)
        {
            Log.d("ax","LOCK " + Thread.currentThread().getName());
            // Waiting on this snapshot means only an unlockAll made after this point releases the
            // thread, and the loop turns spurious wakeups back into waits.
            long gen = generation;
            try
            {
                // A time of zero waits for the next unlockAll; any other value waits at most that
                // many milliseconds and also returns early on any notify.
                if (time == 0)
                    while (gen == generation)
                        locker.wait();
                else
                    locker.wait(time);
            } catch (InterruptedException e)
            {
                // An interrupt is logged and its status restored, so the caller can see it.
                Log.w("ax","locker interrupted");
                Thread.currentThread().interrupt();
            }
            Log.d("ax","UNLOCK all Treads");
        }
    }

    public static void unlockAll()
    {
        synchronized (locker)
        {
            generation++;
            locker.notifyAll();
        }
    }
}
