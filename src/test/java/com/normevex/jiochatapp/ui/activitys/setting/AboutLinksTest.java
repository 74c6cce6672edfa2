package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.ShowPrivacyPolicyActivity;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The About screen's links (feedback and the version check: SettingsScreensTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class AboutLinksTest {

    @Test
    public void theAboutScreenOpensTheStorePageTheServersFaqAndThePolicies() {
        MoreActivity more = SettingsScreensTest.openMore();
        RcsAppContext.instance.getSettingsManager().getSettings().setString("FAQ_URL", "https://help.messaging.example/faq");
        more.moreFragment.aboutRow.performClick();
        AboutActivity about = SettingsScreensTest.open(AboutActivity.class, SettingsScreensTest.next(more));

        about.findViewById(R.id.update_text).performClick();
        Intent store = SettingsScreensTest.next(about);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + about.getPackageName(), store.getDataString());

        about.findViewById(R.id.faq_link_text).performClick();
        Intent faq = SettingsScreensTest.next(about);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://help.messaging.example/faq", faq.getStringExtra("content"));

        about.findViewById(R.id.privacy_policy_text).performClick();
        SettingsScreensTest.open(ShowPrivacyPolicyActivity.class, SettingsScreensTest.next(about));
        about.findViewById(R.id.terms_text).performClick();
        SettingsScreensTest.open(ShowTandCActivity.class, SettingsScreensTest.next(about));
    }
}
