/*
 * Gson model of one entry in the dev-2 list of home-icon settings. It holds flags for showing a
 * launcher, an internal launcher and a banner, supported version numbers, several URLs, a banner
 * and launcher specs. Gson fills the private fields from the key named in each annotation and
 * keeps Java defaults (0, false, null) for keys missing from the JSON. Callers read the values
 * through the final getters.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dev2HomeIcon {

    /**
     * Integer flag rather than boolean, so the JSON carries a number here; an absent key reads as
     * 0.
     */
    @SerializedName("needAppInternalLauncher")
    private int needAppInternalLauncher;

    /**
     * Mapped from the key spelled appInteral; changing the annotation value would stop Gson
     * filling this field.
     */
    @SerializedName("appInteral")
    private LauncherSpec appInternal;

    @SerializedName("JWTSecret")
    private String jwtSecret;


    /**
     * Parsed and printed by toString, but this class declares no getter for it.
     */
    @SerializedName("iOSSupportedVersion")
    private int iOSSupportedVersion;


    @SerializedName("AndroidSupportedVersion")
    private int androidSupportedVersion;


    /**
     * Gson fills this from the JSON key "isNormeVexUrl", separately from the is-prefix getter.
     */
    @SerializedName("isNormeVexUrl")
    private boolean isNormeVexUrl;


    @SerializedName("audioDownloadVersionCheckURL")
    private String audioDownloadVersionCheckUrl;


    @SerializedName("domainURL")
    private String domainUrl;


    @SerializedName("audioDownloadURL")
    private String audioDownloadUrl;


    @SerializedName("banner")
    private Banner banner;


    @SerializedName("needLauncher")
    private int needLauncher;


    @SerializedName("needBanner")
    private int needBanner;



    @SerializedName("launcher")
    private List<LauncherSpec> launcher;

    public final int getAndroidSupportedVersion() {
        return androidSupportedVersion;
    }

    public final LauncherSpec getAppInternal() {
        return appInternal;
    }

    public final String getAudioDownloadUrl() {
        return audioDownloadUrl;
    }

    public final String getAudioDownloadVersionCheckUrl() {
        return audioDownloadVersionCheckUrl;
    }

    public final Banner getBanner() {
        return banner;
    }

    public final String getDomainUrl() {
        return domainUrl;
    }

    public final String getJwtSecret() {
        return jwtSecret;
    }

    /**
     * Returns the raw List of LauncherSpec elements, or null when the JSON has no launcher key.
     */
    public final List getLauncher() {
        return launcher;
    }

    public final int getNeedAppInternalLauncher() {
        return needAppInternalLauncher;
    }

    public final int getNeedBanner() {
        return needBanner;
    }

    public final int getNeedLauncher() {
        return needLauncher;
    }

    public final boolean isNormeVexUrl() {
        return isNormeVexUrl;
    }

    /**
     * The output labels the isNormeVexUrl field as isFromNormeVex and leaves out the launcher
     * list.
     */
    @Override
    public final String toString() {
        return
                "Dev2HomeIcon{" +
                        "needAppInternalLauncher = '" + needAppInternalLauncher + '\'' +
                        ",needLauncher = '" + needLauncher + '\'' +
                        ",banner = '" + banner + '\'' +
                        ",needBanner = '" + needBanner + '\'' +
                        ",iOSSupportedVersion = '" + iOSSupportedVersion + '\'' +
                        ",AndroidSupportedVersion = '" + androidSupportedVersion + '\'' +
                        ",appInteral = '" + appInternal + '\'' +
                        ",audioDownloadVersionCheckURL = '" + audioDownloadVersionCheckUrl + '\'' +
                        ",domainURL = '" + domainUrl + '\'' +
                        ",JWTSecret = '" + jwtSecret + '\'' +
                        ",audioDownloadURL = '" + audioDownloadUrl + '\'' +
                        ",isFromNormeVex = '" + isNormeVexUrl + '\'' +
                        "}";
    }
}
