/*
 * Gson model of one launcher entry with click, launcher and logo URLs and a size string, mapped
 * from the same four keys as LauncherSpec. It declares no getters, so outside code sees its values
 * through toString.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class LauncherItem {


    @SerializedName("clickURL")
    private String clickUrl;


    @SerializedName("launcherURL")
    private String launcherUrl;


    @SerializedName("launcherLogoURL")
    private String launcherLogoUrl;


    @SerializedName("launcherSize")
    private String launcherSize;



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
