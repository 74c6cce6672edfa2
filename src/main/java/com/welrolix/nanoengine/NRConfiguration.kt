package com.welrolix.nanoengine

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welrolix.nanoengine.model.FaqDataResponse
import com.welrolix.nanoengine.model.configuration.ConversationSettings

/**
 * Holds the configuration received from the server for the current account. Each field is given a
 * default or is nullable until it is filled in.
 */
class NRConfiguration {

    /**
     * FAQ data as received from the server.
     */
    @SerializedName("faqData")
    @Expose
    var faqData: Any? = null

   /**
    * An array of objects that contain information about all the categories.
    * @see FaqDataResponse
    */
    var faqGroups: Array<FaqDataResponse>? = null

    /**
     * Bot settings.
     */
    @SerializedName("conversationSettings")
    @Expose
    var conversationSettings = ConversationSettings()
        /**
         * Gson writes fields by reflection, so this restricted setter does not block
         * deserialization.
         */
        protected set

    var feedbackConfiguration: FeedbackConfiguration = FeedbackConfiguration()
}
