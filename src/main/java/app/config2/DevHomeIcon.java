/*
 * Gson model of the single dev home-icon settings object: launcher and banner flags, a banner,
 * launcher specs, several URLs and the JWTSecret string. It carries a subset of a dev-2 entry's
 * keys, with no internal-launcher or supported-version fields. Keys missing from the JSON keep
 * their Java defaults.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevHomeIcon {


    @SerializedName("isNormeVexUrl")
    private boolean isNormeVexUrl;


    @SerializedName("audioDownloadVersionCheckURL")
    private String audioDownloadVersionCheckUrl;


    @SerializedName("domainURL")
    private String domainUrl;


    @SerializedName("audioDownloadURL")
    private String audioDownloadUrl;


    @SerializedName("JWTSecret")
    private String jwtSecret;


    @SerializedName("banner")
    private Banner banner;


    /**
     * Integer flag; a missing key leaves it at 0.
     */
    @SerializedName("needLauncher")
    private int needLauncher;


    @SerializedName("needBanner")
    private int needBanner;



    /**
     * The elements are LauncherSpec, the same type the dev-2 and prod-2 entries use.
     */
    @SerializedName("launcher")
    private List<LauncherSpec> launcher;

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
     * Raw List view of launcher; it is null when the key is absent.
     */
    public final List getLauncher() {
        return launcher;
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
     * Unlike the dev-2 and prod-2 models, this output includes the launcher list, printed through
     * each element's toString.
     */
    @Override
    public final String toString() {
        return
                "DevHomeIcon{" +
                        "audioDownloadVersionCheckURL = '" + audioDownloadVersionCheckUrl + '\'' +
                        ",needLauncher = '" + needLauncher + '\'' +
                        ",banner = '" + banner + '\'' +
                        ",needBanner = '" + needBanner + '\'' +
                        ",domainURL = '" + domainUrl + '\'' +
                        ",jWTSecret = '" + jwtSecret + '\'' +
                        ",audioDownloadURL = '" + audioDownloadUrl + '\'' +
                        ",launcher = '" + launcher + '\'' +
                        ",isNormeVexUrl = '" + isNormeVexUrl + '\'' +
                        "}";
    }
}
