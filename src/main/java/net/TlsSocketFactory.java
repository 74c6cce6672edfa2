/*
 * SSLSocketFactory decorator that creates sockets through a default TLS context and then narrows
 * their enabled protocols. Every createSocket overload calls the delegate and passes the result to
 * enableTls12 before returning it. The caller therefore receives SSL sockets limited to TLSv1.2,
 * plus TLSv1.3 when that was already enabled. Cipher suite queries pass straight through. Both
 * branches of each mode switch run the same code, so the mode value does not change behaviour.
 */
package net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Factory from the SSLContext built in the constructor; all socket creation and all cipher
     * suite queries go to it.
     */
    public final SSLSocketFactory delegate;
    /**
     * Only picks a switch branch; 0 and every other value behave the same.
     */
    public final int mode;

    public TlsSocketFactory(int mode) throws KeyManagementException, NoSuchAlgorithmException {
        this.mode = mode;
        switch (mode) {
            case 0:
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source make the context use the
                // platform defaults, so certificate checks follow the default trust store.
                sslContext.init(null, null, null);
                this.delegate = sslContext.getSocketFactory();
                return;
            default:
                SSLContext sslContext2 = SSLContext.getInstance("TLS");
                sslContext2.init(null, null, null);
                this.delegate = sslContext2.getSocketFactory();
                return;
        }
    }

    /**
     * Changes only SSLSocket instances, and null or plain sockets come back untouched. The
     * protocol list governs the handshake, so it is applied before the socket is handed out.
     */
    public final void enableTls12(Socket socket) {
        switch (this.mode) {
            case 0:

                if (socket != null && (socket instanceof SSLSocket)) {
                    SSLSocket sSLSocket = (SSLSocket) socket;
                    // getSSLParameters reports the protocols currently enabled. With TLSv1,
                    // TLSv1.1, TLSv1.2 and TLSv1.3 enabled the result is TLSv1.2 and TLSv1.3; with
                    // only TLSv1.1 and TLSv1.2 enabled it is TLSv1.2 alone.
                    if (Arrays.asList(sSLSocket.getSSLParameters().getProtocols()).contains("TLSv1.3")) {
                        sSLSocket.setEnabledProtocols(new String[]{"TLSv1.2", "TLSv1.3"});
                    } else {
                        // If the socket does not support TLSv1.2, setEnabledProtocols throws
                        // IllegalArgumentException, which reaches the createSocket caller.
                        sSLSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
                    }
                    return;
                }
                return;
                
            default:
                if (socket != null && (socket instanceof SSLSocket)) {
                    SSLSocket sSLSocket2 = (SSLSocket) socket;
                    if (Arrays.asList(sSLSocket2.getSSLParameters().getProtocols()).contains("TLSv1.3")) {
                        sSLSocket2.setEnabledProtocols(new String[]{"TLSv1.2", "TLSv1.3"});
                    } else {
                        sSLSocket2.setEnabledProtocols(new String[]{"TLSv1.2"});
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public Socket createSocket() throws IOException {
        switch (this.mode) {
            case 0:

                Socket sslSocket = delegate.createSocket();
                enableTls12(sslSocket);
                return sslSocket;

            default:
                Socket sslSocket2 = delegate.createSocket();
                enableTls12(sslSocket2);
                return sslSocket2;
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        switch (this.mode) {
            case 0:

                return delegate.getDefaultCipherSuites();

            default:
                return delegate.getDefaultCipherSuites();
        }
    }

    @Override
    public String[] getSupportedCipherSuites() {
        switch (this.mode) {
            case 0:

                return delegate.getSupportedCipherSuites();

            default:
                return delegate.getSupportedCipherSuites();
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        switch (this.mode) {
            case 0:

                Socket sslSocket = delegate.createSocket(host, port);
                enableTls12(sslSocket);
                return sslSocket;

            default:
                Socket sslSocket2 = delegate.createSocket(host, port);
                enableTls12(sslSocket2);
                return sslSocket2;
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        switch (this.mode) {
            case 0:

                Socket sslSocket = delegate.createSocket(host, port, localHost, localPort);
                enableTls12(sslSocket);
                return sslSocket;

            default:
                Socket sslSocket2 = delegate.createSocket(host, port, localHost, localPort);
                enableTls12(sslSocket2);
                return sslSocket2;
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        switch (this.mode) {
            case 0:

                Socket sslSocket = delegate.createSocket(host, port);
                enableTls12(sslSocket);
                return sslSocket;

            default:
                Socket sslSocket2 = delegate.createSocket(host, port);
                enableTls12(sslSocket2);
                return sslSocket2;
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        switch (this.mode) {
            case 0:

                Socket sslSocket = delegate.createSocket(address, port, localAddress, localPort);
                enableTls12(sslSocket);
                return sslSocket;
            default:
                Socket sslSocket2 = delegate.createSocket(address, port, localAddress, localPort);
                enableTls12(sslSocket2);
                return sslSocket2;
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        switch (this.mode) {
            case 0:

                Socket sslSocket = delegate.createSocket(s, host, port, autoClose);
                enableTls12(sslSocket);
                return sslSocket;

            default:
                Socket sslSocket2 = delegate.createSocket(s, host, port, autoClose);
                enableTls12(sslSocket2);
                return sslSocket2;
        }
    }
}
