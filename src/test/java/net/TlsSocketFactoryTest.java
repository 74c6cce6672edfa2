package net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** The HTTPS connections' socket factory: no protocol older than TLS 1.2 is offered. */
public class TlsSocketFactoryTest {

    @Test
    public void offersOnlyTls12AndNewer() throws Exception {
        try (SSLSocket socket = (SSLSocket) new TlsSocketFactory(0).createSocket()) {
            List<String> protocols = Arrays.asList(socket.getEnabledProtocols());
            assertTrue(protocols.contains("TLSv1.2"));
            assertFalse(protocols.contains("TLSv1.1"));
            assertFalse(protocols.contains("TLSv1"));
            assertTrue(protocols.size() <= 2);
        }
    }
}
