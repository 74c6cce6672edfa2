/*
 * Callback contract that delivers a profile, a boolean flag and a text together.
 */
package audiovolume;

import app.config2.ProfileData;

public interface ResultCallback {
    void onResult(ProfileData profileData, boolean flag, String text);
}
