/*
 * Groups the string codes for feedback actions and the integer codes for feedback dialog kinds.
 */
package com.welrolix.convesationui.structure

class CommonTypes {

    //region feedback parameters
    object NegativeFeedbackAction {
        const val POSITIVE_FEEDBACK_ACTION = "1"
        const val NEGATIVE_FEEDBACK_ACTION_INCORRECT_ANSWER = "2"
        const val NEGATIVE_FEEDBACK_ACTION_INCORRECT_INFORMATION = "4"
        const val NEGATIVE_FEEDBACK_ACTION_IRRELEVENT_ANSWER = "8"
        /**
         * The default negative reason is the incorrect-answer code, "2".
         */
        const val DEFAULT_NEGATIVE_FEEDBACK_ACTION = NEGATIVE_FEEDBACK_ACTION_INCORRECT_ANSWER
    }

    object FeedbackType {
        /**
         * The dialog kinds run from 0 to 2, and -1 sits outside that range.
         */
        const val DIALOG_TYPE_UNKNOWN = -1
        const val DIALOG_TYPE_TEXT_AND_MULTIPLE = 0
        const val DIALOG_TYPE_MULTIPLE_CHOICE = 1
        const val DIALOG_TYPE_OPEN_TEXT = 2
    }
    //endregion
}
