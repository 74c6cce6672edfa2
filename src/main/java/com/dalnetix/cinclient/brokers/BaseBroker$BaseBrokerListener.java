package com.dalnetix.cinclient.brokers;

/**
 * Marker type. Each broker casts _listener to its own listener subtype, so init must be given a
 * matching one.
 */
public interface BaseBroker$BaseBrokerListener {
}
