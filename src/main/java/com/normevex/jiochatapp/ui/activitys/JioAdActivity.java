package com.normevex.jiochatapp.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.JioAdLoader;

/**
 * The full-window ad shown when a call ends (AVActivity opens it once the call's ad spot is
 * prepared): the spot's ad view centred in the screen's container, closed by its close button.
 * AdListDialog's ad mode shows the tab switch ad the same way.
 */
public class JioAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jio_ad_transparent);
        ViewGroup container = findViewById(R.id.adview_container);
        // A recreated screen must not show the ad twice.
        container.removeAllViews();
        JioAdView adView = JioAdLoader.getAdView(this, "AD_SPOT_ID");
        View view = adView.getAdView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(view, params);
        adView.loadAd();
        findViewById(R.id.adview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
