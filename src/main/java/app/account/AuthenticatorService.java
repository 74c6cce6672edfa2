package app.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the account authenticator to the system (see the manifest and res/xml/authenticator.xml).
 */
public final class AuthenticatorService extends Service {
   public AccountAuthenticator authenticator;

   @Override
   public final void onCreate() {
      super.onCreate();
      this.authenticator = new AccountAuthenticator(this);
   }

   @Override
   public final IBinder onBind(final Intent intent) {
      return this.authenticator.getIBinder();
   }
}
