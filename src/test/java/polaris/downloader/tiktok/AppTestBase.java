package polaris.downloader.tiktok;

import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric creates App anew for every test but keeps the statics of one sandbox: OkDownload's
 * singleton and AdManager's loaders, which live once per process on a phone, are cleared after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * On a phone the public Download folder (StorageConfig's, fixed once per process) lies inside
     * external storage, the root of FileProvider's external-path entries; Robolectric keeps the two
     * apart. FileProvider caches its roots once per process, so they are read anew for each test.
     */
    @Before
    public void joinDownloadFolderToExternalStorage() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new java.io.File(app.storage.StorageConfig.downloadDir).getParentFile().getParentFile().toPath());
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void clearProcessSingletons() throws Exception {
        Field singleton = com.liulishuo.okdownload.OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // With the field null, the next use does not reach an instance built for an earlier test's
        // App.
        singleton.set(null, null);
        // The ad slots' loaders (and the ads waiting in them) and the interstitial-shown flag.
        Field loaders = ads.prophet.AdManager.class.getDeclaredField("loaders");
        loaders.setAccessible(true);
        ((java.util.Map<?, ?>) loaders.get(null)).clear();
        Field showedAd = ads.prophet.AdManager.class.getDeclaredField("showedAd");
        showedAd.setAccessible(true);
        // Resetting to false keeps an interstitial shown in one test from counting in the next.
        showedAd.set(null, false);
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    protected static void screenshot(android.app.Activity activity, String name) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        // The window must already be laid out, because createBitmap rejects a zero width or
        // height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
