/*
 * Defines a Volley request that sends an optional string body with caller-supplied headers and
 * parses the reply into a Pair of trimmed text and response headers. Volley calls getHeaders and
 * getBody while sending and parseNetworkResponse on the reply, and it passes the result to
 * deliverResponse, which hands it to the success listener.
 */
package com.galsavik.jioads.network;

import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galsavik.jioads.adinterfaces.JioAds;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public final class TextRequest extends Request {
   /**
    * Headers may be null; getHeaders then returns a new empty map on each call.
    */
   public final Map headers;
   public final String body;
   public final Response.Listener listener;

   public TextRequest(int method, String url, Map headers, String body, Response.Listener listener, Response.ErrorListener errorListener) {
      super(method, url, errorListener);
      this.headers = headers;
      this.body = body;
      this.listener = listener;
   }

   @Override
   public final void deliverResponse(Object response) {
      // Receives the Pair built in parseNetworkResponse, on Volley's delivery thread, which is the
      // main thread by default.
      listener.onResponse(response);
   }

   @Override
   public final byte[] getBody() {
      String body = this.body;
      byte[] bytes;
      // A null body sends no bytes; otherwise the text is encoded as UTF-8.
      if (body != null) {
         Charset charset = StandardCharsets.UTF_8;
         bytes = body.getBytes(charset);
      } else {
         bytes = null;
      }

      return bytes;
   }

   @Override
   public final Map getHeaders() {
      Map headers = this.headers;
      return headers == null ? new HashMap() : headers;
   }

   @Override
   public final Response parseNetworkResponse(NetworkResponse response) {
      Response result;
      try {
         // The charset comes from the Content-Type header, and Volley's parser uses ISO-8859-1
         // when the header gives none.
         String charsetName = HttpHeaderParser.parseCharset(response.headers);
         Charset charset = Charset.forName(charsetName);
         byte[] data = response.data;
         // Whitespace is trimmed from both ends, e.g. "  {"a":1}\n" becomes "{"a":1}".
         String text = StringsKt.trim(new String(data, charset)).toString();
         Pair pair = new Pair(text, response.headers);
         String message = "Requested URL Volley statusCode: " + response.statusCode;
         JioAds.LogLevel logLevel = JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
         JioAds.LogLevel none = JioAds.LogLevel.NONE;
         // The cache entry is derived from the response's cache headers, so Volley may answer
         // later calls from its cache.
         result = Response.success(pair, HttpHeaderParser.parseCacheHeaders(response));
      } catch (Exception e) {
         // Any failure here, including an unknown charset name that makes forName throw, reaches
         // the error listener as a ParseError.
         result = Response.error(new ParseError(e));
      }

      return result;
   }
}
