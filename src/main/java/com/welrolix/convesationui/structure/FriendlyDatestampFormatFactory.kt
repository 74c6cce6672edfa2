/*
 * Turns a timestamp into a day label: "today", "yesterday" or a weekday name within the past week,
 * and uses the base factory's format otherwise. Labels are string resources looked up by name
 * through the context. A missing label throws instead of falling back.
 */
package com.welrolix.convesationui.structure

import android.content.Context
import com.welrolix.nanoengine.model.configuration.DatestampFormatFactory
import com.welrolix.sdkcore.utils.getDaysBetween
import com.welrolix.sdkcore.utils.getStringResource
import com.welrolix.sdkcore.utils.toResourceNameNType
import java.util.Calendar
import java.util.MissingResourceException

class FriendlyDatestampFormatFactory(val context: Context) : DatestampFormatFactory() {

    override fun formatDate(datestamp: Long): String {
        val dateDate = Calendar.getInstance()
        val nowDate = Calendar.getInstance()
        dateDate.timeInMillis = datestamp

        val daysBetween: Long = getDaysBetween(nowDate.timeInMillis, dateDate.timeInMillis)

        // A negative count passes this check but matches no branch below, so it also falls through
        // to the base format.
        if (daysBetween <= 7) {
            when {
                daysBetween == 0L -> return getDateString("R.string.datestamp_today")
                daysBetween == 1L -> return getDateString("R.string.datestamp_yesterday")
                // For example, a date three days back gives 3, so the date's own Calendar weekday
                // picks the resource name, such as "R.string.datestamp_monday".
                2 <= daysBetween && 7 >= daysBetween -> return getDateString(getDayOfWeek(dateDate.get(Calendar.DAY_OF_WEEK)))
            }
        }

        return super.formatDate(datestamp)
    }

    private fun getDateString(resourceName: String): String {
        // A null lookup throws MissingResourceException, with the first element of
        // toResourceNameNType's result as the key.
        context.getStringResource(resourceName)?.let {
            return it.toString()
        } ?: throw MissingResourceException("missing string resource for datestamp display", "string", resourceName.toResourceNameNType()?.first)
    }

    private fun getDayOfWeek(dayOfWeek: Int): String {

        return when (dayOfWeek) {
            Calendar.SUNDAY -> "R.string.datestamp_sunday"
            Calendar.MONDAY -> "R.string.datestamp_monday"
            Calendar.TUESDAY -> "R.string.datestamp_tuesday"
            Calendar.WEDNESDAY -> "R.string.datestamp_wednesday"
            Calendar.THURSDAY -> "R.string.datestamp_thursday"
            Calendar.FRIDAY -> "R.string.datestamp_friday"
            Calendar.SATURDAY -> "R.string.datestamp_saturday"
            else -> ""
        }
    }
}
