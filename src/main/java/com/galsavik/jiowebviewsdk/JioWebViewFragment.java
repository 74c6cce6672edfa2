/*
 * Embeds a WebView page and bridges it to native features. The page calls android.__externalCall
 * with Base64-encoded JSON. The bridge routes each message by its "type" to local handlers for
 * sounds, audio recording, sharing, dialing and browser launch, and forwards the rest to the host
 * activity's dispatchEvent. Replies reach the page by evaluating its global JavaScript functions.
 * The WebViewSession singleton carries shared state: the start URL, the host activity, user
 * details, and a latitude/longitude that Google location callbacks keep current between onStart
 * and onPause. A recording ends either in a multipart upload or as Base64 sent back to the page.
 */
package com.galsavik.jiowebviewsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.Recorder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timer.ControlsHideTimer;

/**
 * The fragment implements the location callbacks itself, so one instance is both the
 * GoogleApiClient's connection listener and the receiver of fused location updates.
 */
public class JioWebViewFragment extends Fragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Created early by newInstance from the session context or, if still null, in onViewCreated;
     * either way it is then inserted into loadingContainer.
     */
    public WebView webView;
    public RelativeLayout loadingContainer;
    public RelativeLayout errorFrameLayout;
    public TextView errorMessageText;
    public RelativeLayout cancelLayout;
    public ImageView closeImage;
    /**
     * Read by stopRecording, whose upload branch posts its UI task only when this layout was
     * found.
     */
    public RelativeLayout iplDialogLayout;
    /**
     * Loop flag and sound name from the last playSound request; prepareSound reads soundLooping
     * when it starts the player.
     */
    public boolean soundLooping;
    public String soundPath;
    public MediaPlayer mediaPlayer;
    public static final int NO_ACTION = 0;
    /**
     * Folder under the external storage root; prepareSound refuses any name that resolves outside
     * it.
     */
    private static final String SOUND_FOLDER = "/.sounds/";
    /**
     * Host activity, cast to WebViewCallback wherever events are forwarded; while it is null those
     * events are dropped.
     */
    public AppCompatActivity listener;
    /**
     * Guards startRecording and stopRecording, so a second start or a second stop in a row does
     * nothing.
     */
    public boolean recording = false;

    /**
     * Built in onCreateView, connected in onStart only when fine location is granted, and
     * disconnected in onPause.
     */
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    public Location lastLocation;
    /**
     * Limit handed to the recording timer; handleStartRecording overwrites it from the page's
     * "duration", falling back to the same 5000.
     */
    public long maxDuration = 5000;
    public ControlsHideTimer recordingTimer;
    /**
     * Set from the page's "audio_upload_api"; when it is empty, stopRecording sends the recording
     * to the page as Base64 instead of uploading it.
     */
    public String audioUploadApi  = "";

    /**
     * Created lazily by createRecorder and set back to null by stopRecording, so every recording
     * gets a new recorder writing the same audioFile.
     */
    public Recorder recorder;
    public File audioFile;

    /**
     * Stores url in the shared session, so the latest call decides what setupWebView loads. The
     * WebView is built here only when the session already has a context.
     */
    public static JioWebViewFragment newInstance(String url) {
        WebViewSession.getInstance().baseUrl = url;
        JioWebViewFragment jioWebViewFragment = new JioWebViewFragment();
        if (WebViewSession.getInstance().context != null) {
            jioWebViewFragment.webView = new WebView(WebViewSession.getInstance().context);
        }
        return jioWebViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment registers itself for both connection callbacks and connection failures; the
        // client is connected later, in onStart.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jio_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iplDialogLayout = view.findViewById(R.id.ipl_dialog_rl);
        loadingContainer = view.findViewById(R.id.rl_loading_container);
        errorFrameLayout =view.findViewById(R.id.frame_loading_error_message);
        errorMessageText =view.findViewById(R.id.tv_loading_error_message);
        cancelLayout =  view.findViewById(R.id.rl_cancel);
        closeImage =  view.findViewById(R.id.closeImg);

        closeImage.setColorFilter(getContext().getResources().getColor(R.color.light_gray));
        errorMessageText.setText(getResources().getString(R.string.we_are_unable_to_process));

        // Covers the case where newInstance ran without a session context.
        if (webView == null) {
            webView = new WebView(getContext());
        }
        if (webView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            // Index 0 places the WebView first among the container's children, so any children
            // already in the container are drawn above it.
            loadingContainer.addView(webView, 0);
        }

        cancelLayout.setOnClickListener(this);
        // Must follow the block above: setupWebView configures and loads webView, which is
        // non-null from here on.
        setupWebView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // In this class only cancelLayout registers this listener, so tapping it reports a load
        // error to the host.
        if (listener != null) {
            ((WebViewCallback) listener).onLoadError();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String orientation = "";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "landscape";
        } else {
            orientation = "portrait";
        }

        // Calls the page's global orientationChanged with "landscape" or "portrait"; any
        // orientation other than landscape counts as portrait.
        webView.evaluateJavascript("javascript:orientationChanged('" + orientation + "')", null);
    }

    /**
     * The previous player is released before it is replaced, and the new one stays unprepared when
     * the file checks below fail. The name resolves against <external root>/.sounds/, so
     * "tick.mp3" plays <root>/.sounds/tick.mp3, while "../x" fails isInsideFolder and nothing
     * plays. Playback also needs READ_EXTERNAL_STORAGE, and every error is printed and swallowed.
     */
    public void prepareSound(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        soundPath = path;
        try {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File soundFolder = new File(root + SOUND_FOLDER);
            File file = new File(soundFolder, soundPath);
            if (isInsideFolder(soundFolder, file) && file.exists()) {
                int callingOrSelfPermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (callingOrSelfPermission == PackageManager.PERMISSION_GRANTED) {
                    mediaPlayer.setDataSource(root + SOUND_FOLDER + soundPath);
                    mediaPlayer.setLooping(soundLooping);
                    // prepare() loads synchronously and blocks the calling thread until the file
                    // is ready to start.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The appended
     * separator stops a sibling with the same prefix from matching: for folder /s/.sounds the
     * prefix is "/s/.sounds/", so /s/.sounds2/a is rejected while /s/.sounds/a passes.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    public void setupWebView() {
        WebViewSession webViewSession = WebViewSession.getInstance();

        // Enable remote debugging with "chrome://inspect" in Chrome.
        if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Together with LOAD_NO_CACHE and the disabled app cache below, this makes every load
        // fetch the page fresh instead of reusing stored copies.
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(false);
        // Lets page scripts start audio and video without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        try {
            // Exposes the bridge to page scripts as window.android, the entry point for
            // android.__externalCall and android.onError.
            webView.addJavascriptInterface(new JavascriptWebviewInterface(), "android");
            // Posting queues the load behind the current UI work, so the two clients set below are
            // in place before the URL starts loading.
            webView.post(() -> webView.loadUrl(webViewSession.baseUrl));
        } catch (Exception e){
            e.getLocalizedMessage();
        }

        try {
            /*Initializing web clients*/
            webView.setWebChromeClient(new WebChromeDelegate(this, 0));
            webView.setWebViewClient(new WebViewClientDelegate(this, 0));
        } catch (Exception e){
            e.getLocalizedMessage();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else if (requestCode == 155) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(
                        getActivity(),
                        "Video saved to:\n" +
                                intent.getData(), Toast.LENGTH_LONG).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(
                        getActivity(),
                        "Video recording cancelled.",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(
                        getActivity(),
                        "Failed to record video",
                        Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Takes the first recognition result. JSONObject.quote wraps and escapes it, so text
            // like say "hi" arrives at the page's sendTextForSpeech as a valid string literal.
            ArrayList<String> texts = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String queryResult = texts.get(0);

            final String script = "javascript:sendTextForSpeech(" + JSONObject.quote(queryResult) + ")";
            webView.evaluateJavascript(script, null);
        }

    }

    public class JavascriptWebviewInterface {
        public final JioWebViewFragment fragment = JioWebViewFragment.this;

        private JavascriptWebviewInterface() {
        }

        @JavascriptInterface
        public void __externalCall(String message) {
            // The page sends its JSON Base64-encoded; the decoded bytes become a String in the
            // platform default charset.
            String decoded = new String(Base64.decode(message, Base64.DEFAULT));

            /**
             * Parse the 'message' JSON and take the type processing here
             */
            try {
                JSONObject payload = new JSONObject(decoded);
                // getString throws when "type" is missing, which ends handling in the catch at the
                // bottom.
                String type = payload.getString("type");
                payload.toString();

                if (type == null) {
                    return;
                }

                // Most types are forwarded unchanged to the host's dispatchEvent. The cases with
                // their own handling are sounds, recording, browser, dialing, sharing, user
                // details, ad parameters and loading completion.
                switch (type) {
                    case "invite":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    // Both tick and internal-sound messages play the file named by "name", looping
                    // when "loop" is true; a message without "name" plays nothing.
                    case "startTick":
                    case "playinternalsound":
                        String path = payload.optString("name", null);
                        boolean isLoop = payload.optBoolean("loop", false);

                        if (path != null) {
                            playSound(JioWebViewFragment.this, path, isLoop);
                        }
                        break;
                    case "stopTick":
                    case "stopsound":
                        stopSound();
                        break;
                    case "start_audio_recording":
                        // Passes the raw decoded JSON so the handler can read "duration" and
                        // "audio_upload_api" itself.
                        handleStartRecording(JioWebViewFragment.this, decoded);
                        break;
                    case "stop_audio_recording":
                        stopRecording();
                        break;
                    case "launchbrowser":
                        // Opens "value" with ACTION_VIEW and lets the system pick an app for the
                        // link; an empty value opens nothing.
                        String link1 = payload.optString("value", null);
                        if (link1.length() > 0) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link1));
                            startActivity(browserIntent);
                        }
                        break;
                    // Handled the same way as launchbrowser; the braces scope the local url and
                    // browserIntent names.
                    case "launchcustombrowser": {
                        String url = payload.optString("value", null);
                        if (url.length() > 0) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        }
                        break;
                    }
                    case "jwt":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "sendJWT":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "makeCall":
                        // ACTION_DIAL opens the dialer with the number filled in, without placing
                        // the call; a value of 555 becomes tel:555.
                        String number = payload.optString("value", null);
                        if (number.length() > 0) {
                            number = "tel:" + number;
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
                            startActivity(intent);
                        }
                        break;

                    case "share":
                        shareText(payload);
                        break;
                    case "social_share":
                        // Here "desc" holds a second JSON document as a string, which is parsed
                        // for its own "desc" text and "shareURI". If "desc" is not a string, the
                        // cast throws and the catch at the bottom ends handling.
                        JSONObject jsonObject = new JSONObject((String) payload.get("desc"));
                        jsonObject.toString();
                        String desc = jsonObject.getString("desc");
                        String shareURI = jsonObject.getString("shareURI");
                        shareSocial(shareURI, desc, payload);
                        break;

                    // Forwarded under the fixed type "close", which equals the matched type.
                    case "close":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent("close", payload);
                        }
                        break;

                    case "userDetails":
                        sendUserDetails2();
                        break;
                    case "adparams":
                        // Answers on the native side only once a location has been stored in the
                        // session; until then the request goes to the host instead.
                        if (WebViewSession.getInstance().latitude != null && WebViewSession.getInstance().longitude != null) {
                            try {
                                if (webView != null) {
                                    JSONObject json = WebViewSession.getInstance().getDeviceInfo();
                                    // The device info JSON is embedded in single quotes as a
                                    // string argument, and the call is posted because this method
                                    // runs off the UI thread.
                                    final String script = "javascript:sendAdParams('" + json + "')";
                                    webView.post(() -> webView.evaluateJavascript(script, null));
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        } else {
                            if (listener != null) {
                                ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                            }
                        }
                        break;

                    case "playJioCinemaVideo":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "playvideo":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;

                    case "camera":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "microphone":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "deeplink":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "playsound":
                        // Plays "name" once, without looping, and only when "path" is "NA" in any
                        // letter case: "na" plays, and any other path does nothing.
                        String path1 = payload.optString("path", null);
                        if (path1.length() > 0 && path1.equalsIgnoreCase("NA")) {
                            playSound(JioWebViewFragment.this, payload.optString("name", null), false);
                        }
                        break;
                    case "sound":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "playInPortraitMode":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "playInLandScapeMode":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;

                    case "gameStart":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    case "gameEnd":
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }

                        break;

                    // The hide step is posted to the UI thread before the host hears of the event.
                    case "loadingCompleted":
                        // hide the main loading view.
                        webView.post(new HideWebViewRunnable(this));
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                    default:
                        /**
                         * Implemented one method in Listener that will consider the type and data and dispatch the
                         * event which can be taken and acted upon in the activity
                         */
                        if (listener != null) {
                            ((WebViewCallback) listener).dispatchEvent(payload.optString("type", "NONE"), payload);
                        }
                        break;
                }
            } catch (Exception e) {
                // Any parse or handling error ends here, with no reply to the page.
                e.getLocalizedMessage();
            }
        }

        /**
         * Errors the page reports are only logged; a null argument is logged as "null".
         */
        @JavascriptInterface
        public void onError(String payload) {
            Log.e("JioWebViewFragment", String.valueOf(payload));
        }
    }

    /**
     * Sends age and gender from the session to the page's sendUserDetails as a JSON string in
     * single quotes. The call is posted to the UI thread because the bridge calls this method off
     * it.
     */
    public void sendUserDetails2() {
        try {
            if (webView != null) {
                WebViewSession session = WebViewSession.getInstance();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("UserAge", session.userAge);
                    obj.put("UserGender", session.userGender);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String script = "javascript:sendUserDetails('" + obj + "')";
                webView.post(() -> webView.evaluateJavascript(script, null));

            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }


    public void shareText(JSONObject payload) {
        try {

            payload.toString();
            // Nothing is shared unless the payload has "desc"; the "" + step turns any JSON value,
            // number or string, into the shared text.
            if (payload.length() > 0 && payload.has("desc")) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, ""
                        + payload.get("desc"));
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

    }

    /**
     * The shared text is desc, a line break, then the URI; as in shareText, the payload is checked
     * only for a "desc" key.
     */
    public void shareSocial(String shareUrI, String desc, JSONObject payload) {
        payload.toString();

        try {
            payload.toString();
            if (payload.length() > 0 && payload.has("desc")) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, desc
                        + "\n" + shareUrI);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

    }

    /**
     * Records the name and loop flag on the fragment before prepareSound, which reads
     * soundLooping; looping and start are then applied again. Any exception from the player is
     * printed and swallowed.
     */
    public static void playSound(JioWebViewFragment fragment, String path, boolean loop) {
        fragment.soundPath = path;
        fragment.soundLooping = loop;
        try {
            fragment.prepareSound(fragment.soundPath);
            fragment.mediaPlayer.setLooping(fragment.soundLooping);
            fragment.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the player only if it is playing but releases any existing one, then clears the field
     * so the next prepareSound has nothing old to release.
     */
    private void stopSound() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole recording into one array sized from the file length and encodes it with
     * NO_WRAP. The Base64 then has no line breaks that would split the page's single-quoted
     * argument.
     */
    public void sendRecordedAudio() {
        byte audioBytes[];
        String str = null;
        try (FileInputStream fis = new FileInputStream(audioFile)) {
            audioBytes = new byte[(int) audioFile.length()];
            //read file into bytes[]
            fis.read(audioBytes);
            str = Base64.encodeToString(audioBytes, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String path = str;
        final Runnable runnable = new JsEvaluateRunnable(JioWebViewFragment.this, path, 0);
        // The page is told only while the session activity exists and is not finishing; otherwise
        // the data is dropped.
        if (WebViewSession.getInstance().activity != null && !WebViewSession.getInstance().activity.isFinishing()) {
            WebViewSession.getInstance().activity.runOnUiThread(runnable);
        }
    }

    /**
     * Mode 1 makes JsEvaluateRunnable pass the response, quoted, to
     * sendAudioRecordingUploadResponse, under the same live-activity check as sendRecordedAudio.
     */
    public static void sendUploadResponse(JioWebViewFragment fragment, String response) {
        final Runnable runnable = new JsEvaluateRunnable(fragment,response,1);
        if (WebViewSession.getInstance().activity != null && !WebViewSession.getInstance().activity.isFinishing()) {
            WebViewSession.getInstance().activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void onStart() {
        // Without fine location the client never connects, so the session gets no coordinates and
        // adparams messages go to the host.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            if (apiClient != null)
                apiClient.connect();
        }
        super.onStart();
    }

    /**
     * Rechecks the permission, seeds the session with the last known fix if there is one, then
     * asks for high-accuracy updates every 60000 ms, delivered to onLocationChanged.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Fetch last known location
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            WebViewSession.getInstance().latitude = String.valueOf(lastLocation.getLatitude());
            WebViewSession.getInstance().longitude = String.valueOf(lastLocation.getLongitude());
        }


        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(60000L);
        locationRequest.setFastestInterval(60000L);

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Rechecks the live permission state instead of reading grantResults. Code 102 matches the
        // request made in handleStartRecording, so a grant resumes the recording that was waiting
        // on it.
        switch (requestCode) {
            case 101: {
                int WriteExternalPermissionCheck = ContextCompat.checkSelfPermission(WebViewSession.getInstance().activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (WriteExternalPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WebViewSession.getInstance().activity.getApplicationContext(), "Need Storage access permission to store the captured Image", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 102: {
                int RecordAudioPermissionCheck = ContextCompat.checkSelfPermission(WebViewSession.getInstance().activity, Manifest.permission.RECORD_AUDIO);
                if (RecordAudioPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                } else {
                    Toast.makeText(WebViewSession.getInstance().activity.getApplicationContext(), "Need Audio recording permission to start.", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    /**
     * Coordinates are kept as strings in the session, where the adparams case tests them for null.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            WebViewSession.getInstance().latitude = String.valueOf(location.getLatitude());
            WebViewSession.getInstance().longitude = String.valueOf(location.getLongitude());
        }
    }


    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not just this one.
     * Location updates are removed while the client is still connected, and only then is it
     * disconnected.
     */
    @Override
    public void onPause() {
        try {
            if (webView != null) {
                webView.pauseTimers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        super.onPause();
    }

    /**
     * Undoes pauseTimers; location updates restart only through onStart.
     */
    @Override
    public void onResume() {
        try {
            if (webView != null) {
                webView.resumeTimers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Reads "duration" and "audio_upload_api", defaulting to 5000 and empty; if the JSON fails to
     * parse, the previous values stay. Recording starts at once when RECORD_AUDIO is held;
     * otherwise the permission is requested with code 102, and onRequestPermissionsResult starts
     * recording on a grant.
     */
    public static void handleStartRecording(JioWebViewFragment fragment, String decoded){
        try {
            JSONObject jsonObject = new JSONObject(decoded);
            fragment.maxDuration = jsonObject.optLong("duration", 5000);
            fragment.audioUploadApi = jsonObject.optString("audio_upload_api", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String perm = Manifest.permission.RECORD_AUDIO;

        if (ContextCompat.checkSelfPermission(WebViewSession.getInstance().activity, perm) == PackageManager.PERMISSION_GRANTED) {
            // we already have the permission
            fragment.startRecording();
        } else {
            // we do not have the permission..
            // ask permission
            fragment.requestPermissions(new String[]{perm}, 102);
        }
    }


    /**
     * Does nothing while already recording. recording turns true only when a recorder exists, and
     * any earlier timer is cancelled before a new one starts with maxDuration, so a single timer
     * tracks the current recording.
     */
    public void startRecording() {
        if (!recording) {
            if (recorder == null) {
                createRecorder();
            }
            if (recorder != null) {
                recorder.startRecording();
                recording = true;

                long maxDuration = this.maxDuration;
                if(recordingTimer != null){
                    recordingTimer.cancel();
                }
                recordingTimer = new ControlsHideTimer(this,maxDuration,1000,1);
                recordingTimer.start();
            }
        }
    }

    /**
     * Does nothing unless recording. The flag and the recorder are cleared even when stopping
     * throws, so the next start builds a fresh recorder. With an upload URL the file goes out as a
     * multipart upload; without one it is sent to the page as Base64.
     */
    public void stopRecording() {
        if (recording) {
            // We immediately cancel timer and stop and send recording data.
            if(recordingTimer != null){
                recordingTimer.cancel();
            }
            if (recorder != null) {
                try {
                    recorder.stopRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.getMessage();
                }
                recording = false;
                recorder = null;

                // Upload data to API and pass the response.
                if(!TextUtils.isEmpty(audioUploadApi)) {
                    String url  = audioUploadApi;
                    Activity activity = WebViewSession.getInstance().activity;

                    if(iplDialogLayout != null && activity != null && !activity.isFinishing()){
                        // The UI task is posted only while the dialog layout exists and the
                        // activity is alive.
                        activity.runOnUiThread(new com.galsavik.jioads.network.FetchTask(this,12));
                    }

                    // The upload URL serves both as Retrofit's base URL and as the absolute @Url
                    // of the call, so the request goes to that URL as given.
                    Retrofit retrofit = createApiService(url);
                    AudioUploadService mService = retrofit.create(AudioUploadService.class);

                    MediaType mediaType = MediaType.parse("audio/*");

                    File file = audioFile;

                    //create the request body with the file
                    RequestBody requestBody = RequestBody.create(mediaType, file);

                    //send the file through the service call
                    MultipartBody.Part body = MultipartBody.Part.createFormData("audio_file", audioFile.getName(), requestBody);
                    Call<ResponseBody> call = mService.uploadAudio(url, body);

                    // enqueue runs the request off the calling thread and reports to
                    // ResponseCallback later, so stopRecording returns at once.
                    call.enqueue(new ResponseCallback(0,this,activity));

                } else {
                    sendRecordedAudio();
                }

            }
        }
    }

    public void createRecorder() {
        // Each recorder writes recording.wav in the app's external music folder, so a new
        // recording replaces the previous file.
        audioFile= new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "recording.wav");
        // The recorder pulls audio from the source AudioSourceFactory supplies and hands each
        // chunk to a listener that ignores it.
        recorder = OmRecorder.wav(new PullTransport.Default(AudioSourceFactory.createPullableSource(),new AudioChunkListener()), audioFile);
    }

    public static Retrofit createApiService(String url) {
        // Each upload gets a new client with default settings.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = createApiService(okHttpClient, url);
        return retrofit;
    }

    private static Retrofit createApiService(OkHttpClient okHttpClient, String url) {
        Retrofit.Builder builder = new Retrofit.Builder();

        // Retrofit requires a base URL ending in "/", so one is appended: a URL ending in
        // "/upload" becomes one ending in "/upload/".
        if (!url.endsWith("/")) {
            url += "/";
        }

        builder.baseUrl(url);
        builder.client(okHttpClient);
        // The scalars converter lets Retrofit handle plain String and primitive bodies.
        builder.addConverterFactory(ScalarsConverterFactory.create());

        return builder.build();
    }
}
