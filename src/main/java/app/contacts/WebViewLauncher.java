/*
 * Starts the games web view activity: type 0 sets IS_PRIVACY_POLICY true and any other type false.
 * TermsClickListener swaps the types, so each consent link opens its own page.
 */
package app.contacts;

import android.content.Intent;

import com.normevex.jiochatapp.ui.activitys.JioGamesWebViewActivity;

public final class WebViewLauncher
    implements Runnable {

  public final JioGamesFragment field;
  public final int type;

  public WebViewLauncher(JioGamesFragment fragment, int type) {
    this.type = type;
    this.field = fragment;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0:
        Intent privacyIntent = new Intent(this.field.getContext(), JioGamesWebViewActivity.class);
        privacyIntent.putExtra("IS_PRIVACY_POLICY", true);
        this.field.startActivity(privacyIntent);
        return;
      default:
        Intent termsIntent = new Intent(this.field.getContext(), JioGamesWebViewActivity.class);
        termsIntent.putExtra("IS_PRIVACY_POLICY", false);
        this.field.startActivity(termsIntent);
        return;
    }
  }
}
