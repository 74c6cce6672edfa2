package com.dalnetix.cinclient;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for each kind of parsed message content. Most callbacks also receive the raw message
 * bytes as data, so a handler can store or forward the original.
 */
public interface MessageParseUtil$MessageParseListener {
  void textMessageReceived(String text, byte[] data, String extra);
  
  void emoticonReceived(String id, String name, int width, int height, int type, String url, int flags, long size, byte[] data, String extra);
  
  void fileReceived(String fileName, int fileSize, String url, byte[] data, String extra);
  
  /**
   * Single and multi image messages carry no extra string, unlike text, file, video and voice.
   */
  void imageReceived(ClientImageInfo imageInfo, byte[] data);
  
  void multiImageReceived(List<ClientImageInfo> images, byte[] data);
  
  void videoReceived(String url, int size, String thumbUrl, String name, int duration, long length, byte[] data, String extra);
  
  void voiceReceived(String url, int size, int duration, int codec, int sampleRate, byte[] data, String extra);
  
  void cardMessageReceived(long userId, String name, String portraitId, byte[] data, String extra);
  
  void locationMessageReceived(long latitude, long longitude, String address, int zoom, String description, byte[] data, String extra);
  
  void forwardRmcShareMessageReceived(String title, String url, long senderId, long sourceId, long time, byte[] data, String extra);
  
  void miniAppHtmlMessageReceived(String appId, String html, long version, byte[] data);
  
  /**
   * An update names the earlier message by messageId and carries no raw data, unlike the initial
   * mini-app message.
   */
  void miniAppHtmlMessageUpdateReceived(long messageId, String appId, String html, long version);
  
  void miniAppNotificationReceived(String notification);
  
  void forwardPublicAccountCardMessageReceived(long publicId, String name, String portraitId, byte[] data);
  
  void ForwardMessageReceived(String messageId, String senderName, long senderId, String groupName, long groupId, String content, long time, String contentType, String extra, byte[] data);
  
  void ImageTextMessageReceived(ArrayList<ImageTextEntity> entities, byte[] data);
  
  void jioMoneyReceived(String transactionId, String amount, String currency, String status, String senderName, String senderNumber, String receiverName, String receiverNumber, String message, String time, String type, String extra, byte[] data);
  
  void channelHtmlMessageReceived(String html, byte[] data);
  
  void customJsonMessageReceived(String type, String json, byte[] data);
  
  /**
   * Free SMS arrives with only a number and text, with no raw bytes and no extra.
   */
  void freeSmsMessageReceived(String phoneNumber, String text);
  
  void PlainTextMessageReceived(String text, long senderId, String senderName, String title, String extra, byte[] data);
}
