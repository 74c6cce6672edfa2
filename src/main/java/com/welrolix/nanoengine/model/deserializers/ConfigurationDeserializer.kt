package com.welrolix.nanoengine.model.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.welrolix.nanoengine.FeedbackConfiguration
import com.welrolix.nanoengine.NRConfiguration
import com.welrolix.nanoengine.model.FaqDataResponse
import java.lang.reflect.Type

/**
 * Reads the account configuration (cnf.json). faqData comes as a string ("context-dependent"), as
 * an array of FAQ groups or as one group; the feedback texts stand at the top level.
 */
class ConfigurationDeserializer : JsonDeserializer<NRConfiguration> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NRConfiguration {
        val gson = Gson()
        // the settings that the server gives are the fields marked @Expose
        val configuration = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, NRConfiguration::class.java)
        val faqData = json.asJsonObject.get("faqData")
        configuration.faqData = when {
            faqData == null || faqData.isJsonNull -> null
            faqData.isJsonPrimitive -> faqData.asString
            faqData.isJsonArray -> gson.fromJson(faqData, Array<FaqDataResponse>::class.java)
            else -> arrayOf(gson.fromJson(faqData, FaqDataResponse::class.java))
        }
        configuration.feedbackConfiguration = gson.fromJson(json, FeedbackConfiguration::class.java)
        return configuration
    }
}
