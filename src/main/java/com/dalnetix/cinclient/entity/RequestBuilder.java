package com.dalnetix.cinclient.entity;

import util.StringUtils;
import protocol.Packet;
import protocol.PacketField;
import protocol.PacketValue;
import util.AssistantChecker;

/**
 * 
 * 请求的建造者
 * 
 * 
 */
public final class RequestBuilder {

	// 用户ID
	public long userId;

	// 用户昵称
	public String nickname;

	// 用户应用的token
	public String token;

	/**
	 * 构建请求包
	 */
	public static PacketValue buildRequest(String clientToken, String name,
			long userId) {
		// Field 1 holds the user id, field 2 the token, which is added only when it is non-empty,
		// and field 3 the name, which is always added. The result is wrapped as a value with tag
		// -1.
		Packet packet = new Packet((byte) 1);
		packet.addField(new PacketField(userId, (byte) 1));
		if (!AssistantChecker.isEmpty(clientToken))
			StringUtils.addString(clientToken, (byte) 2, packet);

		packet.addField(new PacketField(name, (byte) 3));
		return new PacketValue(packet.build(), (byte) -1);
	}
}
