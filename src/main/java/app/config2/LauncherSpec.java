/*
 * Gson model of a launcher: click URL, launcher URL, logo URL and size string, read from the keys
 * clickURL, launcherURL, launcherLogoURL and launcherSize and exposed through final getters.
 * Absent keys read as null.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class LauncherSpec {
    public final String getLauncherUrl(){
        return launcherUrl;
    }

    /**
     * The size arrives as a string, so any numeric use needs parsing by the caller.
     */
    public final String getLauncherSize() {
        return launcherSize;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getLauncherLogoUrl() {
        return launcherLogoUrl;
    }

    @SerializedName("clickURL")
    private String clickUrl;


    @SerializedName("launcherURL")
    private String launcherUrl;


    @SerializedName("launcherLogoURL")
    private String launcherLogoUrl;


    @SerializedName("launcherSize")
    private String launcherSize;



    /**
     * The output starts with LauncherItem{, the same label LauncherItem prints.
     */
    @Override
    public final String toString() {
        return
                "LauncherItem{" +
                        "clickURL = '" + clickUrl + '\'' +
                        ",launcherURL = '" + launcherUrl + '\'' +
                        ",launcherLogoURL = '" + launcherLogoUrl + '\'' +
                        ",launcherSize = '" + launcherSize + '\'' +
                        "}";
    }
}
