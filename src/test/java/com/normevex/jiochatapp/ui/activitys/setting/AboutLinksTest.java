package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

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
import org.robolectric.shadows.ShadowDialog;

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

    /** The privacy policy's warning of an untrusted certificate, cancelled: the page is not loaded. */
    @Test
    public void aCertificateWarningCancelledOnThePrivacyPolicyRefusesThePage() {
        MoreActivity more = SettingsScreensTest.openMore();
        more.moreFragment.aboutRow.performClick();
        AboutActivity about = SettingsScreensTest.open(AboutActivity.class, SettingsScreensTest.next(more));
        about.findViewById(R.id.privacy_policy_text).performClick();
        ShowPrivacyPolicyActivity policy = SettingsScreensTest.open(ShowPrivacyPolicyActivity.class, SettingsScreensTest.next(about));
        String[] answer = new String[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
        shadowOf(policy.webView).getWebViewClient().onReceivedSslError(policy.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, shadowOf(policy.webView).getLastLoadedUrl()));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("cancel", answer[0]);
    }
}
