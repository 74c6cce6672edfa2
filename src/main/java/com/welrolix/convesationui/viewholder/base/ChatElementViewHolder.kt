/*
 * Base holder that keeps the chat element controller and converts HTML into styled text. It
 * substitutes a configured no-answer or error message whenever TextTagHandler returns null.
 */
package com.welrolix.convesationui.viewholder.base

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.view.View

import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.nanoengine.chatelement.ChatElement
import com.welrolix.sdkcore.utils.TextTagHandler
import com.welrolix.sdkcore.utils.getStringResource

abstract class ChatElementViewHolder(itemView: View?, val controller: ChatElementController) : ChatComponentViewHolder(itemView) {

    /**
     * Subclasses render the element; position and totalCount give its place in the list.
     */
    abstract fun bind(element: ChatElement, position: Int, totalCount: Int)

    protected fun fromHtmlWithImages(text: String, placeHolder: Drawable?): Spanned {
        return TextTagHandler.getSpannedHtmlWithImages(text, itemView.context, placeHolder) ?: getInvalidResponseReplacement()
    }

    protected fun fromHtmlWithoutImages(text: String): Spanned {
        return TextTagHandler.getSpannedHtml(text) ?: getInvalidResponseReplacement()
    }

    /**
     * The custom no-answer text receives the your_query string resource, or an empty string if
     * that lookup is null.
     */
    protected fun getInvalidResponseReplacement(): SpannableString {

        // an empty custom "no answer" text falls back to the error response resource
        val noAnswerTxt = controller.getCustomTextConfig()
                .getCustomNoAnswerText(itemView.context.getStringResource("R.string.your_query")?.toString() ?: "")
                ?.takeIf { it.isNotEmpty() } ?: itemView.context.getStringResource("R.string.error_response")?.toString()

        // If the error resource is also missing, the result is an empty span.
        val invalidResponseTxt = noAnswerTxt ?: ""
        return SpannableString(invalidResponseTxt)
    }
}
