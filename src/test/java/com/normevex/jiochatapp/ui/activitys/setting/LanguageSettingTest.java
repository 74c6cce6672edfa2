package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.core.RcsAppContext;
import app.socket.SocketConnection;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat settings' language row: a picked language is stored, told to the server (with the app's version), and the next screens are in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class LanguageSettingTest {

    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aPickedLanguageIsStoredToldToTheServerAndTheNextScreenIsInIt() throws Exception {
        MessageSettingActivity settings = SettingsScreensTest.openChatSettings();
        SocketConnection socket = SettingsScreensTest.connectCore();
        settings.findViewById(R.id.language).performClick();
        InternationalActivity languages = SettingsScreensTest.open(InternationalActivity.class, SettingsScreensTest.next(settings));
        ListView list = languages.listView;
        layout(list);
        // the phone's language first (the one in use), then English, Hindi, ...
        assertEquals(12, list.getCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_select).getVisibility());

        list.getChildAt(2).performClick();
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_select).getVisibility());
        ViewGroup items = languages.navBarLayout.findViewById(2131363863);
        items.getChildAt(items.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // stored as the index of Hindi in the server's list, and told to the server
        assertEquals(2, RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex());
        assertTrue(languages.isFinishing());
        shadowOf(RcsAppContext.instance.getMainListener().handler.getLooper()).idle();
        CinRequest told = null;
        for (Object sent : (LinkedBlockingQueue) socket.sendThread.pendingQueue) {
            CinRequest request = ((CinTransaction) sent).request;
            if (request.method == 1 && request.getHeader((byte) 13).getInt64() == 65L) {
                told = request;
            }
        }
        assertNotNull("the language was not told to the server", told);
        assertEquals(2L, told.getHeader((byte) 26).getInt64());
        // with the app's version (the manifest's versionName)
        assertEquals("3.2.7.4.0211", told.getHeader((byte) 20).getString());
        socket.transactions.close();

        // a screen opened afterwards is in Hindi
        MessageSettingActivity after = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertEquals("hi", after.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
