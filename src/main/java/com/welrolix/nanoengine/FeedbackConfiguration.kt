/*
 * Holds feedback settings that Gson fills from the keys named in the annotations, keeping type 1,
 * dialog type 2 and empty texts when a key is absent. Any caller can write type and dialogType,
 * while every text property has an internal setter, so only this module can change the texts after
 * parsing.
 */
package com.welrolix.nanoengine

import com.google.gson.annotations.SerializedName

class FeedbackConfiguration {

    companion object {
        const val NotAllowed = "Feedback is not allowed"
    }

    @SerializedName("feedbackType")
    var type : Int = 1

    @SerializedName("feedbackDialogType")
    var dialogType : Int = 2

    @SerializedName("feedbackCustomiseText")
    var customiseText : String = ""
        internal set

    @SerializedName("feedbackBoxText")
    var feedbackBoxTextHint : String = ""
        internal set

    @SerializedName("feedbackPositiveButtonText")
    var positiveButtonText : String = ""
        internal set

    @SerializedName("feedbackNegativeButtonText")
    var negativeButtonText : String = ""
        internal set

    @SerializedName("feedbackSearchProblemText")
    var negativeOptionSearch : String = ""
        internal set

    @SerializedName("feedbackProblemWithAnswerText")
    var negativeOptionAnswer : String = ""
        internal set

    @SerializedName("feedbackSubmissionText")
    var negativeSubmissionText : String = ""
        internal set

    @SerializedName("feedbackBottomText")
    var submitNegativeButtonText : String = ""
        internal set

    @SerializedName("feedbackDisclaimerText")
    var disclaimerText : String = ""
        internal set

    /**
     * Always returns two entries, with the search-problem text first and the answer-problem text
     * second; either entry is empty when it is not set.
     */
    fun getNegativeOptions(): Array<String> {
        return arrayOf(negativeOptionSearch, negativeOptionAnswer)
    }
}
