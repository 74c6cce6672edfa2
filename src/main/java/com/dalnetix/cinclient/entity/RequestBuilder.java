/*
 * Builds a request body from a client token, a name and a user id. buildRequest assembles a
 * CinMessage with fields 1 and 3 always present and field 2 added only for a non-empty token, then
 * wraps the built bytes in a CinBody tagged -1.
 */
package com.dalnetix.cinclient.entity;

import util.StringUtils;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.util.CinHelper;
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
	public static CinBody buildRequest(String clientToken, String name,
			long userId) {
		CinMessage packet = new CinMessage((byte) 1);
		packet.addField(new CinHeader(userId, (byte) 1));
		if (!CinHelper.isEmpty(clientToken))
			StringUtils.addString(clientToken, (byte) 2, packet);

		packet.addField(new CinHeader(name, (byte) 3));
		return new CinBody(packet.build(), (byte) -1);
	}
}
