/*
 * Hands every TLS hostname check to RetrofitClient.verifyHostname and returns its result
 * unchanged.
 */
package com.galsavik.jiogamessdk.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class RetrofitHostnameVerifier implements HostnameVerifier {
   @Override
   public final boolean verify(String hostname, SSLSession session) {
      return RetrofitClient.verifyHostname(hostname, session);
   }
}
