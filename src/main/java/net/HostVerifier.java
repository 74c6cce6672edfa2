/*
 * HostnameVerifier that ignores the hostname and, depending on mode, delegates to
 * CertificatePinChecker.isPinnedSession (mode 0) or to FileUtils.verifyPinnedSession (any other
 * value).
 */
package net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import app.io.FileUtils;

public final class HostVerifier implements HostnameVerifier {
    public final int mode;

    public HostVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        boolean verified = false;
        switch (this.mode) {
            case 0:
                // A thrown exception leaves verified false, so a failed check rejects the session
                // instead of propagating.
                try {
                    verified = CertificatePinChecker.isPinnedSession(session);
                } catch (Exception unused) {
                }
                return verified;
            default:
                try {
                    verified = FileUtils.verifyPinnedSession(session);
                } catch (Exception unused2) {
                }
                return verified;
        }
    }
}
