package com.welrolix.convesationui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.welrolix.convesationui.abstractViewsAndListeners.NRCustomLikeView
import com.welrolix.convesationui.viewholder.UserInputViewHolder
import com.welrolix.convesationui.views.NRLikeViewIcons
import com.welrolix.convesationui.views.NRLikeViewText
import com.welrolix.convesationui.views.carousel.CarouselViewsProvider
import com.welrolix.nanoengine.FeedbackConfiguration

/**
 * The layouts and views of the conversation screen; an app may subclass it to show its own.
 */
open class ConversationViewsProvider : CarouselViewsProvider() {

    /** The screen's background image, -1 for none. */
    open fun getFragmentBackground(): Int = -1

    open fun getUserInputLayout(): Int = R.layout.user_input_view

    open fun getUserInputViewHolder(view: View, controller: UserInputViewHolder.UserInputController): UserInputViewHolder =
            UserInputViewHolder(view, controller)

    open fun getQuickOptionsLayout(): Int = R.layout.quick_option_view

    /** An image shown on an option instead of its text (for a channel of the given type), or none. */
    open fun getOptionImage(context: Context, type: Int): Drawable? = null

    open val datestampHeaderLayout: Int
        get() = R.layout.datestamp_header_view

    open fun getCustomLikeviewLayout(): Int = R.layout.like_view_icons

    /** Feedback type 1 asks with thumbs, any other with the configured texts. */
    open fun getCustomLikeView(context: Context, feedbackConfiguration: FeedbackConfiguration): NRCustomLikeView =
            if (feedbackConfiguration.type == 1) NRLikeViewIcons(context, this, feedbackConfiguration)
            else NRLikeViewText(context, feedbackConfiguration)

    open fun getNegativeFeedbackDialogLayout(): Int = R.layout.dialog_negative_feedback
}
