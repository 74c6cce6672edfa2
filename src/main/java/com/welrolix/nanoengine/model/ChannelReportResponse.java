package com.welrolix.nanoengine.model;

/**
 * The answer to a channeling report; nothing of it is read.
 */
public class ChannelReportResponse {
}
