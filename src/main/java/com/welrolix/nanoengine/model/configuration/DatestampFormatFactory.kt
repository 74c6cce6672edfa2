/*
 * Formats epoch-millisecond datestamps with a SimpleDateFormat built for the default locale.
 * Assigning a new pattern through the setter rebuilds that formatter, and subclasses may change
 * the pattern or override formatDate.
 */
package com.welrolix.nanoengine.model.configuration

import java.text.SimpleDateFormat
import java.util.Locale

open class DatestampFormatFactory {
    protected var dateFormatPattern: String = "EEE, d MMM, yyyy"
        set(dateFormatPattern) {
            field = dateFormatPattern
            datestampDateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
        }
    protected var datestampDateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault())

    open fun formatDate(datestamp: Long): String {
        return datestampDateFormat.format(datestamp)
    }
}
