/*
 * Signs requests with xAuth, using OAuth-style HMAC-SHA1 parameters. setKeyValue loads the
 * credentials and oauth_* entries into the inherited params map. createSignature builds a base
 * string from the request line and those entries sorted by key, then signs it with the consumer
 * secret. createHttpHeader adds that signature to the same map and renders the map as an OAuth
 * header value, so the signature must exist before the header is built. The two StringBuilder
 * fields carry state only within one createSignature call.
 */
package com.android.api.network;

import com.dalnetix.util.CinBase64;
import com.android.api.utils.FinLog;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

/**
 * 
 * @describe: 使用xAuth认证方式
 * 
 */
public class XAuthConsumer extends AbstractAuth {
	private static final String TAG = "XAuthConsumer";
	private static final String USER_NAME = "x_auth_username";
	private static final String PWD = "x_auth_password";
	private static final String MODE = "x_auth_mode";
	private static final String CONSUMER_KEY = "oauth_consumer_key";
	private static final String SIGN_METHOD = "oauth_signature_method";
	private static final String TIMESTAMP = "oauth_timestamp";
	private static final String NONCE = "oauth_nonce";
	private static final String VERSION = "oauth_version";
	private static final String SOURCE = "source";

	private String consumerKey;
	private String consumerSecret;
	private String username;
	private String pwd;
	private String authVersion;

	private StringBuilder hostInfoBuilder = new StringBuilder();
	private StringBuilder dataInfoBuilder = new StringBuilder();

	public XAuthConsumer(String username, String pwd, String consumerKey,
			String consumerSecret, String authVersion) {
		this.username = username;
		this.pwd = pwd;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.authVersion = authVersion;
	}

	@Override
	protected void setKeyValue() {
		params.put(USER_NAME, username);
		params.put(PWD, pwd);
		// 登录模式
		params.put(MODE, "client_auth");
		params.put(CONSUMER_KEY, consumerKey);
		// 加密方法
		params.put(SIGN_METHOD, "HMAC-SHA1");
		// 系统时间戳
		params.put(TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000));
		// 一次性的值
		params.put(NONCE, UUID.randomUUID().toString());
		// 版本号
		params.put(VERSION, authVersion);
		// source值等于consumer_key
		params.put(SOURCE, consumerKey);
	}

	@Override
	protected String createSignature(HttpRequest request,
			List<NameValuePair> nameValuePairs) {
		// 签名的字符串第一部分：HTTP请求的方式
		hostInfoBuilder.append(request.getRequestLine().getMethod());
		hostInfoBuilder.append("&");

		// 签名的字符串第二部分:HOST+PATH
		String url = request.getRequestLine().getUri().toString();
		hostInfoBuilder.append(encode(url));
		hostInfoBuilder.append("&");

		boolean start = true;
		// 签名的字符串第三部分:所有参数按键排序后的键值对连接
		Object[] key = params.keySet().toArray();
		// Keys are sorted so the base string does not depend on the map's order. For example, b=2
		// and a=1 give a=1&b=2, and that string is then encoded again as a whole, so each value
		// ends up encoded twice.
		Arrays.sort(key);

		for (Object item : key) {
			if (start) {
				start = false;
			} else {
				dataInfoBuilder.append("&");
			}
			dataInfoBuilder.append(String.valueOf(item));
			dataInfoBuilder.append('=');
			dataInfoBuilder.append(encode(params.get(item)));
		}

		// 生成签名的基本串signature base
		String signatureBase = hostInfoBuilder.toString()
				+ encode(dataInfoBuilder.toString());

		// 以应用密钥加"&"作为HMAC-SHA1的密钥对基本串签名
		String keyString = consumerSecret + "&";
		SecretKeySpec secret = new SecretKeySpec(keyString.getBytes(),
				"HmacSHA1");

		Mac mac = null;
		try {
			mac = Mac.getInstance("HmacSHA1");
			mac.init(secret);
		} catch (NoSuchAlgorithmException e) {
			FinLog.logException(e);
		} catch (InvalidKeyException e) {
			FinLog.logException(e);
		}
		String sign = CinBase64.encode(mac.doFinal(signatureBase.getBytes()));

		// Both builders are fields, so they are cleared here; without this, the next signature
		// would append onto this one's text.
		hostInfoBuilder.setLength(0);
		dataInfoBuilder.setLength(0);

		return sign;
	}

	@Override
	protected String createHttpHeader(HttpRequest request,
			List<NameValuePair> nameValuePairs, String sign) {
		params.put("oauth_signature", sign);
		StringBuilder paramsBuilder = new StringBuilder();
		paramsBuilder.append("OAuth ");
		boolean start = true;
		// Entries appear in the map's iteration order, not sorted, each as key="encoded value"
		// joined by commas, e.g. OAuth a="1",b="2".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (start) {
				start = false;
			} else {
				paramsBuilder.append(",");
			}
			paramsBuilder.append(entry.getKey());
			paramsBuilder.append("=\"");
			paramsBuilder.append(encode(entry.getValue()));
			paramsBuilder.append("\"");
		}
		return paramsBuilder.toString();
	}
}
