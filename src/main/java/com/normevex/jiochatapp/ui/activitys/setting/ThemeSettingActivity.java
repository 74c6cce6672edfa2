/*
 * Personalization settings screen showing the current background color swatch, a preview of the
 * global chat theme and the message font-size label. Its three entries open the theme color
 * screen, the session theme picker (launched for a result with request code 0) and the font-size
 * screen, each recording a buried point first. Theme broadcasts redraw the swatch and title color,
 * and onResume rereads the font-size index every time the screen returns.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.SessionThemeDAO;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

import app.session.SessionThemeCache;
import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.R;

public class ThemeSettingActivity extends BaseActivity
  implements View.OnClickListener {
  public TextView fontSizeText;
  public ImageView backgroundView;
  public ImageView themePreview;

  /**
   * A null theme leaves the preview as it is. Built-in themes use themePath as an index into
   * SessionThemeCache.secondaryIconIds, so a non-numeric path throws NumberFormatException. Other
   * themes are drawn from the file at iconPath.
   */
  public final void showThemePreview(SessionTheme theme) {
    if (theme != null)
      if (theme.isInnerResource)
        this.themePreview.setBackgroundResource(
            SessionThemeCache.secondaryIconIds[
                Integer.parseInt(theme.themePath)]);
      else
        this.themePreview.setBackgroundDrawable(
            Drawable.createFromPath(theme.iconPath));
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_setting_theme;
  }

  @Override
  public final void findViewById() {
    findViewById(2131363902).setOnClickListener(this);
    findViewById(2131365337).setOnClickListener(this);
    findViewById(2131362279).setOnClickListener(this);
    this.fontSizeText = ((TextView) findViewById(2131362280));
    this.backgroundView = ((ImageView) findViewById(2131365960));
    this.themePreview = ((ImageView) findViewById(2131362248));
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // The swatch uses the inherited mThemeBackgroundColor as it stands when initData runs.
    this.backgroundView.setBackgroundDrawable(
        new ColorDrawable(mThemeBackgroundColor));
    SessionTheme theme =
        SessionThemeDAO.getGlobalSessionTheme(
            RcsAppContext.instance.getUserContactManager().resolver);
    // Without a stored global theme, the preview falls back to the first entry of
    // secondaryIconIds.
    if (theme != null)
      showThemePreview(theme);
    else
      this.themePreview.setBackgroundResource(
          SessionThemeCache.secondaryIconIds[0]);
  }

  @Override
  public final void initTitle(NavBarLayout navBarLayout) {
    navBarLayout.setTitleRes(R.string.general_personalizedsettings);
    navBarLayout.setBackButton(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The index defaults to 0 (normal) when unset; values outside 0 to 2 leave the label text
    // unchanged.
    switch (RcsAppContext.instance.getSettingsManager()
        .getServiceSettings()
        .getInt(0, "MESSAGE_FONT_SIZE_INDEX")) {
      case 0:
        this.fontSizeText.setText(R.string.general_normal);
        break;
      case 1:
        this.fontSizeText.setText(R.string.general_large);
        break;
      case 2:
        this.fontSizeText.setText(R.string.general_particularlylarge);
    }
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    intentFilter.addAction("NOTIFY_THEME_BACKGROUND_COLOR");
    intentFilter.addAction("NOTIFY_THEME_TEXT_COLOR");
  }

  @Override
  public final void onReceive(String action, int result, Bundle data) {
    super.onReceive(action, result, data);
    if (action.equals("NOTIFY_THEME_BACKGROUND_COLOR")) {
      // The background color is reread from settings before the swatch is redrawn, so the swatch
      // follows the color ThemeColorSettingActivity just stored.
      mThemeBackgroundColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
      this.backgroundView.setBackgroundDrawable(
          new ColorDrawable(mThemeBackgroundColor));
    }
    if (action.equals("NOTIFY_THEME_TEXT_COLOR"))
      this.navBarLayout.setTitleColor(mThemeTextColor);
  }

  @Override
  public final void onRegisterActivityResult(
      int requestCode, int resultCode, Intent data) {
    // -1 is Activity.RESULT_OK, and request code 0 matches the session theme launch in onClick;
    // the picked theme arrives in the "chat_theme" extra.
    if ((resultCode == -1) && (requestCode == 0))
      showThemePreview((SessionTheme) data.getSerializableExtra("chat_theme"));
  }

  @Override
  public final void onPermissionRequestResult(Map grantResult, int error) {}

  @Override
  public final void onClick(View view) {
    switch (view.getId()) {
      case 2131363902:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1001L, 7001021001L, 0, 1L);

        startActivity(
            new Intent(this, ThemeColorSettingActivity.class));
        break;
      case 2131365337:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1014L, 7001021014L, 0, 1L);
        // The analytics source is set before the session theme picker opens.
        AnalyticsTracker.getInstance().chatThemeSource = "Personalization";

        this.launchActivityForResult(
            new Intent(this, SessionThemeSettingActivity.class), 0);
        break;
      case 2131362279:
        BuriedPointDAO.updateBuriedPoint(
            getContentResolver(), null, 700L, 102L, 1025L, 7001021025L, 0, 1L);

        startActivity(
            new Intent(this, MessageTextFontSizeActivity.class));
    }
  }
}
