/*
 * Checks whether a TLS session's peer chain contains a pinned public key, and reads streams fully
 * into byte arrays. isPinnedSession runs the check only when the first certificate's text names
 * one of three hosts. It hashes each key in the chain with SHA-256, converts the Base64 to the
 * standard alphabet and looks it up among three stored values. VERIFIER exposes that check as a
 * HostnameVerifier.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.HashSet;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import codec.Base64Util;

public final class CertificatePinChecker {
    /**
     * Mode 0 makes HostVerifier.verify call isPinnedSession.
     */
    public static final HostVerifier VERIFIER = new HostVerifier(0);
    public UrlBuilder helper;

    // Accepts the session only if a peer certificate's SHA-256 public-key hash is one of the pinned values.
    public static boolean isPinnedSession(SSLSession session) throws SSLException {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=");
        hashSet.add("8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=");
        hashSet.add("i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=");
        // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, when the peer
        // was not authenticated; an empty chain fails at index 0 below.
        Certificate[] peerCertificates = session.getPeerCertificates();
        Certificate[] peerCertificates2 = session.getPeerCertificates();
        boolean pinned = false;
        String certificateText = peerCertificates2[0].toString();
        // A session whose first certificate names none of these hosts returns false without any
        // hashing.
        if (certificateText.contains("first-service.example") || certificateText.contains("second-service.example") || certificateText.contains("third-service.example")) {
            for (Certificate certificate : peerCertificates) {
                byte[] encoded = certificate.getPublicKey().getEncoded();
                try {
                    MessageDigest instance = MessageDigest.getInstance("SHA-256");
                    instance.update(encoded, 0, encoded.length);
                    // Mapping '-' to '+' and '_' to '/' lets URL-safe output match the standard
                    // Base64 pins; the first matching key in the chain returns true.
                    String replace = Base64Util.encode(instance.digest()).replace("-", "+").replace("_", "/");
                    if (hashSet.contains(replace)) {
                        return true;
                    }
                } catch (NoSuchAlgorithmException e) {
                    throw new SSLException(e);
                }
            }
        }
        return pinned;
    }

    public final byte[] readBytes(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                // helper is dereferenced for each chunk, so it must be set before any non-empty
                // stream is read.
                this.helper.getClass();
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                return byteArray;
            }
        }
    }
}
