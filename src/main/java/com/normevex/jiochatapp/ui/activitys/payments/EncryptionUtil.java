package com.normevex.jiochatapp.ui.activitys.payments;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class will be used for computing a hex HMAC digest of some data
 * as per given values like data,key and algorithm.
 *
 */
public class EncryptionUtil {

    public static String ALGORITHM = "HmacSHA256";

    public EncryptionUtil() {
    }

    /**
     * The key and data are both encoded as UTF-8. The result is lowercase hex, two characters per
     * MAC byte, so HmacSHA256 gives 64 characters.
     */
    public String hmacDigest(String data, String key, String algo) {
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, algo);

            Mac mac = Mac.getInstance(algo);
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < rawHmac.length; i++) {
                String Hex = Integer.toHexString(0xFF & rawHmac[i]);
                if (Hex.length() == 1) {
                    // pad single hex digits with a leading zero
                    buffer.append('0');
                }
                buffer.append(Hex);
            }
            return buffer.toString();
        } catch (Exception e) {
            // Checked exceptions, such as an unknown algorithm or a bad key, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
