/*
 * Registers an account type with the Android account framework but implements none of its flows.
 * Every override returns null except getAccountRemovalAllowed, which defers to the framework
 * default. Callers such as the account manager therefore get no bundle, token or label back from
 * this class.
 */
package app.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

public final class AccountAuthenticator extends AbstractAccountAuthenticator {
   public AccountAuthenticator(final Context context) {
      super(context);
   }

   @Override
   public final Bundle addAccount(final AccountAuthenticatorResponse response, final String accountType, final String authTokenType, final String[] requiredFeatures, final Bundle options) {
      // A null result hands no intent or account data back to the account manager, so adding an
      // account of this type through the system produces nothing.
      return null;
   }

   @Override
   public final Bundle confirmCredentials(final AccountAuthenticatorResponse response, final Account account, final Bundle options) {
      return null;
   }

   @Override
   public final Bundle editProperties(final AccountAuthenticatorResponse response, final String accountType) {
      return null;
   }

   @Override
   public final Bundle getAccountRemovalAllowed(final AccountAuthenticatorResponse response, final Account account) throws NetworkErrorException {
      // The base implementation reports removal as allowed, so any account of this type can be
      // removed.
      return super.getAccountRemovalAllowed(response, account);
   }
   @Override
   public final Bundle getAuthToken(AccountAuthenticatorResponse response,
                                    Account account,
                                    String authTokenType,
                                    Bundle options) {
      // No token is issued, so any caller asking for one receives null.
      return null;
   }
   @Override
   public final String getAuthTokenLabel(final String authTokenType) {
      return null;
   }

   @Override
   public final Bundle hasFeatures(final AccountAuthenticatorResponse response, final Account account, final String[] features) {
      return null;
   }

   @Override
   public final Bundle updateCredentials(AccountAuthenticatorResponse response,
                                         Account account,
                                         String authTokenType,
                                        Bundle options) {
      return null;
   }
}
