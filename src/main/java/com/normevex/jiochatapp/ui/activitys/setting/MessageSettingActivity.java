/*
 * Builds the chat settings screen. initData reads ServiceSettings into nine toggles and the delay
 * label, and draws preview images for the chat wallpaper and the global session theme. All toggles
 * share checkChangeListener, attached only after their starting state is set. A row tap logs a
 * buried-point event and opens a sub-screen: the delay and session-theme screens are started for a
 * result under ids 0 and 1, which onRegisterActivityResult tells apart, while the language, theme
 * colour and font size screens are started plainly. Broadcasts for preview, clear-history,
 * deletion, language and theme changes refresh parts of the screen, and onResume refreshes the
 * font size label.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import androidx.core.content.res.ResourcesCompat;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.group.actions.SwitchRunnable;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.background.tasks.TypedAsyncTask;
import app.ui.dialog.SettingsToggleListener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.SessionThemeDAO;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.viewsupport.CircularImageView;

import java.util.Map;



import settings.ServiceSettings;

import util.StringUtils;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
    public ToggleButton newsSoundToggle = null;
    public ToggleButton newsShakeToggle = null;
    public ToggleButton newsNotifyToggle = null;
    public ToggleButton inChatSoundToggle = null;
    public ToggleButton handsetToggle = null;
    public TextView delayText = null;
    public TextView fontSizeText = null;
    public ToggleButton socialContactToggle = null;
    public ToggleButton socialContentToggle = null;
    public ToggleButton previewToggle = null;
    /**
     * Static, so it is shared by every instance; filled in initData and read again in
     * onRegisterActivityResult to turn a returned index into its label.
     */
    public static String[] delayOptions = null;
    public final Handler handler = new Handler();
    public ToggleButton voiceAssistantToggle;
    public boolean launchPending = false;
    public View delayContainer;
    public Dialog progressDialog;
    public TypedAsyncTask themeSetting = null;
    public CircularImageView wallpaperImage;
    public CircularImageView sessionThemeImage;
    /**
     * Passed to the clear-history confirm dialog in onClick.
     */
    public final ActionHandler clearRecordCallback = new ActionHandler(this, 26);
    public final SwitchRunnable sessionThemeCallback = new SwitchRunnable(this, 11);
    /**
     * One listener for all nine toggles set up in initData; onReceive detaches it from
     * previewToggle for a moment.
     */
    public final SettingsToggleListener checkChangeListener = new SettingsToggleListener(this, 3);

    @Override
    public final int getLayoutId() {
        return R.layout.setting_for_chat_base;
    }

    @Override
    public final boolean registerReceiver() {
        // Returns true and goes with the actions added in setBroadcaseFilter, which onReceive
        // handles.
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        // Actions without a branch in onReceive, such as the last-seen and read-reply ones, reach
        // only super.onReceive.
        StringUtils.addFourActions(filter, "NOTIFY_SET_LAST_SEEN_VISIABLE", "NOTIFY_SET_SOCIAL_CONTACT_NOTIFY",
                "NOTIFY_SET_SOCIAL_CONTENT_NOTIFY", "NOTIFY_SET_MESSAGE_PREVIEW");
        StringUtils.addFourActions(filter, "NOTIFY_SET_MESSAGE_READREPLY", "NOTIFY_MESSAGE_CLEARRECORD",
                "NOTIFY_SESSION_DELETE_ALL_COMPLETE", "NOTIFY_LANGUAGE_CHANGE");
        StringUtils.addThreeActions(filter, "NOTIFY_THEME_TEXT_COLOR", "NOTIFY_THEME_BACKGROUND_COLOR", "NOTIFY_THEME_TEXT_COLOR");
    }

    @Override
    public final void findViewById() {
        newsSoundToggle = findViewById(R.id.news_sound_edit);
        newsShakeToggle = findViewById(R.id.news_shake_edit);
        newsNotifyToggle = findViewById(R.id.news_notify_edit);
        handsetToggle = findViewById(R.id.handset);
        socialContactToggle = findViewById(R.id.contact_alert_edit);
        socialContentToggle = findViewById(R.id.content_alert_edit);
        previewToggle = findViewById(R.id.preview_edit);
        voiceAssistantToggle = findViewById(R.id.voice_assistant_edit);
        inChatSoundToggle = findViewById(R.id.in_chat_sound_edit);
        delayContainer = findViewById(R.id.delay_container);
        TextView labelView = findViewById(R.id.label_view);
        delayText = findViewById(R.id.delay_text);
        fontSizeText = findViewById(R.id.font_size_text);
        wallpaperImage = findViewById(R.id.wallpaperImage);
        sessionThemeImage = findViewById(R.id.sessionThemeImage);

        // onClick handles these six rows; the toggles are wired separately in initData.
        findViewById(R.id.delay_send_item).setOnClickListener(this);
        findViewById(R.id.rl_clear_record).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
        findViewById(R.id.loTheme).setOnClickListener(this);
        findViewById(R.id.session_theme).setOnClickListener(this);
        findViewById(R.id.font_size_change).setOnClickListener(this);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setBackButton(this);
        navBar.setTitleRes(R.string.cs_ms_message);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        final ServiceSettings serviceSettings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        // Defaults differ by key: most alerts default to on, while handset and voice assistant via
        // shake default to off.
        newsSoundToggle.setChecked(serviceSettings.getBoolean("NEWS_ALERT_SOUND", true));
        newsShakeToggle.setChecked(serviceSettings.getBoolean("NEWS_ALERT_SHAKE", true));
        newsNotifyToggle.setChecked(serviceSettings.getBoolean("NEWS_ALERT_NOTIFY", true));
        handsetToggle.setChecked(serviceSettings.getBoolean("USE_HANDSET", false));
        socialContactToggle.setChecked(serviceSettings.getBoolean("SOCIAL_CONTACT_NOTIFY_ALERT", true));
        socialContentToggle.setChecked(serviceSettings.getBoolean("SOCIAL_CONTENT_NOTIFY_ALERT", true));
        previewToggle.setChecked(serviceSettings.isMessagePreviewShown());
        voiceAssistantToggle.setChecked(serviceSettings.getBoolean("VOICE_ASSISTANT_VIA_SHAKE", false));
        inChatSoundToggle.setChecked(serviceSettings.getBoolean("INCHAT_SOUND", true));
        delayOptions = getResources().getStringArray(R.array.message_delay_send_options);
        // The saved MESSAGE_DELAY_SEND value, 0 by default, indexes the same string array that
        // MessageDelaySendActivity shows, so the label matches the option chosen there.
        delayText.setText(delayOptions[serviceSettings.getInt(0, "MESSAGE_DELAY_SEND")]);

        // Listeners are attached only after every setChecked above, so loading the saved values
        // does not fire checkChangeListener.
        newsSoundToggle.setOnCheckedChangeListener(checkChangeListener);
        newsShakeToggle.setOnCheckedChangeListener(checkChangeListener);
        newsNotifyToggle.setOnCheckedChangeListener(checkChangeListener);
        handsetToggle.setOnCheckedChangeListener(checkChangeListener);
        socialContactToggle.setOnCheckedChangeListener(checkChangeListener);
        socialContentToggle.setOnCheckedChangeListener(checkChangeListener);
        previewToggle.setOnCheckedChangeListener(checkChangeListener);
        voiceAssistantToggle.setOnCheckedChangeListener(checkChangeListener);
        inChatSoundToggle.setOnCheckedChangeListener(checkChangeListener);

        // A pattern theme shows a cropped bitmap of the theme's background drawable; otherwise the
        // preview is a plain bitmap of mThemeBackgroundColor.
        if (RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
            final int[]        attrsToRetrieve = {R.attr.themeBackgroundDrawable};
            // Resolves themeBackgroundDrawable from the style given by the app's current theme id;
            // 0 is the fallback resource id.
            final TypedArray attrs            = this.getTheme().obtainStyledAttributes(RcsAppContext.instance.getSettingsManager().getAppSettings().getThemeResId(), attrsToRetrieve);
            final int        backgroundImage = attrs.getResourceId(0, 0);
            if (Build.VERSION.SDK_INT < 31) { attrs.recycle(); }

            if (Build.VERSION.SDK_INT >= 31) { attrs.recycle(); }

            final Resources resources = this.getResources();
            ThreadLocal cache = res.ResourceCache.cache;
            final Bitmap bitmap = ChatTextFormatter.drawableToBitmapCropped(res.ResourceCache.load(resources, backgroundImage, null), 100, 0);
            // When no bitmap comes back, the wallpaper preview is left unchanged.
            if (bitmap != null) {
                this.wallpaperImage.setImageBitmap(bitmap);
            }
        } else {
            this.wallpaperImage.setImageBitmap(ChatTextFormatter.createColorBitmap(mThemeBackgroundColor));
        }
        // The global session theme is read from the database; when there is none, the preview
        // falls back to a solid bitmap of the theme's colorBgColor attribute.
        SessionTheme sessionTheme = SessionThemeDAO.getGlobalSessionTheme(RcsAppContext.instance.getUserContactManager().resolver);
        if (sessionTheme != null) {
            this.setSessionTheme(sessionTheme, this.sessionThemeImage);
        } else {
            final int bgColor = ChatTextFormatter.resolveThemeColor(R.attr.colorBgColor, this);
            this.sessionThemeImage.setImageBitmap(ChatTextFormatter.createColorBitmap(bgColor));
        }
    }

    @Override
    public final void onReceive(String action, int obj, Bundle bundle) {
        // super.onReceive runs first for every action, including those without a branch here.
        super.onReceive(action, obj, bundle);
        if ("NOTIFY_SESSION_DELETE_ALL_COMPLETE".equals(action)) {
            dismissProgressDialog();
        } else if ("NOTIFY_THEME_TEXT_COLOR".equals(action)) {
            navBarLayout.setTitleColor(mThemeTextColor);
            navBarLayout.setSubtitleColor(mThemeTextColor);
        } else if (action.equals("NOTIFY_SET_MESSAGE_PREVIEW")) {
            dismissProgressDialog();
            // The listener is removed while the toggle is synced to the stored value, so this
            // change in code is not handled as a user toggle; it is then put back.
            previewToggle.setOnCheckedChangeListener(null);
            previewToggle.setChecked(RcsAppContext.instance.getSettingsManager().getServiceSettings().isMessagePreviewShown());
            previewToggle.setOnCheckedChangeListener(checkChangeListener);
        } else if ("NOTIFY_MESSAGE_CLEARRECORD".equals(action)) {
            if (obj == 1048580) {
                dismissProgressDialog();
            }
        } else if (action.equals("NOTIFY_LANGUAGE_CHANGE")) {
            // recreate() rebuilds the activity so its strings follow the new language; it is
            // skipped when the activity is already finishing.
            if (!isFinishing()) {
                recreate();
            }
        }

        // This chain is separate from the one above, so NOTIFY_THEME_TEXT_COLOR is matched in
        // both, while a background colour change rebuilds the screen.
        if (action.equals("NOTIFY_THEME_BACKGROUND_COLOR")) {
            if (!isFinishing()) {
                recreate();
            }
        } else if (action.equals("NOTIFY_THEME_TEXT_COLOR")) {
            navBarLayout.setTitleColor(mThemeTextColor);
        }
    }

    @Override
    public final void onRegisterActivityResult(int intentId, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // intentId 0 is the delay screen and 1 the session theme screen, matching the ids used
            // in onClick.
            if (intentId == 0) {
                if (data != null) {
                    // The index is saved again here and mapped to its label; for example, a
                    // returned index of 2 shows delayOptions[2].
                    int index = data.getIntExtra("index", 0);
                    RcsAppContext.instance.getSettingsManager().getServiceSettings().setInt(index, "MESSAGE_DELAY_SEND");
                    delayText.setText(delayOptions[index]);
                }
            } else if (intentId == 1) {
                // Applies the returned chat_theme extra to the session theme preview.
                setSessionTheme((SessionTheme) data.getSerializableExtra("chat_theme"), sessionThemeImage);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Each branch logs a buried-point event first and then acts; any other id does nothing.
        switch (v.getId()) {
        case R.id.rl_clear_record:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 105L, 1000L, 7001051000L, 0, 1L);
            // Nothing is cleared here; clearRecordCallback receives the confirm dialog's answer.
            DialogUtils.showConfirmDialog(this, getString(R.string.cs_ms_clear_history_record), getString(R.string.cs_ms_clear_alert), getString(R.string.dialog_btn_ok),getString(R.string.dialog_btn_cancel), clearRecordCallback);
            break;
        case R.id.delay_send_item:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 101L, 1015L, 7001011015L, 0, 1L);
            Intent delayIntent = new Intent(this, MessageDelaySendActivity.class);
            // Started for a result so onRegisterActivityResult (id 0) can update delayText.
            launchActivityForResult(delayIntent, 0);
            break;
        case R.id.language:
            AnalyticsTracker.getEventTracker()
                    .trackEvent("Language");
            BuriedPointDAO
                    .updateBuriedPoint(this.getContentResolver(), null,
                            700L, 103, 1000L, 7001031000L, 0, 1L);
            Intent i = new Intent(this, InternationalActivity.class);
            // Started without a result; a language change comes back as the NOTIFY_LANGUAGE_CHANGE
            // broadcast, which recreates this screen.
            startActivity(i);
            break;
        case R.id.loTheme:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 102, 1001, 7001021001L, 0, 1L);
            Intent intent = new Intent(this, ThemeColorSettingActivity.class);
            startActivity(intent);
            break;
        case R.id.session_theme:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 102, 1014, 7001021014L, 0, 1L);
            AnalyticsTracker.getPageTracker().pageName = "Personalization";
            Intent intent1 = new Intent(this, SessionThemeSettingActivity.class);
            // Id 1 sends the chosen theme back through onRegisterActivityResult.
            launchActivityForResult(intent1, 1);
            break;
        case R.id.font_size_change:
            BuriedPointDAO.updateBuriedPoint(this.getContentResolver(), null, 700L, 102, 1025, 7001021025L, 0, 1L);
            Intent intent2 = new Intent(this, MessageTextFontSizeActivity.class);
            // No result is requested; onResume reads MESSAGE_FONT_SIZE_INDEX again when this
            // screen returns to the front.
            startActivity(intent2);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> arg0, int arg1) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read on every resume so the label follows changes made in MessageTextFontSizeActivity;
        // 0, 1 and 2 map to normal, large and huge, and any other value leaves the label as it
        // was.
        switch (RcsAppContext.instance.getSettingsManager().getServiceSettings()
                .getInt(0, "MESSAGE_FONT_SIZE_INDEX")) {
            case 0:
                fontSizeText.setText(R.string.cs_ms_normal);
                break;
            case 1:
                fontSizeText.setText(R.string.cs_ms_large);
                break;
            case 2:
                fontSizeText.setText(R.string.cs_ms_huge);
                break;
            default:
                break;
        }
    }
}
