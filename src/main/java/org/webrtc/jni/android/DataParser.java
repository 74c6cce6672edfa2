/*
 * Wraps outgoing UDP media packets into CinRequest messages and unwraps incoming ones, encrypting
 * and decrypting their bodies with a per-session key. Until setParams succeeds, meKey is null and
 * bodies pass through unencrypted. Both directions use the same header types: 1 for the user id,
 * 19 for the audio and RTCP flags, 21 for the val marker, 22 for a per-packet UUID and -7 for a
 * running packet number. A private HandlerThread runs the once-a-second network-state poll and the
 * delayed video resume.
 */
package org.webrtc.jni.android;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.LogUtil;
import com.normevex.jiochatapp.application.RCSAppContext;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class DataParser
  implements IUdpTransportCallback
{
  public static final String TAG = DataParser.class.getSimpleName();
  private final byte MediaTypeBit = 1;
  private final byte PacketTypeBit = 2;
  private CinMessageParser parser = null;
  private byte[] uuid = null;
  private byte[] token = null;
  private byte[] meKey = null;
  /**
   * Sent in header 21: 1 after the shared key was decrypted, 0 otherwise. A receiver decrypts only
   * when it sees 1.
   */
  private byte val = 0;
  private String sessionKey = null;
  /**
   * Next outgoing packet number. It starts at 1 and is post-incremented by each ToSendData call.
   */
  private volatile long packetNum = 1;
  Handler mHandler;
  /**
   * Last loss value reported; the initial -1 makes the first poll always notify.
   */
  int percentLoss = -1;
  Runnable networkStateRunnable = new NetworkStateRunnable(this);
  
  public DataParser()
  {
    this.parser = new CinMessageParser();
    HandlerThread handlerThread = new HandlerThread(TAG);
    handlerThread.start();
    this.mHandler = new Handler(handlerThread.getLooper());
  }
  
  /**
   * NetworkStateRunnable reposts itself every second until StopNetworkstateUpdate removes it.
   */
  public void StartNetworkstateUpdate()
  {
    this.mHandler.post(this.networkStateRunnable);
  }
  
  public void StopNetworkstateUpdate()
  {
    this.mHandler.removeCallbacks(this.networkStateRunnable);
  }
  
  /**
   * Copies the buffer's whole capacity from position 0, not just up to its limit. It returns the
   * serialized request, or null if encryption throws.
   */
  public byte[] ToSendData(ByteBuffer buffer, IUdpTransportCallback.UserInfo udpUserInfo)
  {
    ((Buffer) buffer).position(0);
    CinRequest request = new CinRequest((byte)28);
    request.addHeader(new CinHeader((byte)1, udpUserInfo.id));
    // Reads the session key from the current AV session at send time rather than using the cached
    // sessionKey.
    String str = RCSAppContext.getInstance().getRtmManager().getCurrentAvSession().GetSessionKey();
    request.addHeader(new CinHeader((byte)18, CinHelper.toByteArray(str)));
    request.addHeader(new CinHeader((byte)21, this.val));
    byte[] packetUuid = CinHelper.getUUID();
    request.addHeader(new CinHeader((byte)22, packetUuid));
    // The local copy takes the current number and the field moves on, so the first packet is
    // numbered 1 and the next is numbered 2.
    long packetNum = this.packetNum++;
    request.addHeader(new CinHeader((byte)-7, packetNum));
    byte[] data = new byte[buffer.capacity()];
    buffer.get(data);
    // bit 0 marks audio, bit 1 marks RTCP
    byte packetType = 0;
    // An audio RTCP packet gets 1 | 2 = 3, and a video RTP packet gets 0.
    if (udpUserInfo.isAudio) {
      packetType = 1;
    }
    if (udpUserInfo.isRtcp) {
      packetType |= 2;
    }
    request.addHeader(new CinHeader((byte)19, packetType));
    long startTime = System.currentTimeMillis();
    LogUtil.d(TAG, "Start enc time " + startTime);
    int originalLength = data.length;
    if (this.meKey != null) {
      try
      {
        // Encryption uses the session key, the packet type and the packet UUID sent in header 22.
        // Any exception drops the packet.
        data = CinHelper.encrypt(this.sessionKey, packetType, data, this.meKey, packetUuid);
      }
      catch (Exception ex)
      {
        LogUtil.d(TAG, "Exception");
        ex.printStackTrace();
        return null;
      }
    }
    long endTime = System.currentTimeMillis();
    LogUtil.d(TAG, "End enc time " + endTime);
    LogUtil.d(TAG, "Encryption time taken is " + (endTime - startTime));
    request.addBody(data);
    int encryptedLength = data.length;
    LogUtil.d(TAG, "The packet size is " + encryptedLength);
    LogUtil.d(TAG, "The change is size is " + (encryptedLength - originalLength));
    LogUtil.d(TAG, "The packet type is " + packetType);
    // The field has already been incremented, so subtracting 1 logs this packet's number.
    LogUtil.d(TAG, "The send packet number is " + (this.packetNum - 1L));
    byte[] packet = request.toBytes();
    return packet;
  }
  
  /**
   * Parses the buffer's whole capacity and uses only the first parsed message. It returns the
   * body, or null when there is no message, parsing fails or decryption throws.
   */
  public byte[] ToReceiveData(ByteBuffer buffer, IUdpTransportCallback.UserInfo udpUserInfo)
  {
    ((Buffer) buffer).position(0);
    byte[] data = new byte[buffer.capacity()];
    buffer.get(data);
    try
    {
      LinkedList<CinMessage> messages = this.parser.parse(data, data.length);
      if (messages != null)
      {
        Iterator<CinMessage> messageIterator = messages.iterator();
        if (messageIterator.hasNext())
        {
          CinMessage message = messageIterator.next();
          byte[] packetUuid = null;
          long version = 0L;
          long packetNumber = 0L;
          byte packetType = 0;
          // Unknown header types are skipped; missing headers leave the defaults of 0 or null.
          Iterator<CinHeader> headerIterator = message.getHeaders().iterator();
          while (headerIterator.hasNext())
          {
            CinHeader header = headerIterator.next();
            switch (header.getType())
            {
            default: 
              break;
            case -7: 
              packetNumber = header.getInt64();
              break;
            case 1: 
              udpUserInfo.id = header.getInt64();
              break;
            case 19: 
              // The type is read as an int64, narrowed to a byte and split back into the two
              // flags, so 3 sets both isAudio and isRtcp.
              packetType = (byte)header.getInt64();
              udpUserInfo.isAudio = ((packetType & 1) != 0);
              udpUserInfo.isRtcp = ((packetType & 2) != 0);
              break;
            case 21: 
              version = header.getInt64();
              break;
            case 22: 
              packetUuid = header.getValue();
            }
          }
          LogUtil.d(TAG, "Packet Number received is " + packetNumber);
          LogUtil.d(TAG, "packet type is " + packetType + " version is " + version + " received from is " + udpUserInfo.id);
          byte[] body = message.getBody().getValue();
          LogUtil.d(TAG, "received packet size is " + body.length);
          LogUtil.d(TAG, "start Dec time is " + System.currentTimeMillis() + " key is " + this.meKey);
          // Decrypts only when the sender marked version 1 and this side holds a key; otherwise
          // the body is returned as received. The key is the sender id from header 1.
          if ((1L == version) && (this.meKey != null)) {
            try
            {
              body = CinHelper.decrypt(udpUserInfo.id, packetType, body, this.meKey, packetUuid);
              LogUtil.d(TAG, "decrypted packet size is " + body.length);
            }
            catch (Exception ex)
            {
              ex.printStackTrace();
              return null;
            }
          }
          LogUtil.d(TAG, "end Dec time is " + System.currentTimeMillis());
          return body;
        }
      }
    }
    catch (CinParseException parseException)
    {
      parseException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Pauses video sending on the current session and schedules ResumeVideoRunnable on the parser's
   * thread 2 seconds later.
   */
  public void OnVideoLongdelayed()
  {
    RCSAppContext.getInstance().getRtmManager().getCurrentAvSession().pauseVideoSend();
    this.mHandler.postDelayed(new ResumeVideoRunnable(this), 2000L);
  }
  
  public void setParams()
  {
    this.uuid = RCSAppContext.getInstance().getRtmManager().getCurrentAvSession().m_uuid;
    this.token = RCSAppContext.getInstance().getAccount().token;
    this.meKey = RCSAppContext.getInstance().getRtmManager().getCurrentAvSession().m_meKey;
    this.sessionKey = RCSAppContext.getInstance().getRtmManager().getCurrentAvSession().GetSessionKey();
    LogUtil.d(TAG, "session key is " + this.sessionKey);
    LogUtil.d(TAG, "The shared key encrypted " + Arrays.toString(this.meKey));
    try
    {
      // Replaces the encrypted key with its decrypted form using the account token and the session
      // UUID. On failure the key is cleared and val becomes 0, so packets go out unencrypted and
      // marked 0.
      this.meKey = CinHelper.decrypt(this.meKey, this.token, this.uuid);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.meKey = null;
      this.val = 0;
      return;
    }
    this.val = 1;
    LogUtil.d(TAG, "The shared uuid is " + Arrays.toString(this.uuid));
  }
}
