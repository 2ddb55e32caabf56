/*
 * Gson model of the config payload: an integer version plus the list of ad entries under
 * "src_list", both printed by toString.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.ads.AdItem;

import java.io.Serializable;
import java.util.List;

public class ProphetConfigBean implements Serializable {
    
    /**
     * version
     */
    @SerializedName("version")
    public int version;
    /**
     * 广告列表
     */
    @SerializedName("src_list")
    public List<AdItem> srcList;
    
    @Override
    public String toString() {
        return "ProphetFirebaseBean{" + "version=" + version + ", mProphetSrcList=" + srcList + '}';
    }
}
