/*
 * Gson model holding a single ad type string from "type".
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdTypeBean implements Serializable {
    /**
     * type
     */
    @SerializedName("type")
    public String type;
}
