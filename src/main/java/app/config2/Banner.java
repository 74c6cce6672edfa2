/*
 * Gson model of a banner's three URLs (click, web and image), read from the keys clickURL, webURL
 * and imageURL and exposed through final getters. Each is null when its key is absent.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class Banner {


    @SerializedName("clickURL")
    private String clickUrl;


    @SerializedName("webURL")
    private String webUrl;


    @SerializedName("imageURL")
    private String imageUrl;

    public final String getClickUrl(){
        return clickUrl;
    }

    public final String getImageUrl(){
        return imageUrl;
    }

    public final String getWebUrl(){
        return webUrl;
    }


    @Override
    public final String toString() {
        return 
                "Banner{" + 
                        "clickURL = '" + clickUrl + '\'' + 
                        ",webURL = '" + webUrl + '\'' + 
                        ",imageURL = '" + imageUrl + '\'' + 
                        "}";
    }
}
