package com.normevex.jiochatapp.utils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA tool class, providing RSA public key encryption.
 */
public class RSAUtils {
    /**
     * The encrypt algorithm
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * Encrypt by public key
     * 
     * @param srcData the pre-encrypt data
     * @param key the public key (Hex)
     * @return the encrypted data array
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encryptByPublicKey(byte[] srcData, String key)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Decode the public key
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(hexToBytes(key));
        // The key string is hex of an X.509 encoded public key; hexToBytes turns it into the DER
        // bytes this spec expects.
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory
                .generatePublic(x509KeySpec);
        // Encrypt by public Key
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(srcData);
    }

    /**
     * Change hex string to byte array
     * 
     * @param hexKey the hex string
     * @return byte array
     */
    public static byte[] hexToBytes(String hexKey) {
        // Returns null for null or for input shorter than two characters.
        if (null == hexKey || 2 > hexKey.length())
            return null;
        // With an odd length the last character is dropped: "abc" gives one byte, 0xab.
        int count = hexKey.length() / 2;
        byte[] keyBytes = new byte[count];
        for (int i = 0; i < count; i++)
            keyBytes[i] = (byte) Integer.parseInt(
                    hexKey.substring(i * 2, i * 2 + 2), 16);
        return keyBytes;
    }

}
