package com.dalnetix.http.message.parser;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The state that the request and response parsers share: the part of the message being read and
 * how much of the body has been read.
 */
public class HttpMessageParser {

	protected HttpMessageParserType _type = HttpMessageParserType.StartLine;
	protected int _bodyLength;
	protected final Charset charset = StandardCharsets.UTF_8;

	/**
	 * Starts over with the next message's start line.
	 */
	public void reset() {
		_type = HttpMessageParserType.StartLine;
		_bodyLength = 0;
	}
}
