/*
 * Carries a recording result to the page when run on the UI thread: mode 0 passes Base64 audio to
 * sendAudioRecordedData, and any other mode passes an upload response to
 * sendAudioRecordingUploadResponse.
 */
package com.galsavik.jiowebviewsdk;

public final class JsEvaluateRunnable implements Runnable {
    public final String payload;
    public final JioWebViewFragment fragment;

    /* ------------ 0: recorded audio data, otherwise: audio recording upload response ------------ */
    public final int mode;

    public JsEvaluateRunnable(final JioWebViewFragment fragment, final String data, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.payload = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                payload.substring(0, Math.min(10, payload.length()));
                // Base64 text contains no quote characters, so it can sit inside single quotes
                // unescaped.
                fragment.webView.evaluateJavascript("javascript:sendAudioRecordedData('" + payload + "')", null);
                break;
            default:
                // quote adds the surrounding quotes and escapes the response text into a valid
                // JavaScript string literal.
                fragment.webView.evaluateJavascript("javascript:sendAudioRecordingUploadResponse(" + org.json.JSONObject.quote(payload) + ")", null);
                break;
        }
    }
}
