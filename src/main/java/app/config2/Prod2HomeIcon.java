/*
 * Gson model of one entry in the prod-2 list of home-icon settings, with the same keys as a dev-2
 * entry. It holds launcher, internal-launcher and banner flags, supported version numbers, several
 * URLs, the JWTSecret string, a banner and launcher specs. Gson writes the private fields from the
 * annotated keys and leaves Java defaults (0, false, null) for absent ones. Final getters expose
 * every field.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Prod2HomeIcon {


    /**
     * Integer flag read from a JSON number; it is 0 when absent.
     */
    @SerializedName("needAppInternalLauncher")
    private int needAppInternalLauncher;


    @SerializedName("needLauncher")
    private int needLauncher;


    @SerializedName("banner")
    private Banner banner;


    @SerializedName("needBanner")
    private int needBanner;


    @SerializedName("iOSSupportedVersion")
    private int iOSSupportedVersion;


    @SerializedName("AndroidSupportedVersion")
    private int androidSupportedVersion;


    @SerializedName("domainURL")
    private String domainUrl;


    @SerializedName("JWTSecret")
    private String jwtSecret;


    @SerializedName("isNormeVexUrl")
    private boolean isNormeVexUrl;


    @SerializedName("audioDownloadVersionCheckURL")
    private String audioDownloadVersionCheckUrl;


    /**
     * The key is spelled appInteral; the annotation must match the JSON exactly, or the field
     * stays null.
     */
    @SerializedName("appInteral")
    private LauncherSpec appInternal;


    @SerializedName("launcher")
    private List<LauncherSpec> launcher;


    @SerializedName("audioDownloadURL")
    private String audioDownloadUrl;

    public final int getAndroidSupportedVersion() {
        return androidSupportedVersion;
    }

    /**
     * This getter exists here but not on the dev-2 model.
     */
    public final int getIOSSupportedVersion() {
        return iOSSupportedVersion;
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
     * Raw List of LauncherSpec elements, or null when the launcher key is missing.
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
     * Prints every field except the launcher list.
     */
    @Override
    public final String toString() {
        return
                "Prod2HomeIcon{" +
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
                        ",isNormeVexUrl = '" + isNormeVexUrl + '\'' +
                        "}";
    }
}
