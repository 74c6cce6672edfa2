/*
 * Hosts a web page in a fragment. onCreate reads the url extra and finishes at once if it is
 * missing or empty. Otherwise it registers itself as the shared WebViewSession callback and as the
 * fragment's listener, then adds the fragment to the container. The screen closes when the
 * fragment reports a load error or when a dispatched event is named close. onDestroy drops the
 * session callback only if it still points here.
 */
package com.galsavik.jiowebviewsdk;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import org.json.JSONObject;

public class JioWebViewActivity extends AppCompatActivity implements WebViewCallback {
    public String url = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jio_web_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url", "");
        }
        // Without a url the activity finishes and nothing below is set up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Set after the url check, so a finished activity never becomes the session callback.
        WebViewSession.getInstance().callback = this;
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissionsNeeded = new ArrayList<>();
            if (permissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 1);
            }
        }
        // The fragment loads the page named by the url extra.
        String doc = url;
        JioWebViewFragment webViewFragment =JioWebViewFragment.newInstance(doc);
        webViewFragment.listener = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frameContainer, webViewFragment, null);
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        // Another instance may have replaced the callback since, and clearing it unconditionally
        // would detach that one.
        if (WebViewSession.getInstance().callback == this) {
            WebViewSession.getInstance().callback = null;
        }
        super.onDestroy();
    }

    /** The page's cancel button after a load error (JioWebViewFragment) closes the screen. */
    @Override
    public final void onLoadError() {
        finish();
    }

    @Override
    public final void onPageFinished() {

    }

    @Override
    public final void dispatchEvent(String functionName, JSONObject data) {
        // Any other event name is ignored.
        if (functionName.equals("close")){
            finish();
        }
    }
}
