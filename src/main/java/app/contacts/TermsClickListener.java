/*
 * Opens the games terms or privacy page from a consent-text link, 200 ms later on the current
 * thread's looper.
 */
package app.contacts;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class TermsClickListener
    implements View.OnClickListener {

  public final JioGamesFragment field;
  public final int type;

  public TermsClickListener(JioGamesFragment fragment, int type) {
    this.type = type;
    this.field = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        int unused = JioGamesFragment.DEFAULT_CODE;
        this.field.getClass();
        // Type 0 (the terms link) posts launcher type 1, which passes IS_PRIVACY_POLICY false;
        // type 1 posts launcher 0, the privacy page.
        new Handler(Looper.myLooper()).postDelayed(new WebViewLauncher((JioGamesFragment) this.field, 1), 200L);
        return;
      default:
        int unusedCode = JioGamesFragment.DEFAULT_CODE;
        this.field.getClass();
        new Handler(Looper.myLooper()).postDelayed(new WebViewLauncher((JioGamesFragment) this.field, 0), 200L);
        return;
    }
  }
}
