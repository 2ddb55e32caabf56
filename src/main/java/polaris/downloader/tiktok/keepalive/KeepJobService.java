/*
 * A JobService that logs an analytics event at most once every six hours and reschedules itself.
 * onStartCommand calls scheduleNextJob, which builds a periodic, persisted, idle-only job under a
 * fresh id. onStartJob compares the current time with the last logged time held in the settings
 * loaded by onCreate, and stores the new time after logging. If onCreate could not load the
 * settings, the failure inside onStartJob is caught and the job simply returns.
 */
package polaris.downloader.tiktok.keepalive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.analytics.AppAnalytics;
import app.inject.DownloadComponent;
import app.prefs.AppSettings;

import polaris.downloader.tiktok.App;

public class KeepJobService extends JobService {
    // id for next job
    public int jobId = 3;

    public AppSettings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            DownloadComponent appComponent = (DownloadComponent) App.requireAppComponent();
            settings = appComponent.repositoryProvider.get();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            long lastCheck = ((Number) settings.aliveJobServiceGap$delegate.getValue(settings, AppSettings.properties[5])).longValue();
            // The limit is 6 × 3,600,000 ms = 21,600,000 ms. Example: with a last check at 0, a
            // run at 21,600,001 logs the event and stores that time.
            if ((System.currentTimeMillis() - lastCheck) > 6 * 3600000L) {
                AppAnalytics.getInstance().logEvent("app_service_active", null);
                long nowTime = System.currentTimeMillis();
                settings.aliveJobServiceGap$delegate.setValue(settings, AppSettings.properties[5], Long.valueOf(nowTime));
            }
        } catch (Exception e) {
        }

        // Returning true tells the system the job is still in progress, so it keeps running until
        // the system stops it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        scheduleNextJob();
        // Returning true asks the system to reschedule this job, in addition to the new job
        // scheduleNextJob adds.
        return true;
    }

    /** Schedules the next run of this job, unless too many are already pending. */
    public final void scheduleNextJob() {
        try {
            JobInfo jobInfo = buildJobInfo();
            // schedule next task

            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                // With more than 80 pending jobs, all of this app's jobs are cancelled and nothing
                // is scheduled on this call.
                if (scheduler.getAllPendingJobs().size() > 80) {
                    scheduler.cancelAll();
                } else {
                    scheduler.schedule(jobInfo);
                }
            }

        } catch (Exception e) {
        }
    }

    public final JobInfo buildJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(jobId++, new ComponentName(getPackageName(), KeepJobService.class.getName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The period is ten minutes on Android N and later, and five minutes on earlier
            // versions.
            builder.setPeriodic(10 * 60 * 1000L);
        } else {
            builder.setPeriodic(5 * 60 * 1000L);
        }
        // The job runs only while the device is idle. Because it is persisted, it stays scheduled
        // across reboots.
        builder.setRequiresDeviceIdle(true);
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        return builder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // App starts the service once at launch; that puts the job in the schedule the first time.
        scheduleNextJob();
        return START_NOT_STICKY;
    }
}
