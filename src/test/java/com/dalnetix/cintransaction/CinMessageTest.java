package com.dalnetix.cintransaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinClientMessageEvent;
import com.dalnetix.cinclient.CinEmptyTracer;
import com.dalnetix.cinclient.brokers.DataUploadBroker;
import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.cinclient.reqreceived.MessageReceived;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinMessageType;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class CinMessageTest {

    private static CinRequest uploadRequest(byte[] data) {
        CinRequest request = DataUploadBroker.transport("photos/a.jpg", data, 70000L);
        request.addHeader(new CinTransactionManager(null).getCseqHeader());
        return request;
    }

    @Test
    public void brokerRequestAndItsResponseSurviveTheStream() throws CinParseException {
        byte[] data = new byte[1000];
        Arrays.fill(data, (byte) 7);
        CinRequest request = uploadRequest(data);
        CinResponse response = new CinResponse(request, (byte) -128);
        byte[] requestBytes = request.toBytes();
        byte[] responseBytes = response.toBytes();
        byte[] stream = Arrays.copyOf(requestBytes, requestBytes.length + responseBytes.length);
        System.arraycopy(responseBytes, 0, stream, requestBytes.length, responseBytes.length);

        LinkedList<CinMessage> messages = new CinMessageParser().parse(stream, stream.length);

        assertEquals(2, messages.size());
        CinMessage read = messages.get(0);
        assertTrue(read.isMessageType(CinMessageType.CinRequest));
        assertEquals(21, read.getMethod());
        assertEquals(request.Event.getInt64(), read.toRequest().Event.getInt64());
        assertEquals("photos/a.jpg", read.getHeader((byte) 18).getString());
        assertEquals(70000L, read.getHeader((byte) 22).getInt64());
        assertEquals(request.getHeaders().size(), read.getHeaders().size());
        assertArrayEquals(data, read.getBody().getValue());
        CinResponse answer = messages.get(1).toResponse();
        assertTrue(answer.isResponseCode((byte) -128));
        assertEquals(request.getKey(), answer.getKey());
    }

    @Test
    public void aCutMessageWaitsForItsRest() throws CinParseException {
        byte[] bytes = uploadRequest(new byte[300]).toBytes();
        byte[] head = Arrays.copyOf(bytes, 200);
        byte[] tail = Arrays.copyOfRange(bytes, 200, bytes.length);
        CinMessageParser parser = new CinMessageParser();

        assertNull(CinMessageReader.parse(head));
        assertTrue(parser.parse(head, head.length).isEmpty());
        LinkedList<CinMessage> messages = parser.parse(tail, tail.length);
        assertEquals(1, messages.size());
        assertEquals(300, messages.get(0).getBody().getValueLength());
    }

    @Test
    public void aLengthThatNeedsNoEscapeIsNoMessage() {
        byte[] bytes = {1, 18, (byte) 0xFF, 0, 0, 0, 3, 'a', 'b', 'c', 0};
        try {
            new CinMessageParser().parse(bytes, bytes.length);
            fail();
        } catch (CinParseException expected) {
        }
    }

    @Test
    public void encryptedBodyOpensWithTheKeyAndTheIvOfHeader28() throws Exception {
        byte[] sessionKey = CinHelper.getUUID();
        CinRequest request = JioMoneyBroker.getJioMoneyVerifyOtp("+919876543210", "4321", sessionKey);

        CinMessage read = CinMessageReader.parse(request.toBytes());

        assertEquals("9876543210", read.getHeader((byte) 11).getString());
        byte[] otp = CinHelper.decrypt(read.getBody().getValue(), sessionKey, read.getHeader((byte) 28).getValue());
        assertEquals("4321", new String(otp));
    }

    @Test
    public void eachPendingTransactionTimesOutOnce() {
        CinClient.setTracer(new CinEmptyTracer());
        CinTransactionManager manager = new CinTransactionManager(null);
        final int[] timeouts = new int[1];
        CinTransactionEvent event = new CinTransactionEvent() {
            public void onResponseReceived(CinTransaction transaction) {
            }

            public void onSendFailed(CinTransaction transaction) {
            }

            public void onTimeout(CinTransaction transaction) {
                timeouts[0]++;
            }
        };
        CinTransaction first = manager.create(DataUploadBroker.pause("a"), event);
        manager.create(DataUploadBroker.pause("b"), event);
        manager.create(DataUploadBroker.pause("c"), event);

        manager.timeoutAll();
        manager.timeoutAll();

        assertEquals(3, timeouts[0]);
        assertNull(manager.get(first.getKey()));
    }

    @Test
    public void anEncryptedTextFromThePeerReachesTheMessageEvent() throws Exception {
        CinClient.setTracer(new CinEmptyTracer());
        CinHelper.token = CinHelper.getUUID();
        byte[] iv = CinHelper.getUUID();
        byte[] messageId = CinHelper.getUUID();
        CinRequest request = new CinRequest((byte) 2);
        request.addHeader(new CinHeader((byte) 13, 1L));
        request.addHeader(new CinHeader((byte) 1, 1001L));
        request.addHeader(new CinHeader((byte) 2, 1002L));
        request.addHeader(new CinHeader((byte) 5, messageId));
        request.addHeader(new CinHeader((byte) 19, 1700000000000L));
        request.addHeader(new CinHeader((byte) 21, 7L));
        request.addHeader(new CinHeader((byte) 28, iv));
        request.addBody(CinHelper.encrypt("hello".getBytes(StandardCharsets.UTF_8), CinHelper.token, iv));
        final List<Object[]> texts = new ArrayList<Object[]>();
        CinClientMessageEvent event = (CinClientMessageEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CinClientMessageEvent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("textMessageReceived")) {
                        texts.add(args);
                    }
                    return null;
                });
        byte[] bytes = request.toBytes();

        new MessageReceived(event).receive(new CinMessageParser().parse(bytes, bytes.length).get(0).toRequest());

        assertEquals(1, texts.size());
        Object[] text = texts.get(0);
        assertEquals(2, text[0]);
        assertEquals(1001L, text[1]);
        assertEquals(1002L, text[2]);
        assertArrayEquals(messageId, (byte[]) text[3]);
        assertEquals(7L, text[5]);
        assertEquals(1700000000000L, text[6]);
        assertEquals("hello", text[7]);
    }
}
