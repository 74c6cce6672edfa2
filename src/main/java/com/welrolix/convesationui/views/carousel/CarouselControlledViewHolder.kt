/*
 * Marks a view holder that a carousel can drive through a settable, nullable chat element
 * controller.
 */
package com.welrolix.convesationui.views.carousel

import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.sdkcore.types.ViewHolder

interface CarouselControlledViewHolder : ViewHolder {

    var elementController: ChatElementController?
}
