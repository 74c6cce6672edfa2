/*
 * Shows a JioWebViewFragment for the url extra and closes when the page asks to or fails to load.
 * initData registers this screen as both the shared WebViewSession callback and the fragment's
 * listener. It uses the url that findViewById read, so findViewById must run first. onDestroy
 * unregisters the session callback. A result with request code 2 turns a list of picked contacts
 * into a CreateGroupActivity launch.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.galsavik.jiowebviewsdk.JioWebViewFragment;
import com.galsavik.jiowebviewsdk.WebViewCallback;
import com.galsavik.jiowebviewsdk.WebViewSession;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.core.RcsAppContext;

import java.util.Objects;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import android.view.View;
import android.graphics.Color;

public class PlayAlongWebviewActivity extends BaseActivity implements WebViewCallback {
    public String url;
    public JioWebViewFragment webViewFragment;

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter paramIntentFilter) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_playalong_content;
    }

    @Override
    public final void findViewById() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setVisibility(View.GONE);
    }

    @Override
    public final void initData(Bundle paramBundle) {
        Intent intent = getIntent();
        long longExtra = intent.getLongExtra("user_id", -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList arrayList = new ArrayList();
        }
        WebViewSession session = WebViewSession.instance;
        // WebViewSession.instance is shared, so this replaces any earlier screen's callback.
        session.callback = this;
        this.webViewFragment = JioWebViewFragment.newInstance(url);
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        JioWebViewFragment jioWebViewSDKFragment = this.webViewFragment;
        jioWebViewSDKFragment.listener = this;
        transaction.add(R.id.play_along_container, jioWebViewSDKFragment, null);
        transaction.commit();
    }

    @Override
    public final void dispatchEvent(String str, JSONObject jSONObject) {
        Objects.toString(jSONObject);
        try {
            String string = jSONObject.getString("type");
            // Only an event whose "type" is "close" ends the screen. A payload without "type"
            // throws JSONException, which is ignored.
            if (string != null && string.hashCode() == 94756344 && string.equals("close")) {
                finish();
            }
        } catch (JSONException unused) {
        }
    }

    @Override
    public final void onLoadError() {
        // As the web-view SDK's own host screen does: a page that fails to load closes the screen.
        finish();
    }

    @Override
    public final void onPageFinished() {
        // The transparent background lets the layout behind show through the loaded page.
        this.webViewFragment.webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        // The callback is cleared only if it is still this screen, so a newer screen that took it
        // over keeps it.
        if (WebViewSession.instance.callback == this) {
            WebViewSession.instance.callback = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onRegisterActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // This needs a non-null Intent whose "data" extra is a non-empty list of
        // ContactItemViewModel. Each item's contactId goes into the list passed on, so three
        // picked contacts give three ids. The group name comes from multimedia_url_share_title
        // filled in with the user's own display name.
        if(paramInt1 == 2) {
            if (paramIntent == null) {
                return;
            }
            ArrayList arrayList = (ArrayList) paramIntent.getSerializableExtra("data");
            ArrayList arrayList2 = new ArrayList();
            if (arrayList != null && arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(Long.valueOf(((ContactItemViewModel) it.next()).contactId));
                }
                String str = getString(R.string.multimedia_url_share_title, RcsAppContext.instance.getSelfContact().getDisplayName());
                Intent intent = new Intent(this, CreateGroupActivity.class);
                intent.putExtra("type", 4100);
                intent.putExtra("launch_from_channel", true);
                intent.putExtra("list", arrayList2);
                intent.putExtra("name", str);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> paramMap, int paramInt) {

    }
}
