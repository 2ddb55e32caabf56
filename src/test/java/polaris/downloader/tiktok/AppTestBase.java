package polaris.downloader.tiktok;

import java.lang.reflect.Field;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric creates App anew for every test but keeps the statics of one sandbox: OkDownload's
 * singleton, which App.onCreate sets once per process on a phone, is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @After
    public void clearProcessSingletons() throws Exception {
        Field singleton = com.liulishuo.okdownload.OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
