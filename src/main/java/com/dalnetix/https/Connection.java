/*
 * Sends one HTTP or HTTPS request described by a Request and reports the outcome through that
 * request's callback. execute opens the connection, sets the method, headers and timeouts,
 * connects, writes a POST body, and hands a 200 body to request.handleResponse; every failure path
 * calls requestFail or timeOut instead. For HTTPS it installs a TlsSocketFactory and a hostname
 * verifier that needs both the platform's default host check and isTrustedPeer, which pins the
 * SHA-256 hash of a chain certificate's public key against three stored values.
 */
package com.dalnetix.https;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import com.dalnetix.util.CinBase64;

import net.TlsSocketFactory;

public final class Connection<T> {
	/**
	 * Accepts a host only when both checks pass; any exception, including the SSLException that
	 * isTrustedPeer may throw, is swallowed and yields false, which makes the connection fail.
	 */
	static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		@Override
		public final boolean verify(String hostname, SSLSession session) {
			try {
				/*
				 * Use current session to check
				 */
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
						&& isTrustedPeer(session);
			} catch (Exception exception) {
			}

			return false;
		}
	};

	private Request<T> request;

	public Connection(Request<T> request) {
		this.request = request;
	}

	/**
	 * For each certificate in the chain, hashes the encoded public key with SHA-256,
	 * Base64-encodes it and looks it up in validSpki. It returns true on the first match, and
	 * false when none match or when the leaf mentions none of the three service names.
	 */
	static boolean isTrustedPeer(SSLSession session) throws SSLException {
		HashSet<String> validSpki = new HashSet<String>();
		validSpki.add("Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=");
		validSpki.add("8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=");
		validSpki.add("i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=");

		X509Certificate[] certList = session.getPeerCertificateChain();
		Certificate obj[] = session.getPeerCertificates();
		// obj[0] is the peer's own leaf certificate; the name check is a plain substring search
		// over its text form.
		String currentCerStr = obj[0].toString();
		if (currentCerStr.contains("alpha-service.example") || currentCerStr.contains("beta-service.example") || currentCerStr.contains("gamma-service.example")) {
			for (int i = 0; i < certList.length; i++) {
				byte[] publicKey = certList[i].getPublicKey().getEncoded();
				try {
					final String digestConstant = "SHA-256";
					MessageDigest digest = MessageDigest.getInstance(digestConstant);
					digest.update(publicKey, 0, publicKey.length);
					// get the SHA-256 digest value
					byte[] pin = digest.digest();
					// Mapping '-' to '+' and '_' to '/' puts the text in the standard Base64
					// alphabet used by the stored pins, whichever alphabet the encoder emits.
					String objDigest = CinBase64.encode(pin).replace("-", "+").replace("_", "/");
					String issueDN = certList[i].getIssuerDN().toString();
					if (validSpki.contains(objDigest)) {
						return true;
					}
				} catch (NoSuchAlgorithmException e) {
					// Rethrown as SSLException so the verifier's catch turns it into a rejection.
					throw new SSLException(e);
				}
			}
		}
		return false;
	}

	/**
	 * Reads in 4096-byte chunks until end of stream and returns the whole body in memory; an empty
	 * stream gives a zero-length array. The caller closes the stream.
	 */
	private byte[] readStream(final InputStream istr) throws IOException,
			UserCanceledException {
		byte[] buff = new byte[4096];
		int len;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = istr.read(buff)) != -1) {
			
			bos.write(buff, 0, len);
		}

		byte[] data = bos.toByteArray();
		bos.close();
		return data;
	}

	/**
	 * Always returns a Response whose request is set. On failure the callback has already been
	 * notified and handleResponse is not called.
	 */
	public final Response<T> execute() {
		Response<T> response = new Response<T>();
		response.request = request;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(request.getUrl());

			if (url.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection httpsConnection = (HttpsURLConnection) url
						.openConnection();
				connection = httpsConnection;
				TlsSocketFactory tl = new TlsSocketFactory(0);
				httpsConnection.setSSLSocketFactory(tl);
				httpsConnection.setHostnameVerifier(hostnameVerifier);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			// An unsupported method throws ProtocolException, an IOException, which ends in
			// requestFail.
			connection.setRequestMethod(request.method);
			// When HTTP POST method, this must be set to true;
			if ("POST".equalsIgnoreCase(request.method)) {
				connection.setDoInput(true);
				connection.setDoOutput(true);

			}
			HashMap<String, String> headers = request.headers;
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			// Thirty seconds for connecting and for each read; a timeout reaches timeOut, not
			// requestFail.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.connect();
			if ("POST".equalsIgnoreCase(request.method)) {
				byte[] data = request.data;
				// A null or empty POST body sends no body at all.
				if (data != null && data.length > 0) {
					OutputStream os = connection.getOutputStream();
					try {
						os.write(data);
						os.flush();
					} finally {
						os.close();
					}
				}
			}

			int code = connection.getResponseCode();
			// Only 200 counts as success; any other status, including other 2xx codes, goes to
			// requestFail.
			if (code == 200) {
				InputStream is = connection.getInputStream();
				byte[] data;
				try {
					data = readStream(is);
				} finally {
					is.close();
				}

				// handleResponse may return a different Response, and that object is the one
				// returned.
				response = request.handleResponse(response, data);
			} else {
				response.request.callback.requestFail(request.url);
			}

		} catch (MalformedURLException e) {
			response.request.callback.requestFail(request.url);
		} catch (SocketTimeoutException e) {
			response.request.callback.timeOut(request.url);
		} catch (SSLHandshakeException e) {
			// A failed pin or host check ends up here.
			response.request.callback.requestFail(request.url);
		} catch (IOException e) {
			response.request.callback.requestFail(request.url);
		} catch (UserCanceledException e) {
			response.request.callback.requestFail(request.url);
		} catch (Exception e) {
			// Runtime exceptions, for example from handleResponse, also go to requestFail.
			response.request.callback.requestFail(request.url);
		} finally {
			// connection stays null when the URL fails to parse or open.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response;
	}

	public final Request<T> getRequest() {
		return request;
	}

	/**
	 * readStream declares this checked exception, and execute routes it to requestFail.
	 */
	private static class UserCanceledException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
