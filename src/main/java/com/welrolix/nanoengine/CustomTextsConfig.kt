/*
 * Holds the Gson-mapped no-answer text, in which the query replaces each '{QUERY}' token, quotes
 * included.
 */
package com.welrolix.nanoengine

import com.google.gson.annotations.SerializedName

class CustomTextsConfig {

    @SerializedName("customNoAnswersText")
    private var customNoAnswersText: String = ""

    fun getCustomNoAnswerText(query: String): String {
        return customNoAnswersText.replace("'{QUERY}'", query, false)
    }
}
