package com.android.api.utils.lang;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * The host name check of FileUtils' downloads: it takes any host name; the certificate chain is
 * still checked.
 */
class LenientHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
