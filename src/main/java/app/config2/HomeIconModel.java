/*
 * Flat, publicly writable copy of the home-icon fields found in the prod-2 and dev-2 entries. It
 * has no parsing annotations, so code must assign each field itself.
 */
package app.config2;

import java.util.List;

public final class HomeIconModel {


    public int needAppInternalLauncher;


    public int needLauncher;


    public Banner banner;


    public int needBanner;


    public int androidSupportedVersion;

    /** The config's iOSSupportedVersion (1: the icon opens its launcher; MainClickHandler). */
    public int iOSSupportedVersion;


    public String domainUrl;


    public String jwtSecret;


    public boolean isNormeVexUrl;


    public String audioDownloadVersionCheckUrl;


    public LauncherSpec appInternal;


    /**
     * Raw List; this class does not enforce the element type.
     */
    public List launcher;


    public String audioDownloadUrl;

    /**
     * Prints only some of the fields; the internal-launcher flag, the supported versions and
     * appInternal are left out.
     */
    @Override
    public String toString() {
        return 
                "HomeIconModel{" + 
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
