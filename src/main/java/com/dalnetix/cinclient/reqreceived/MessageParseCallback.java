package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each part that MessageParseUtil reads out of one received message to the client's message
 * event, together with what the message's own headers tell: session type, sender, receiver,
 * message id, status (header 6), sequence (header 21) and time (header 19). Headers 23 and 32
 * carry the sender's name and portrait that a public account's text comes with.
 */
class MessageParseCallback implements MessageParseUtil.MessageParseListener {

	private final MessageReceived received;
	private final int type;
	private final long senderId;
	private final long receiverId;
	private final byte[] messageId;
	private final long dateTime;
	private final long sequence;
	private final long status;
	private final String name;
	private final String portrait;

	MessageParseCallback(MessageReceived received, int type, long senderId, long receiverId, byte[] messageId,
			long dateTime, long sequence, long status, String name, String portrait, String clientMsgId) {
		this.received = received;
		this.type = type;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.messageId = messageId;
		this.dateTime = dateTime;
		this.sequence = sequence;
		this.status = status;
		this.name = name;
		this.portrait = portrait;
	}

	@Override
	public void textMessageReceived(String text, byte[] data, String extra) {
		received.event.textMessageReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, text,
				data, name, portrait, extra);
	}

	@Override
	public void emoticonReceived(String id, String name, int width, int height, int type, String url, int flags,
			long size, byte[] data, String extra) {
		received.event.emoticonReceived(this.type, senderId, receiverId, messageId, status, sequence, dateTime, id,
				name, width, height, type, url, flags, size, data, extra);
	}

	@Override
	public void fileReceived(String fileName, int fileSize, String url, byte[] data, String extra) {
		received.event.fileReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, fileName,
				fileSize, url, data, extra);
	}

	@Override
	public void imageReceived(ClientImageInfo imageInfo, byte[] data) {
		received.event.imageReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, imageInfo,
				data);
	}

	@Override
	public void multiImageReceived(List<ClientImageInfo> images, byte[] data) {
		received.event.multiImgReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, images,
				data);
	}

	@Override
	public void videoReceived(String url, int size, String thumbUrl, String name, int duration, long length,
			byte[] data, String extra) {
		received.event.videoReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, url, size,
				thumbUrl, name, duration, length, data, extra);
	}

	@Override
	public void voiceReceived(String url, int size, int duration, int codec, int sampleRate, byte[] data,
			String extra) {
		received.event.voiceReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, url, size,
				duration, codec, sampleRate, data, extra);
	}

	@Override
	public void cardMessageReceived(long userId, String name, String portraitId, byte[] data, String extra) {
		received.event.cardMessageReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, userId,
				name, portraitId, data, extra);
	}

	@Override
	public void locationMessageReceived(long latitude, long longitude, String address, int zoom,
			String description, byte[] data, String extra) {
		received.event.locationMessageReceived(type, senderId, receiverId, messageId, status, sequence, dateTime,
				latitude, longitude, address, zoom, description, data, extra);
	}

	@Override
	public void forwardRmcShareMessageReceived(String title, String url, long senderId, long sourceId, long time,
			byte[] data, String extra) {
		received.event.forwardRmcShareMessageReceived(type, this.senderId, receiverId, messageId, status, sequence,
				dateTime, title, url, senderId, sourceId, time, data, extra);
	}

	@Override
	public void miniAppHtmlMessageReceived(String appId, String html, long version, byte[] data) {
		received.event.miniAppHtmlMessageReceived(type, senderId, receiverId, messageId, status, sequence, dateTime,
				appId, html, version, data);
	}

	@Override
	public void miniAppHtmlMessageUpdateReceived(long messageId, String appId, String html, long version) {
		received.event.miniAppHtmlMessageUpdateReceived(messageId, appId, html, version);
	}

	@Override
	public void miniAppNotificationReceived(String notification) {
		received.event.miniAppNotificationReceived(type, senderId, receiverId, messageId, status, sequence, dateTime,
				notification);
	}

	@Override
	public void forwardPublicAccountCardMessageReceived(long publicId, String name, String portraitId, byte[] data) {
		received.event.forwardPublicAccountCardMessageReceived(type, senderId, receiverId, messageId, status,
				sequence, dateTime, publicId, name, portraitId, data);
	}

	@Override
	public void ForwardMessageReceived(String messageId, String senderName, long senderId, String groupName,
			long groupId, String content, long time, String contentType, String extra, byte[] data) {
		received.event.ForwardReceived(type, this.senderId, receiverId, this.messageId, status, sequence, dateTime,
				messageId, senderName, senderId, groupName, groupId, content, time, contentType, extra, data);
	}

	@Override
	public void ImageTextMessageReceived(ArrayList<ImageTextEntity> entities, byte[] data) {
		received.event.ImageTextReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, entities,
				data);
	}

	/**
	 * The money parts are read in this order: amount, payment status text, transaction type,
	 * record status, reason, recipient's number, recipient's name, order id, order date, order
	 * hash, payment hash, and header 46 (the invoice the payment is for).
	 */
	@Override
	public void jioMoneyReceived(String amount, String payStatus, String transactionType, String recordStatus,
			String reason, String recipientMobile, String recipientName, String orderId, String orderDate,
			String orderHash, String payHash, String invoiceId, byte[] data) {
		received.event.JioMoneyReceived(type, senderId, receiverId, messageId, status, sequence, dateTime, amount,
				transactionType, orderId, recordStatus, amount, null, payStatus, reason, null, null, recipientMobile,
				invoiceId, recordStatus, data);
	}

	@Override
	public void channelHtmlMessageReceived(String html, byte[] data) {
		received.event.channelHtmlMessageReceived(type, senderId, receiverId, messageId, status, sequence, dateTime,
				html, data);
	}

	@Override
	public void customJsonMessageReceived(String type, String json, byte[] data) {
		received.event.customJsonMessageReceived(this.type, senderId, receiverId, messageId, status, sequence,
				dateTime, json, type, null, data);
	}

	@Override
	public void freeSmsMessageReceived(String phoneNumber, String text) {
		received.event.freeSMSMessageReceived(senderId, receiverId, phoneNumber, messageId, status, sequence,
				dateTime, text);
	}

	@Override
	public void PlainTextMessageReceived(String text, long senderId, String senderName, String title, String extra,
			byte[] data) {
		received.event.PlainTextReceived(type, this.senderId, receiverId, messageId, status, sequence, dateTime, text,
				senderId, senderName, title, extra, data);
	}
}
