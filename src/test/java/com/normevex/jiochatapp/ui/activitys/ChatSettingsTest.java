package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.setting.MessageDelaySendActivity;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.ui.activitys.setting.MessageTextFontSizeActivity;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The chat settings' font size and delayed sending, reached from the main screen's menu (the rest: setting/SettingsScreensTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatSettingsTest {

    private final ChatScreenTest chats = new ChatScreenTest();
    private MainActivity main;
    private ActivityController<MessageSettingActivity> settings;

    /** A chat with one text; the main screen's menu "Settings", then the More screen's chat settings row. */
    @Before
    public void openChatSettings() throws Exception {
        ChatMediaTest.chatWithAText(chats);
        main = chats.chatsTab(1);
        shadowOf(main).clearNextStartedActivities();
        assertTrue(shadowOf(main).clickMenuItem(2131364226));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, StartTest.awaitNextActivity(main)).setup().get();
        more.moreFragment.chatSettingsRow.performClick();
        settings = Robolectric.buildActivity(MessageSettingActivity.class, StartTest.awaitNextActivity(more)).setup();
    }

    @After
    public void closeMain() {
        chats.closeMain();
    }

    @Test
    public void aLargerFontChosenIsShownOnTheSettingsAndIsTheSizeOfTheChatsTexts() throws Exception {
        settings.get().findViewById(R.id.font_size_change).performClick();
        Intent open = StartTest.awaitNextActivity(settings.get());
        assertEquals(MessageTextFontSizeActivity.class.getName(), open.getComponent().getClassName());
        MessageTextFontSizeActivity sizes = Robolectric.buildActivity(MessageTextFontSizeActivity.class, open).setup().get();
        sizes.findViewById(R.id.RelativeLayout02).performClick();
        assertTrue(sizes.isFinishing());
        settings.pause().resume();
        assertEquals(settings.get().getString(R.string.cs_ms_large), settings.get().fontSizeText.getText().toString());

        SingleChatActivity chat = chats.openChat(main);
        // the sent text's bubble (TextMessageHolder.bindTextByViewType)
        TextView text = ((TailTextView) MessageMenuTest.row(chat, "hello").itemView.findViewById(2131365235)).getMainTv();
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, chat.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
    }

    @Test
    public void aSendingDelayChosenIsStoredAndShownOnTheSettings() throws Exception {
        settings.get().findViewById(R.id.delay_send_item).performClick();
        ShadowActivity.IntentForResult open = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertEquals(MessageDelaySendActivity.class.getName(), open.intent.getComponent().getClassName());
        MessageDelaySendActivity delays = Robolectric.buildActivity(MessageDelaySendActivity.class, open.intent).setup().get();
        delays.listView.performItemClick(null, 2, 2L);
        shadowOf(settings.get()).receiveResult(open.intent, shadowOf(delays).getResultCode(), shadowOf(delays).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, RcsAppContext.instance.getSettingsManager().getServiceSettings().getInt(0, "MESSAGE_DELAY_SEND"));
        String[] options = settings.get().getResources().getStringArray(R.array.message_delay_send_options);
        assertEquals(options[2], settings.get().delayText.getText().toString());
    }
}
