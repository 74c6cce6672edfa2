package com.dalnetix.http.message.parser;

/**
 * The parts of an HTTP message, in the order they are read.
 */
public enum HttpMessageParserType {
	StartLine, Header, Body
}
