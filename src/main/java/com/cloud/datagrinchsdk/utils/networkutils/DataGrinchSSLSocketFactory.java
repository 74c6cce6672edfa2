/*
 * Produces TLS sockets for HttpsURLConnection that are limited to one protocol version. The choice
 * depends on the integer preference "current_sdk_version": above 16 it uses TLSv1.2, otherwise
 * TLSv1, falling back to "TLS" when TLSv1 is rejected. The constructor picks and initializes the
 * SSLContext once. Each socket-creating overload reads the preference again when it restricts the
 * protocols. Cipher suite queries are delegated to the platform default factory.
 */
package com.cloud.datagrinchsdk.utils.networkutils;

import android.content.Context;

import com.cloud.datagrinchsdk.utils.applicationutils.PreferenceUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class DataGrinchSSLSocketFactory extends SSLSocketFactory {

    /**
     * Built as TLSv1 when the object is created. If that algorithm is unavailable, the constructor
     * fails with NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLSv1");
    /**
     * Consulted only for the cipher suite lists; sockets come from sslContext.
     */
    private final SSLSocketFactory defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    Context context;

    public DataGrinchSSLSocketFactory(Context context) throws KeyManagementException, NoSuchAlgorithmException {
        this.context = context;

        // The stored value must be above 16 for the context to be replaced with TLSv1.2 before it
        // is initialized.
        if(PreferenceUtils.getIntegerFromPreference(context, "current_sdk_version") > 16)
            sslContext = SSLContext.getInstance("TLSv1.2");
        // Null key managers, trust managers and random source make JSSE use its installed defaults
        // for each.
        sslContext.init(null, null, null);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return defaultSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return defaultSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket socket1 = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
        // Protocols are restricted after creation. A missing preference value is read as whatever
        // the utility returns by default, and anything not above 16 takes the TLSv1 path.
        if(PreferenceUtils.getIntegerFromPreference(context, "current_sdk_version") > 16)
            socket1.setEnabledProtocols(new String[] { "TLSv1.2" });
        else
            try {
                socket1.setEnabledProtocols(new String[] { "TLSv1" });
            } catch(Exception e) {
                socket1.setEnabledProtocols(new String[] { "TLS" });
            }
        return socket1;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Delegates to the base SocketFactory, so this unconnected variant bypasses sslContext and
        // the protocol restriction.
        return super.createSocket();
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress, int i2)
            throws IOException {
        SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket socket = (SSLSocket) factory.createSocket(s, i, inetAddress, i2);
        // The same version rule as the layered overload is repeated in each remaining overload. A
        // change to it must be made in all five.
        if(PreferenceUtils.getIntegerFromPreference(context, "current_sdk_version") > 16)
            socket.setEnabledProtocols(new String[] { "TLSv1.2" });
        else
            try {
                socket.setEnabledProtocols(new String[] { "TLSv1" });
            } catch(Exception e) {
                socket.setEnabledProtocols(new String[] { "TLS" });
            }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket socket = (SSLSocket) factory.createSocket(host, port);
        if(PreferenceUtils.getIntegerFromPreference(context, "current_sdk_version") > 16)
            socket.setEnabledProtocols(new String[] { "TLSv1.2" });
        else
            try {
                socket.setEnabledProtocols(new String[] { "TLSv1" });
            } catch(Exception e) {
                socket.setEnabledProtocols(new String[] { "TLS" });
            }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket socket = (SSLSocket) factory.createSocket(address, port);
        if(PreferenceUtils.getIntegerFromPreference(context, "current_sdk_version") > 16)
            socket.setEnabledProtocols(new String[] { "TLSv1.2" });
        else
            try {
                socket.setEnabledProtocols(new String[] { "TLSv1" });
            } catch (Exception e) {
                socket.setEnabledProtocols(new String[] { "TLS" });
            }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress address2, int port2)
            throws IOException {
        SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket socket = (SSLSocket) factory.createSocket(address, port, address2, port2);
        if(PreferenceUtils.getIntegerFromPreference(context, "current_sdk_version") > 16)
            socket.setEnabledProtocols(new String[] { "TLSv1.2" });
        else
            try {
                socket.setEnabledProtocols(new String[] { "TLSv1" });
            } catch(Exception e) {
                socket.setEnabledProtocols(new String[] { "TLS" });
            }
        return socket;
    }
}
