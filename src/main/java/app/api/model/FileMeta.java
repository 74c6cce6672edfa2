/*
 * Gson-mapped metadata for a stored file: content length, MD5 and a storage file name under the
 * JSON keys shown. Only the name and MD5 have getters.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileMeta {

    @Expose
    @SerializedName("content-length")
    private Integer contentLength;

    @Expose
    @SerializedName("md5")
    private String md5;

    @Expose
    @SerializedName("cephFileName")
    private String cephFileName;

    public final String getCephFileName() {
        return this.cephFileName;
    }

    public final String getMd5() {
        return this.md5;
    }
}
