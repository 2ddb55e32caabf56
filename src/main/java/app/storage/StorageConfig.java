/*
 * Computes, once when the class is loaded, the app's download folder inside the public Downloads
 * directory and a fixed list of offered locales. getDownloadDir is read through the INSTANCE
 * singleton, while getSupportedLocales is static.
 */
package app.storage;

import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StorageConfig {
  public static final StorageConfig INSTANCE = new StorageConfig();
  /** Folder inside the public downloads directory where the app stores its files. */
  public static final String downloadDir;
  /** Languages offered by the app; the first entry is null. */
  public static final List<Locale> supportedLocales;
  
  static {
    File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    Intrinsics.checkNotNullExpressionValue(downloadsDirectory, "Environment.getExternalS\u2026ment.DIRECTORY_DOWNLOADS)");
    // The path ends with a separator, so a file name can be appended directly. For a Downloads
    // path of /sdcard/Download the result is /sdcard/Download/, then the folder name, then a
    // trailing /.
    downloadDir = downloadsDirectory.getPath() + File.separator + "TiktokDownloader" + File.separator;
    Locale[] locales = {null, new Locale("de"), new Locale("es"), new Locale("en"), new Locale("fil"),
        new Locale("fr"), new Locale("in"), new Locale("it"), new Locale("ms"), new Locale("pt"),
        new Locale("ru"), new Locale("tr"), new Locale("ar"), new Locale("fa"), new Locale("hi"),
        new Locale("te"), new Locale("th"), new Locale("ko"), Locale.TAIWAN, Locale.SIMPLIFIED_CHINESE,
        new Locale("ja")};
    // The array literal is never empty, so the asList branch is always taken.
    supportedLocales = locales.length > 0 ? ArraysKt.asList(locales) : CollectionsKt.<Locale>emptyList();
  }
  
  public final String getDownloadDir() {
    return downloadDir;
  }
  
  public static List<Locale> getSupportedLocales() {
    return supportedLocales;
  }
}
