package com.evlefen.beam.services.campaign;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

/**
 * Reschedules itself from every run, so the campaign check repeats for as long as the job keeps
 * starting.
 */
public class CampaignServiceJob extends JobService {

    private static final String TAG = "CampaignServiceJob";

    private static final int MIN_PERIOD = 40; //sec
    private static final int MAX_PERIOD = 60; //sec

    public static void scheduleJob(Context context) {
        Log.d(TAG, "scheduleJob");

        ComponentName serviceComponent = new ComponentName(context, CampaignServiceJob.class);
        // Job id 0 is fixed, so each schedule call replaces a pending job instead of adding one.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceComponent);

        builder.setMinimumLatency(MIN_PERIOD * 1000); // wait at least
        // The job runs 40 to 60 s after scheduling. At the deadline the system runs it even if the
        // idle and network constraints are unmet.
        builder.setOverrideDeadline(MAX_PERIOD * 1000); // maximum delay
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED); // require unmetered network
        builder.setRequiresDeviceIdle(true);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob");

        CampaignCoreController.getInstance().triggerCampaignCheckFlow();

        //add new task
        scheduleJob(getApplicationContext());

        // False tells the system the job is done, as nothing calls jobFinished. The campaign check
        // goes on in CampaignCoreController, and the next run is already scheduled.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "onStopJob");

        return true;
    }
}
