/*
 * Gson model carrying an integer version read from the "version" key.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionBean implements Serializable {
    /**
     * version
     */
    @SerializedName("version")
    public int version;
}
