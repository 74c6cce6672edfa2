package com.galsavik.services.jaa.core;

/** A kind of upstream message the request JSON labels. */
public class DefaultMessage extends UpstreamMessage {
}
