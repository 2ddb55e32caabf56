package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.prophet.image.BaseBitmapLoader;
import app.prophet.image.ProgressTracker;
import com.sun.net.httpserver.HttpServer;
import common.util.ImageCacheUtils;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import polaris.downloader.tiktok.AppTestBase;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> answers = new ArrayList<>();
    /**
     * Each message is copied because the looper recycles the original once the callback returns.
     */
    private final Handler imageView = new Handler(Looper.getMainLooper(), m -> answers.add(Message.obtain(m)));
    private HttpServer server;
    private String base;

    @Before
    public void serveAnImage() throws Exception {
        // A 4×3 image, so width and height can be told apart in the asserts.
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only /red.png has a context; any other path gets the server's 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/red.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Runs the loader off the main thread, as the image view does, and returns its answer. */
    private Message load(BaseBitmapLoader loader) throws Exception {
        // The loader runs on a worker thread. After the join, idling the main looper delivers the
        // message it posted.
        Thread worker = new Thread(loader);
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the newest answer, and the url check ties it to this loader.
        Message answer = answers.remove(answers.size() - 1);
        assertEquals(loader.url, answer.getData().getString("url"));
        return answer;
    }

    @Test
    public void loadsFromTheNetworkThenFromTheCache() throws Exception {
        // Mounted storage lets the loader write the cache; the other test keeps the default state,
        // under which nothing is cached.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = base + "/red.png";
        // The cache starts empty, so this load fails.
        assertEquals(BaseBitmapLoader.MSG_FAILED, load(new CachedBitmapLoader(imageView, url, context)).what);

        Message fromNetwork = load(new NetworkBitmapLoader(imageView, url, context));
        assertEquals(BaseBitmapLoader.MSG_LOADED, fromNetwork.what);
        assertEquals(4, ((Bitmap) fromNetwork.obj).getWidth());
        assertEquals(1f, ProgressTracker.getInstance().getProgress(url), 0f);
        assertTrue(ImageCacheUtils.getCachedFile(context, url).isFile());
        // With the server stopped, the next image can come only from the cache, and a network load
        // fails.
        server.stop(0);

        Message fromCache = load(new CachedBitmapLoader(imageView, url, context));
        assertEquals(BaseBitmapLoader.MSG_LOADED, fromCache.what);
        Bitmap cached = (Bitmap) fromCache.obj;
        assertEquals(3, cached.getHeight());
        assertEquals(Color.RED, cached.getPixel(1, 1));
        assertEquals(BaseBitmapLoader.MSG_FAILED, load(new NetworkBitmapLoader(imageView, url, context)).what);
    }

    @Test
    public void withoutStorageTheImageIsDecodedFromTheStreamAndNotCached() throws Exception {
        String url = base + "/red.png";
        Message answer = load(new NetworkBitmapLoader(imageView, url, context));
        assertEquals(BaseBitmapLoader.MSG_LOADED, answer.what);
        assertEquals(Color.RED, ((Bitmap) answer.obj).getPixel(0, 0));
        assertFalse(ImageCacheUtils.getCachedFile(context, url).exists());
        // With nothing cached the result is null. The handler is unused because the loader is not
        // run.
        assertNull(new CachedBitmapLoader(null, url, context).loadBitmap(url));
        // a missing image is a failure, not an empty bitmap
        assertEquals(BaseBitmapLoader.MSG_FAILED, load(new NetworkBitmapLoader(imageView, base + "/none.png", context)).what);
    }
}
