/*
 * Declares what a video mediation controller offers: adding a mediation URL with its partner
 * controller, size, ids and maximum duration, reading position, duration and volume, loading a
 * JSON config, pausing, muting, starting and releasing.
 */
package app.ads.mediation;

import com.jioads.mediation.partners.videoutils.JioMediationVideoController;

import org.json.JSONException;
import org.json.JSONObject;

public interface VideoMediationController {

    void addMediationUrl(
            String url,
            JioMediationVideoController mediationController,
            int width,
            int height,
            Integer vastId,
            Integer adId,
            String adMaxDuration
    ) throws JSONException;

    int getCurrentPosition();

    int getVideoAdDuration();

    int getVolume();

    void loadConfig(JSONObject adConfig);

    void pauseAdFromMediation(boolean isPaused);

    void release();

    void setMuted(boolean isMuted);

    void start();
}
