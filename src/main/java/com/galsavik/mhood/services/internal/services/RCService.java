package com.galsavik.mhood.services.internal.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galsavik.services.jaa.core.AdData;
import com.galsavik.services.jaa.core.AdEntry;
import com.galsavik.services.jaa.core.ClientConfig;
import com.galsavik.services.jaa.core.ClientLogEntry;
import com.galsavik.services.jaa.core.ClientVersion;
import com.galsavik.services.jaa.core.ConfigEntry;
import com.galsavik.services.jaa.core.ConfigValue;
import com.galsavik.services.jaa.core.DataRecord;
import com.galsavik.services.jaa.core.DataSection;
import com.galsavik.services.jaa.core.DefaultMessage;
import com.galsavik.services.jaa.core.DeviceInfo;
import com.galsavik.services.jaa.core.ErrorDetail;
import com.galsavik.services.jaa.core.EventMessage;
import com.galsavik.services.jaa.core.FeedbackEntry;
import com.galsavik.services.jaa.core.FeedbackPriority;
import com.galsavik.services.jaa.core.HomeMessage;
import com.galsavik.services.jaa.core.LabeledType;
import com.galsavik.services.jaa.core.LabeledTypeGroup;
import com.galsavik.services.jaa.core.NetworkState;
import com.galsavik.services.jaa.core.OperationResult;
import com.galsavik.services.jaa.core.PendingRequest;
import com.galsavik.services.jaa.core.PrngFixes;
import com.galsavik.services.jaa.core.RatingEntry;
import com.galsavik.services.jaa.core.RequestAdapterFactory;
import com.galsavik.services.jaa.core.RequestBase;
import com.galsavik.services.jaa.core.RequestBody;
import com.galsavik.services.jaa.core.RequestQueue;
import com.galsavik.services.jaa.core.ResponseAdapterFactory;
import com.galsavik.services.jaa.core.ResponseEnvelope;
import com.galsavik.services.jaa.core.RetryEntry;
import com.galsavik.services.jaa.core.SavedAdEntry;
import com.galsavik.services.jaa.core.ScheduleEntry;
import com.galsavik.services.jaa.core.ServicePreferences;
import com.galsavik.services.jaa.core.ServiceRequest;
import com.galsavik.services.jaa.core.ServiceResponse;
import com.galsavik.services.jaa.core.StatusReport;
import com.galsavik.services.jaa.core.TraceMessage;
import com.galsavik.services.jaa.core.UpstreamMessage;
import com.galsavik.services.jaa.core.VersionInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URL;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.HttpsURLConnection;

public class RCService extends Service {

    // Encoded string table read by decodeLookup
    static final byte[] lookupBytes = {5, 125, 104, -45, -41, 31, 8, -1, 6, 21, 4, 11, 51, -39, 27, 1, 4, 9, 28, -7, 23, -2, -7,
            11, 23, -2, 11, 24, 35, -1, 19, 10, 30, -50, -3, -21, 4, 52, -35, 10, 13, 7, -11, 6, 18, 11, 41, -39, 27, 1,
            4, 11, 10, 12, 6, 19, 10, 30, -53, 7, 22, 2, 11, 23, -2, 6, -4, 11, 12, 9, 28, 28, -12, 12, 11, 29, -23, 15,
            18, -6, 44, -21, -7, 7, 10, 5, 5, 17, -3, 4, 10, 12, 11, 41, -39, 27, 1, 4, 8, 14, 5, 15, 8, 9, 10, 5, 18,
            9, 4, 17, 3, 12, 10, 7, 9, 19, 5, 14, 5, 11, 6, 17, 11, 2, 13, 7, 14, 12, 13, 6, 13, 11, 9, 6, 14, 6, 7, 16,
            11, 11, 7, 13, 9, 11, 4, 7, 13, 13, 9, 14, 2, 16, 12, 5, 12, 6, 8, 16, 5, 15, 7, 12, 9, 11, 7, 12, 9, 9, 11,
            16, 10, 1, 10, 12, 16, 2, 18, 5, 15, 10, 4, 16, 10, 9, 6, 16, 6, 6, 13, 13, 3, 17, 7, 10, 15, 3, 10, 12, 7,
            9, 15, 11, 12, 8, 6, 12, 6, 17, 8, 7, 15, 7, 7, 12, 10, 12, 11, 11, 11, 2, 16, 5, 12, 15, 8, 12, 7, 14, 10,
            5, 10, 13, 3, 10, 11, 12, 16, 6, 13, 5, 12, 12, 5, 15, 4, 14, 10, 11, 13, 3, 9, 16, 5, 10, 15, 8, 9, 6, 12,
            14, 12, 3, 12, 15, 4, 10, 11, 8, 10, 18, 7, 11, 3, 13, 15, 8, 4, 18, 6, 8, 12, 12, 12, 5, 11, 9, 11, 6, 17,
            4, 10, 16, 5, 11, 11, 9, 14, 11, 5, 9, 17, 3, 11, 11, 6, 18, 2, 17, 7, 15, 4, 12, 5, 11, 12, 8, 14, 9, 11,
            13, 2, 10, 17, 3, 14, 13, 12, 4, 12, 12, 11, 4, 10, 17, 5, 9, 8, 18, 7, 5, 14, 14, 9, 6, 8, 17, 9, 4, 15, 6,
            14, 4, 15, 8, 8, 11, 10, 15, 11, 4, 15, 2, 17, 10, 6, 15, 10, 8, 7, 12, 7, 17, 6, 9, 11, 8, 9, 13, 10, 7,
            14, 6, 12, 15, 2, 12, 8, 9, 18, 3, 12, 15, 2, 15, 13, 9, 5, 9, 13, 8, 11, 10, 16, 2, 14, 12, 10, 6, 13, 11,
            4, 17, 11, 8, 6, 9, 13, 6, 14, 14, 9, 3, 13, 6, 17, 7, 12, 9, 8, 9, 10, 11, 8, 14, 10, 5, 10, 10, 15, 5, 17,
            10, 11, 10, 8, 13, 4, 16, 10, 10, 9, 6, 15, 9, 11, 9, 9, 12, 2, 18, 1, 16, 11, 12, 2, 17, 11, 5, 10, 14, 2,
            12, 15, 9, 13, 5, 11, 13, 11, 6, 6, 9, 17, 10, 12, 10, 10, 9, 11, 8, 12, 10, 1, 18, 6, 7, 14, 7, 16, 4, 9,
            15, 13, 6, 11, 12, 8, 4, 11, 18, 4, 16, 3, 11, 14, 10, 4, 17, 5, 14, 5, 15, 8, 6, 15, 8, 14, 9, 3, 13, 16,
            10, 2, 15, 10, 11, 7, 9, 9, 16, 7, 12, 5, 10, 13, 13, 7, 9, 15, 10, 1, 18, 5, 11, 8, 13, 6, 11, 12, 8, 9,
            12, 7, 18, 2, 14, 10, 8, 11, 10, 12, 5, 12, 8, 19, 5, 14, 8, 7, 14, 12, 1, 10, 10, 19, 8, 6, 12, 14, 8, 11,
            8, 12, 2, 19, 6, 6, 17, 9, 10, 5, 10, 11, 13, 7, 7, 11, 15, 11, 12, 10, 3, 8, 19, 10, 9, 2, 16, 12, 11, 7,
            9, 6, 9, 18, 2, 10, 14, 6, 12, 8, 16, 7, 9, 11, 9, 15, 5, 12, 12, 9, 11, 8, 10, 7, 14, 7, 16, 3, 10, 14, 6,
            13, 6, 10, 18, 2, 15, 11, 10, 12, 3, 14, 5, 17, 9, 6, 10, 12, 9, 7, 10, 14, 11, 5, 17, 6, 16, 9, 5, 8, 11,
            13, 7, 15, 3, 11, 13, 9, 14, 4, 10, 9, 10, 14, 10, 14, 2, 10, 16, 11, 8, 10, 5, 10, 10, 10, 11, 12, 14, 6,
            8, 14, 11, 11, 23, -4, 13, 26, -34, 11, 18, 7, 12, -2, 26, -34, 11, 4, 25, 1, 4, -39, 27, 1, 4, 26, -34, 11,
            18, 7, 12, 6, -4, 46, -10, 11, 9, 30, -23, 15, 18, -6, 40, -17, -7, 7, 10, 5, 5, 17};
    public ArrayList pendingRequests = new ArrayList<>();
    private final RCServiceBinder binder = new RCServiceBinder(this);
    public final AtomicBoolean running = new AtomicBoolean(false);
    public RequestWorker worker;
    static int modeFlags = 49;

    // Sends the request to the given URL and reports the parsed result to the messenger
    static void access$8100(RCService service, Messenger messenger, ServiceRequest request, URL url, boolean gzip, boolean encrypt) {
        try {
            HttpsURLConnection connection = null;
            InputStream stream = null;
            String response = null;
            ServiceResponse result;
            try {
                if (!NetworkState.isConnected(service)) {
                    ArrayList errors = new ArrayList<>();
                    errors.add(new ErrorDetail("01011", ""));
                    // The code is parsed as an int, so the leading zero is dropped and 01011
                    // becomes 1011.
                    result = new ServiceResponse(request.serviceId, Integer.parseInt("01011"), errors);
                } else {
                    connection = (HttpsURLConnection) url.openConnection();
                    connection.setChunkedStreamingMode(0);
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(60000);
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.addRequestProperty("User-Agent", DeviceInfo.getUserAgent());
                    SecretKey sessionKey;
                    if (encrypt) {
                        // PrngFixes.apply runs before key generation so that the key and IV come
                        // from the patched random source.
                        PrngFixes.apply();
                        sessionKey = generateAesKey();
                    } else {
                        sessionKey = null;
                    }
                    decodeLookup(687, 609, lookupBytes[27]);
                    decodeLookup(712, 611, lookupBytes[27]);
                    ArrayList pending = RequestQueue.getInstance().getPendingItems();
                    RequestBody requestBody;
                    // When status items are queued, they are attached to this request through
                    // StatusReport.
                    if (pending.size() > 0) {
                        StatusReport report = new StatusReport(pending);
                        ServicePreferences preferences = ServicePreferences.getInstance(service);
                        // Integer.MIN_VALUE marks an unset version. It is replaced with 0 and
                        // stored so later calls read 0.
                        int version = preferences.store.getInt("p_c_v");
                        if (Integer.MIN_VALUE == version) {
                            version = 0;
                            preferences.store.putInt("p_c_v", 0);
                        }
                        String configFile = ServicePreferences.getInstance(service).store.getString("p_c_f");
                        requestBody = new RequestBody(request, report, version, configFile);
                    } else {
                        ServicePreferences preferences = ServicePreferences.getInstance(service);
                        int version = preferences.store.getInt("p_c_v");
                        if (Integer.MIN_VALUE == version) {
                            version = 0;
                            preferences.store.putInt("p_c_v", 0);
                        }
                        String configFile = ServicePreferences.getInstance(service).store.getString("p_c_f");
                        requestBody = new RequestBody(request, version, configFile);
                    }
                    new Gson().toJson(requestBody);
                    String body = createGson(1).toJson(requestBody);
                    String[] encrypted;
                    if (encrypt) {
                        // Index 0 is the Base64 IV and index 1 the Base64 cipher text. Only the
                        // cipher text becomes the body, while the IV is sent RSA-encrypted in a
                        // header.
                        encrypted = encryptPayload(sessionKey, body);
                        body = encrypted[1];
                    } else {
                        encrypted = null;
                    }
                    byte[] bytes = body.getBytes("utf-8");
                    if (bytes != null) {
                        String encryptedKey = null;
                        if (encrypt) {
                            // The AES key is wrapped with the RSA public key from buildPublicKey.
                            // The server decrypts it to read the body.
                            encryptedKey = encryptKey(sessionKey);
                        }
                        if (encrypt) {
                            // Headers must be added before getOutputStream is called. After the
                            // stream is opened, request properties can no longer be changed.
                            connection.addRequestProperty(decodeLookup(687, 609, lookupBytes[27]), encryptedKey);
                            String encryptedIv = rsaEncrypt(buildPublicKey(), encrypted[0]);
                            connection.addRequestProperty(decodeLookup(712, 611, lookupBytes[27]), encryptedIv);
                        }
                        OutputStream out;
                        if (gzip) {
                            connection.addRequestProperty("Content-Type", "gzip");
                            connection.addRequestProperty("Content-Encoding", "gzip");
                            // Closing the GZIP stream writes the trailer. Without close, the
                            // server receives a truncated archive.
                            out = new GZIPOutputStream(connection.getOutputStream());
                        } else {
                            out = new DataOutputStream(connection.getOutputStream());
                        }
                        out.write(bytes);
                        out.flush();
                        out.close();
                    }
                    // Reading the response code first completes the request. An HTTP error status
                    // makes getInputStream throw an IOException, which maps to 05001.
                    connection.getResponseCode();
                    stream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    // Only the last line of the response is kept
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        response = line;
                    }
                    if (encrypt) {
                        // The response is expected as NO_WRAP Base64 and is decrypted with the
                        // same session key and the IV sent in the request.
                        byte[] data = Base64.decode(response, 2);
                        response = aesDecrypt(sessionKey, Base64.decode(encrypted[0], 2), data);
                    }
                    // A null result marks a raw response that still needs parsing below. Every
                    // error path sets a non-null result, so parsing is skipped for those.
                    result = null;
                }
            } catch (IOException e) {
                // IOException must be caught before Exception so that network failures get 05001
                // and not 05002.
                result = new ServiceResponse(request.serviceId, Integer.parseInt("05001"));
            } catch (Exception e) {
                result = new ServiceResponse(request.serviceId, Integer.parseInt("05002"));
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
            if (result == null) {
                try {
                    // Bit 2 selects the response type registrations, which decode the labelled
                    // envelope.
                    ResponseEnvelope envelope = createGson(2).fromJson(response, ResponseEnvelope.class);
                    result = envelope.result;
                    if (envelope.config != null) {
                        ClientConfig config = envelope.config;
                        if (config != null) {
                            // A received config is saved before operations are started, so
                            // services started from those operations see the new config.
                            ServicePreferences.getInstance(service.getApplicationContext()).saveConfig(config);
                        }
                    }
                    if (envelope.operations != null) {
                        service.startServices(envelope.operations);
                    }
                } catch (JsonSyntaxException e) {
                    // Parse failures give 05003, and any other failure while handling the envelope
                    // gives 05004.
                    result = new ServiceResponse(request.serviceId, Integer.parseInt("05003"));
                } catch (Exception e) {
                    result = new ServiceResponse(request.serviceId, Integer.parseInt("05004"));
                }
            }
            Message message = Message.obtain(null, 0);
            Bundle bundle = new Bundle(ServiceResponse.class.getClassLoader());
            // The result goes to the client under a decoded key. A null result is placed too when
            // the envelope carried none.
            bundle.putParcelable(decodeLookup(675, 614, modeFlags & 0xef), result);
            message.setData(bundle);
            // A dead or unreachable client is ignored, because the request has already completed.
            if (messenger != null) {
                try {
                    messenger.getBinder().isBinderAlive();
                    messenger.send(message);
                } catch (DeadObjectException e) {
                } catch (RemoteException e) {
                }
            }
        } catch (Throwable t) {
            // sneakyThrow rethrows checked throwables without declaring them. The method signature
            // stays free of throws clauses.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(this.binder).getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag signals the worker to stop. The pending list is then dropped, so any
        // later access must check it for null.
        running.get();
        running.set(false);
        if (pendingRequests != null) {
            try {
                pendingRequests.clear();
            } catch (Exception e) {
            }
            pendingRequests = null;
        }
        worker = null;
        super.onDestroy();
    }

    /**
     * Starts one service per returned response, each built by RequestQueue, using the application
     * context so the start does not depend on this service's lifetime.
     */
    private void startServices(OperationResult operations) {
        List<ServiceResponse> responses = operations.responses;
        Context applicationContext = getApplicationContext();
        if (responses != null) {
            RequestQueue queue = RequestQueue.getInstance();
            for (ServiceResponse response : responses) {
                applicationContext.startService(queue.createIntent(applicationContext, response));
            }
        }
    }

    // Bit 1 registers the request types, bit 2 the response types
    private static Gson createGson(int flags) {
        GsonBuilder builder = new GsonBuilder();
        LabeledType verifyObj = new LabeledType<>("V", VersionInfo.class);
        LabeledType verifyConfirmObj = new LabeledType<>("CV", ClientVersion.class);
        LabeledTypeGroup verifyFactory = new LabeledTypeGroup<>("V", VersionInfo.class);
        verifyFactory.byType.put(VersionInfo.class, verifyObj);
        verifyFactory.byLabel.put(verifyObj.label, verifyObj);
        verifyFactory.byType.put(ClientVersion.class, verifyConfirmObj);
        verifyFactory.byLabel.put(verifyConfirmObj.label, verifyConfirmObj);
        // This config label is shared by the request factory and the response factory.
        LabeledType configObj = new LabeledType<>(decodeLookup(lookupBytes[87], 609, 33), ConfigEntry.class);
        if ((flags & 1) == 1) {
            LabeledType configConfirmObj = new LabeledType<>(decodeLookup(720, 612, lookupBytes[137]), RequestBody.class);
            LabeledType statusObj = new LabeledType<>("SR", StatusReport.class);
            LabeledType updatesObj = new LabeledType<>(decodeLookup(680, 613, 33), RequestBase.class);
            LabeledType updatesListObj = new LabeledType<>(decodeLookup(723, 613, lookupBytes[77]), ServiceRequest.class);
            String updatesLabel = decodeLookup(680, 613, 33);
            LabeledTypeGroup updatesFactory = new LabeledTypeGroup<>(updatesLabel, RequestBase.class);
            updatesFactory.byType.put(RequestBase.class, updatesObj);
            updatesFactory.byLabel.put(updatesObj.label, updatesObj);
            updatesFactory.byType.put(ServiceRequest.class, updatesListObj);
            updatesFactory.byLabel.put(updatesListObj.label, updatesListObj);
            // Types labelled with an empty string share one byLabel key, so each put replaces the
            // previous one. Only byType tells them apart.
            LabeledType adObj = new LabeledType<>("", AdEntry.class);
            LabeledType savedAdObj = new LabeledType<>("", SavedAdEntry.class);
            LabeledType ratingObj = new LabeledType<>("", RatingEntry.class);
            LabeledType feedbackObj = new LabeledType<>("", FeedbackEntry.class);
            LabeledType feedbackPriObj = new LabeledType<>("", FeedbackPriority.class);
            LabeledType upMsgObj = new LabeledType<>(decodeLookup(654, 606, -lookupBytes[719]), UpstreamMessage.class);
            LabeledType msgObj = new LabeledType<>(decodeLookup(lookupBytes[31], 612, lookupBytes[30]), EventMessage.class);
            LabeledType dpTraceObj = new LabeledType<>(decodeLookup(700, 607, -lookupBytes[719]), TraceMessage.class);
            LabeledType dfMsgObj = new LabeledType<>(decodeLookup(738, 603, lookupBytes[30]), DefaultMessage.class);
            String messageLabel = decodeLookup(654, 606, -lookupBytes[719]);
            LabeledTypeGroup updatesCmdFactory = new LabeledTypeGroup<>(messageLabel, UpstreamMessage.class);
            updatesCmdFactory.byType.put(UpstreamMessage.class, upMsgObj);
            updatesCmdFactory.byLabel.put(upMsgObj.label, upMsgObj);
            updatesCmdFactory.byType.put(EventMessage.class, msgObj);
            updatesCmdFactory.byLabel.put(msgObj.label, msgObj);
            updatesCmdFactory.byType.put(TraceMessage.class, dpTraceObj);
            updatesCmdFactory.byLabel.put(dpTraceObj.label, dpTraceObj);
            updatesCmdFactory.byType.put(DefaultMessage.class, dfMsgObj);
            updatesCmdFactory.byLabel.put(dfMsgObj.label, dfMsgObj);
            LabeledType retObj = new LabeledType<>("", RetryEntry.class);
            LabeledType clObj = new LabeledType<>("", ClientLogEntry.class);
            LabeledType cvObj = new LabeledType<>("", ConfigValue.class);
            LabeledType homeMsgObj = new LabeledType<>("", HomeMessage.class);
            LabeledType dbObj = new LabeledType<>("", HomeMessage.DataBlock.class);
            LabeledType dmObj = new LabeledType<>("", HomeMessage.DataMedia.class);
            LabeledType dnObj = new LabeledType<>("", HomeMessage.DataNote.class);
            LabeledType dsObj = new LabeledType<>("", DataSection.class);
            LabeledType dcrObj = new LabeledType<>("", DataRecord.class);
            RequestAdapterFactory requestFactory = RequestAdapterFactory.of(RequestBody.class);
            requestFactory.byType.put(RequestBody.class, configConfirmObj);
            requestFactory.byLabel.put(configConfirmObj.label, configConfirmObj);
            requestFactory.byType.put(StatusReport.class, statusObj);
            requestFactory.byLabel.put(statusObj.label, statusObj);
            // RequestBase and ServiceRequest map to the same group, which selects the concrete
            // type by its label.
            requestFactory.byType.put(RequestBase.class, updatesFactory);
            requestFactory.byLabel.put(updatesFactory.label, updatesFactory);
            requestFactory.byType.put(ServiceRequest.class, updatesFactory);
            requestFactory.byLabel.put(updatesFactory.label, updatesFactory);
            requestFactory.byType.put(ConfigEntry.class, configObj);
            requestFactory.byLabel.put(configObj.label, configObj);
            requestFactory.byType.put(VersionInfo.class, verifyFactory);
            requestFactory.byLabel.put(verifyFactory.label, verifyFactory);
            requestFactory.byType.put(ClientVersion.class, verifyFactory);
            requestFactory.byLabel.put(verifyFactory.label, verifyFactory);
            requestFactory.byType.put(AdEntry.class, adObj);
            requestFactory.byLabel.put(adObj.label, adObj);
            requestFactory.byType.put(SavedAdEntry.class, savedAdObj);
            requestFactory.byLabel.put(savedAdObj.label, savedAdObj);
            requestFactory.byType.put(RatingEntry.class, ratingObj);
            requestFactory.byLabel.put(ratingObj.label, ratingObj);
            requestFactory.byType.put(FeedbackEntry.class, feedbackObj);
            requestFactory.byLabel.put(feedbackObj.label, feedbackObj);
            requestFactory.byType.put(FeedbackPriority.class, feedbackPriObj);
            requestFactory.byLabel.put(feedbackPriObj.label, feedbackPriObj);
            // All four message types resolve through one group keyed by the message label.
            requestFactory.byType.put(UpstreamMessage.class, updatesCmdFactory);
            requestFactory.byLabel.put(updatesCmdFactory.label, updatesCmdFactory);
            requestFactory.byType.put(EventMessage.class, updatesCmdFactory);
            requestFactory.byLabel.put(updatesCmdFactory.label, updatesCmdFactory);
            requestFactory.byType.put(TraceMessage.class, updatesCmdFactory);
            requestFactory.byLabel.put(updatesCmdFactory.label, updatesCmdFactory);
            requestFactory.byType.put(DefaultMessage.class, updatesCmdFactory);
            requestFactory.byLabel.put(updatesCmdFactory.label, updatesCmdFactory);
            requestFactory.byType.put(RetryEntry.class, retObj);
            requestFactory.byLabel.put(retObj.label, retObj);
            requestFactory.byType.put(ClientLogEntry.class, clObj);
            requestFactory.byLabel.put(clObj.label, clObj);
            requestFactory.byType.put(ConfigValue.class, cvObj);
            requestFactory.byLabel.put(cvObj.label, cvObj);
            requestFactory.byType.put(HomeMessage.class, homeMsgObj);
            requestFactory.byLabel.put(homeMsgObj.label, homeMsgObj);
            requestFactory.byType.put(HomeMessage.DataBlock.class, dbObj);
            requestFactory.byLabel.put(dbObj.label, dbObj);
            requestFactory.byType.put(HomeMessage.DataMedia.class, dmObj);
            requestFactory.byLabel.put(dmObj.label, dmObj);
            requestFactory.byType.put(HomeMessage.DataNote.class, dnObj);
            requestFactory.byLabel.put(dnObj.label, dnObj);
            requestFactory.byType.put(DataSection.class, dsObj);
            requestFactory.byLabel.put(dsObj.label, dsObj);
            requestFactory.byType.put(DataRecord.class, dcrObj);
            requestFactory.byLabel.put(dcrObj.label, dcrObj);
            builder.registerTypeAdapterFactory(requestFactory);
        }
        // Response registrations reuse verifyFactory and configObj built above, so these must be
        // created before both branches.
        if ((flags & 2) == 2) {
            LabeledType orObj = new LabeledType<>("OR", OperationResult.class);
            LabeledType epObj = new LabeledType<>(decodeLookup(lookupBytes[18], 612, modeFlags & 0xef), ServiceResponse.class);
            LabeledType scObj = new LabeledType<>(decodeLookup(lookupBytes[8], 610, modeFlags & 0xef), ScheduleEntry.class);
            LabeledType coObj = new LabeledType<>(decodeLookup(lookupBytes[27], 609, 33), ClientConfig.class);
            LabeledType wiObj = new LabeledType<>(decodeLookup(707, 609, lookupBytes[27]), ErrorDetail.class);
            LabeledType addObj = new LabeledType<>("AD", AdData.class);
            ResponseAdapterFactory persistFactory = ResponseAdapterFactory.of(ResponseEnvelope.class);
            persistFactory.byType.put(OperationResult.class, orObj);
            persistFactory.byLabel.put(orObj.label, orObj);
            persistFactory.byType.put(ServiceResponse.class, epObj);
            persistFactory.byLabel.put(epObj.label, epObj);
            persistFactory.byType.put(ConfigEntry.class, configObj);
            persistFactory.byLabel.put(configObj.label, configObj);
            persistFactory.byType.put(ScheduleEntry.class, scObj);
            persistFactory.byLabel.put(scObj.label, scObj);
            persistFactory.byType.put(ClientConfig.class, coObj);
            persistFactory.byLabel.put(coObj.label, coObj);
            persistFactory.byType.put(VersionInfo.class, verifyFactory);
            persistFactory.byLabel.put(verifyFactory.label, verifyFactory);
            persistFactory.byType.put(AdData.class, addObj);
            persistFactory.byLabel.put(addObj.label, addObj);
            persistFactory.byType.put(ClientVersion.class, verifyFactory);
            persistFactory.byLabel.put(verifyFactory.label, verifyFactory);
            persistFactory.byType.put(ErrorDetail.class, wiObj);
            persistFactory.byLabel.put(wiObj.label, wiObj);
            builder.registerTypeAdapterFactory(persistFactory);
        }
        return builder.create();
    }

    /**
     * Returns null if the RSA key cannot be built or encryption fails, and the header is then sent
     * with a null value.
     */
    private static String encryptKey(SecretKey sessionKey) {
        String encryptedKey;
        try {
            PublicKey rPublicKey = buildPublicKey();
            encryptedKey = rsaEncryptBytes(rPublicKey, sessionKey.getEncoded());
        } catch (Exception e) {
            encryptedKey = null;
        }
        return encryptedKey;
    }

    private static String[] encryptPayload(SecretKey sessionKey, String data) {
        try {
            // Both the body and the IV text use this decoded charset name. An unknown name makes
            // the method return null.
            return aesEncrypt(sessionKey, data.getBytes(decodeLookup(716, 612, lookupBytes[28])));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // Returns the Base64 IV at index 0 and the Base64 cipher text at index 1
    private static String[] aesEncrypt(SecretKey sessionKey, byte[] message) {
        String[] encArr = new String[2];
        try {
            // Together with the mode string, this must match the one used in aesDecrypt. The
            // response is decrypted with the same key and IV that encrypted the request.
            int i = lookupBytes[15] - 1;
            Cipher cipher = Cipher.getInstance(decodeLookup(i, i | 0x255, lookupBytes[77]));
            byte[] iv;
            // On API levels 18 to 20 the IV is drawn explicitly from SecureRandom. On other levels
            // the provider chooses it and it is read back from the cipher parameters. Either way
            // the IV must be returned so the receiver can decrypt.
            if (Build.VERSION.SDK_INT > 17 && Build.VERSION.SDK_INT < 21) {
                iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(1, sessionKey, new IvParameterSpec(iv));
            } else {
                cipher.init(1, sessionKey);
                iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();
            }
            // Flag 2 is Base64.NO_WRAP, so the text has no line breaks and can be used as a header
            // value.
            encArr[0] = Base64.encodeToString(iv, 2);
            encArr[1] = Base64.encodeToString(cipher.doFinal(message), 2);
        } catch (Exception e) {
        }
        // If any step throws, both entries stay null. Callers then send a null body or header.
        return encArr;
    }

    private static String rsaEncrypt(PublicKey pubKey, String sKey) {
        try {
            return rsaEncryptBytes(pubKey, sKey.getBytes(decodeLookup(716, 612, lookupBytes[28])));
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    private static String rsaEncryptBytes(PublicKey pubKey, byte[] bytes) {
        try {
            // The RSA transformation name is decoded at each call. Any failure returns null
            // instead of throwing.
            Cipher c = Cipher.getInstance(decodeLookup(673, 597, modeFlags & 0xe8));
            c.init(1, pubKey);
            return Base64.encodeToString(c.doFinal(bytes), 2);
        } catch (Exception ex) {
            return null;
        }
    }

    private static String aesDecrypt(SecretKey sessionKey, byte[] iv, byte[] data) {
        try {
            int i = lookupBytes[15] - 1;
            Cipher cipher = Cipher.getInstance(decodeLookup(i, i | 0x255, lookupBytes[77]));
            cipher.init(2, sessionKey, new IvParameterSpec(iv));
            // Uses the platform default charset to turn the plain bytes into text.
            String dec = new String(cipher.doFinal(data));
            return dec;
        } catch (Exception e) {
        }
        return null;
    }

    static SecretKey generateAesKey() {
        try {
            KeyGenerator keygen = KeyGenerator.getInstance(decodeLookup(677, 614, lookupBytes[77]));
            // 128 bits is the AES key size, giving a 16-byte key that matches the 16-byte IV.
            keygen.init(128);
            return keygen.generateKey();
        } catch (Exception ex) {
            return null;
        }
    }

    static PublicKey buildPublicKey() {
        int i;
        // The modulus and exponent are decoded decimal strings. An invalid string makes BigInteger
        // throw NumberFormatException, which is not caught here.
        BigInteger mod = new BigInteger(decodeLookup(644, i = lookupBytes[15] - 1, i));

        BigInteger exp = new BigInteger(decodeLookup(modeFlags | 0x282, 612, lookupBytes[10]));

        RSAPublicKeySpec spec = new RSAPublicKeySpec(mod, exp);

        try {
            KeyFactory factory = KeyFactory.getInstance(decodeLookup(725, 614, 32));

            return factory.generatePublic(spec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException ex) {
        }
        // Returns null when the key algorithm or spec is rejected. Callers then get null from the
        // RSA helpers.
        return null;
    }

    // Decodes a string of (617 - len) characters from the lookup table
    private static String decodeLookup(int l, int len, int h) {
		// Output length is 617 - len, so len 609 gives 8 characters and len 614 gives 3. Reading
		// starts at lookupBytes[742 - l], and the first character is 50 + h. Each later character
		// is the previous one minus the current table byte plus 10. For example, with h = 0 and a
		// table byte of 4, the characters are 50 and then 56.
		int i = -1;
		byte[] decbyte = new byte[617 - len];
		// With l up to 742, the start index stays non-negative. Values of l above 742 would index
		// below zero.
		l = 742 - l;
		h  = 50 + h;
		while (true) {
			i++;
			decbyte[i] = (byte) h;
			if (i == decbyte.length - 1) {
                // The deprecated hibyte constructor with 0 maps each byte to the char (b & 0xff),
                // so values stay within 0..255. Interning returns one shared instance per distinct
                // text.
                return (new String(decbyte, 0)).intern();
			}
			// Arithmetic is in int and is cut to a byte only when stored, so wrapping past 127 or
			// below -128 is intended.
			h = h - lookupBytes[l] + 10;
			l++;
		}
	}

    /**
     * The unchecked cast to T lets the compiler accept any Throwable. The return type only allows
     * callers to write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    // Drains pendingRequests on its own thread, one request at a time
    public static final class RequestWorker
  extends Thread {

	private RCService service;
	
	public RequestWorker(RCService service)
    {
		this.service = service;
	}
	
  @Override
  public final void run()
  {
      try
      {
    	Iterator<PendingRequest> iter = service.pendingRequests.iterator();
        while (iter.hasNext())
        {
        	
          try
          {
            PendingRequest request = (PendingRequest)iter.next();
            access$8100(service, request.action, request.target, request.payload, request.options, request.extras);
          }
          catch (Exception localException2) { }finally

          {
            iter.remove();
          }
        }
      }
      catch (Exception localException1)
      {
      }
      service.running.set(false);
  }
}

}
