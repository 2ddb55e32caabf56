/*
 * Gson model of one ad entry, filled from the JSON keys named on each field. isInAssets checks
 * whether a named image is bundled in the app's assets by trying to open it. preloadAd and display
 * use that check to pick the bundled file or the fixed remote base URL before handing it to Glide.
 * All three read the static context on AdManager, so it must be set before any of them is called.
 */
package app.ads;

import android.content.res.AssetManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;

import ads.prophet.AdManager;

import java.io.InputStream;
import java.io.Serializable;

public class AdItem implements Serializable {
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 描述
     */
    @SerializedName("desprion")
    public String description;
    /**
     * icon图标链接
     */
    @SerializedName("icon")
    public String iconUrl;
    /**
     * 大图链接
     */
    @SerializedName("image")
    public String imageUrl;
    /**
     * 按钮文字
     */
    @SerializedName("button")
    public String callToAction;
    /**
     * 跳转链接
     */
    @SerializedName("link")
    public String url;
    /**
     * 包名
     */
    @SerializedName("pkg")
    public String packageName;
    /**
     * 广告类型
     */
    @SerializedName("type")
    public String type;
    
    /**
     * Returns false when opening throws, for example when the name is missing from assets, or when
     * closing throws; otherwise it returns true.
     */
    public final boolean isInAssets(String name) {
        boolean result = true;
        AssetManager am = AdManager.context.getAssets();
        InputStream is = null;
        try {
            is = am.open(name);
        } catch (Exception e) {
            result = false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Bundled assets need no warming, so only remote images are prefixed with the base URL and
     * preloaded into Glide's cache.
     */
    public void preloadAd(String url) {
        if (isInAssets(url)) {
            return;
        }
        url = "https://cdn.example/ads/" + url;
        Glide.with(AdManager.context).load(url).preload();
    }
    
    /**
     * For example, a name found in assets becomes an android_asset file URI. Any other name is
     * appended to the remote base URL before Glide loads it into the view.
     */
    public void display(ImageView imageView, String url) {
        if (isInAssets(url)) {
            url = "file:///android_asset/" + url;
        } else {
            url = "https://cdn.example/ads/" + url;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
