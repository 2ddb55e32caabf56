package polaris.downloader.tiktok.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import polaris.downloader.tiktok.AppTestBase;

public class KeepJobServiceTest extends AppTestBase {
    private static final long HOUR = 3600_000L;

    private final Context app = RuntimeEnvironment.getApplication();
    private final JobScheduler scheduler = app.getSystemService(JobScheduler.class);
    /**
     * The getter below returns 0 until the service has written its stamp under
     * alive_job_service_gap.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);

    private long lastAlive() {
        return prefs.getLong("alive_job_service_gap", 0L);
    }

    /** Started once by App at launch, the service schedules its job; a stop schedules the next. */
    @Test
    public void startSchedulesTheJobAndItLogsAtMostEverySixHours() {
        ServiceController<KeepJobService> controller = Robolectric.buildService(KeepJobService.class).create();
        KeepJobService service = controller.get();
        controller.startCommand(0, 1);
        List<JobInfo> pending = scheduler.getAllPendingJobs();
        assertEquals(1, pending.size());
        assertEquals(KeepJobService.class.getName(), pending.get(0).getService().getClassName());
        assertTrue(pending.get(0).isPeriodic());

        long before = System.currentTimeMillis();
        assertTrue(service.onStartJob(null));
        assertTrue(lastAlive() >= before);

        // 5 hours ago is within the six-hour gap, so the stamp is kept. 7 hours ago is past it, so
        // onStartJob writes the current time.
        prefs.edit().putLong("alive_job_service_gap", before - 5 * HOUR).commit();
        service.onStartJob(null);
        assertEquals(before - 5 * HOUR, lastAlive());
        prefs.edit().putLong("alive_job_service_gap", before - 7 * HOUR).commit();
        service.onStartJob(null);
        assertTrue(lastAlive() >= before);

        assertTrue(service.onStopJob(null));
        // onStopJob schedules another job, so the one from startCommand plus the new one makes
        // two.
        assertEquals(2, scheduler.getAllPendingJobs().size());
    }

    @Test
    public void moreThanEightyPendingJobsAreAllCancelled() {
        ComponentName job = new ComponentName(app, KeepJobService.class);
        // Ids 100 through 180 make 81 pending jobs, one over eighty. onStopJob then cancels all of
        // them and schedules none, leaving zero.
        for (int id = 100; id < 181; id++) {
            scheduler.schedule(new JobInfo.Builder(id, job).setMinimumLatency(HOUR).build());
        }
        KeepJobService service = Robolectric.buildService(KeepJobService.class).create().get();
        service.onStopJob(null);
        assertEquals(0, scheduler.getAllPendingJobs().size());
    }
}
