/*
 * Top-level Gson model holding the prod, dev, prod-2 and dev-2 home-icon settings under those JSON
 * keys. Its selector picks which prod settings apply.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeIconConfig {


    @SerializedName("prod")
    private HomeIconConfig2 prodHomeIcon;


    @SerializedName("dev")
    private DevHomeIcon devHomeIcon;


    @SerializedName("prod-2")
    private List<Prod2HomeIcon> prod2HomeIcon;


    @SerializedName("dev-2")
    private List<Dev2HomeIcon> dev2HomeIcon;

    /**
     * Get the Prod2 list if it is not empty, otherwise the prod config,
     * which may be null.
     */
    public final Object getEffectiveIcon() {
        // A prod-2 array that is present but empty falls through to prod, and the dev and dev-2
        // sections are never returned. Callers must test the result's type, since it may be a List
        // or the prod object.
        if (prod2HomeIcon != null && prod2HomeIcon.size() > 0) {
            return prod2HomeIcon;
        }
        if (prodHomeIcon != null) {
            return prodHomeIcon;
        }
        return null;
    }

    @Override
    public final String toString() {
        return
                "PlayAlongJSONModel{" +
                        "prodHomeIcon = '" + prodHomeIcon + '\'' +
                        ",devHomeIcon = '" + devHomeIcon + '\'' +
                        ",prod2HomeIcon = '" + prod2HomeIcon + '\'' +
                        ",dev2HomeIcon = '" + dev2HomeIcon + '\'' +
                        "}";
    }
}
