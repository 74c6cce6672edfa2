package com.welrolix.nanoengine.model.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.welrolix.nanoengine.model.conversation.statement.ResponseOptionsHandler
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import java.lang.reflect.Type

/**
 * Reads a statement response: its fields, the quick and persistent options that stand beside them,
 * and the text through its setter, so that linked articles are rewritten.
 */
class StatementResponseDeserializer : JsonDeserializer<StatementResponse> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): StatementResponse {
        val gson = Gson()
        val response = gson.fromJson(json, StatementResponse::class.java)
        response.text = response.text
        response.optionsHandler = gson.fromJson(json, ResponseOptionsHandler::class.java)
        return response
    }
}
