package com.evlefen.beam.services;

import android.util.Log;

public class LockerTread
{
    private final static Object locker = new Object();

    public static void lockThisThread()
    {
        lockThisThread(0);
    }

    /**
     * A time of 0 waits until unlockAll is called; otherwise it waits at most that many
     * milliseconds.
     */
    public static void lockThisThread(int time)
    {
        synchronized (locker)
        {
            Log.d("ax","LOCK " + Thread.currentThread().getName());
            try
            {
                if (time == 0)
                    locker.wait();
                else
                    locker.wait(time);
            } catch (InterruptedException e)
            {
                // An interrupt is logged and swallowed, so the caller returns as if unlocked.
                Log.w("ax","locker interrupted");
            }
            Log.d("ax","UNLOCK all Treads");
        }
    }

    public static void unlockAll()
    {
        synchronized (locker)
        {
            // Wakes every waiting thread at once.
            locker.notifyAll();
        }
    }
}
