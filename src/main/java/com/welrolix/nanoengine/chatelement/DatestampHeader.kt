/*
 * Non-bubble header element that holds only a timestamp, with its text left at the empty default.
 */
package com.welrolix.nanoengine.chatelement

class DatestampHeader(timestamp: Long) : ChatElement(TYPE_DATESTAMP_HEADER, timestamp)
