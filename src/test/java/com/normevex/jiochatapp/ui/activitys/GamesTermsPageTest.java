package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galsavik.jiogamessdk.GamesServerRule;
import com.normevex.jiochatapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The games tab's consent dialog: its terms link opens the games' terms page (JioGamesWebViewActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class GamesTermsPageTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    /** The first link (the terms' text) opens the terms page, titled so, on the games' store. */
    @Test
    public void theConsentsTermsLinkOpensTheGamesTermsPage() throws Exception {
        MainActivity main = MainActivityTabsTest.start(new Intent());
        MainActivityTabsTest.select(main, MainActivity.CALLS_TAB);
        MainActivityTabsTest.select(main, MainActivity.JIOGAMES_TAB);
        Dialog terms = main.jioGamesFragment.termsDialog;
        assertTrue(terms.isShowing());
        TextView text = terms.findViewById(R.id.txt_terms_condition);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(main.getString(R.string.jiogames_tnc_text),
                spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());

        links[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opened nothing", open);
        assertEquals(JioGamesWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("IS_PRIVACY_POLICY", true));

        JioGamesWebViewActivity page = Robolectric.buildActivity(JioGamesWebViewActivity.class, open).setup().get();
        assertEquals(main.getString(R.string.games_terms_title),
                ((TextView) page.navBarLayout.findViewById(2131364460)).getText().toString());
        assertEquals("https://portal.example/t-n-c-device/?store_id=10",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** The terms show whole in the dialog, and its Ok shows its word on one line. */
    @Test
    public void theConsentsTermsShowWholeWithAWordedOk() throws Exception {
        MainActivity main = MainActivityTabsTest.start(new Intent());
        MainActivityTabsTest.select(main, MainActivity.CALLS_TAB);
        MainActivityTabsTest.select(main, MainActivity.JIOGAMES_TAB);
        Dialog terms = main.jioGamesFragment.termsDialog;
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = terms.findViewById(R.id.txt_terms_condition);
        Rect shown = new Rect();
        assertTrue("the terms are cut", text.getGlobalVisibleRect(shown) && shown.height() == text.getHeight()
                && text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
        Button ok = terms.findViewById(R.id.btn_accept);
        assertEquals(main.getString(R.string.ok), ok.getText().toString());
        assertEquals(1, ok.getLayout().getLineCount());
        assertTrue("Ok's word doesn't fit", ok.getLayout().getLineWidth(0) <= ok.getWidth() - ok.getTotalPaddingLeft() - ok.getTotalPaddingRight());
    }
}
