/*
 * Default id set for remote bubbles, with each getter returning a fixed resource from this
 * module's R class.
 */
package com.welrolix.convesationui.viewholder

import com.welrolix.convesationui.R

/**
 * Open so a subclass can override individual getters to point at other layouts or views.
 */
open class RemoteResourcesProvider : RemoteResourcesDefiner {

    override val textViewId: Int
        get() = R.id.viewholder_remote_bubble_message_textview

    override val persistentOptionsContainerViewId: Int
        get() = R.id.vh_remote_inner_options

    override val persistentOptionLayout: Int
        get() = R.layout.viewholder_persistent_option

    override val persistentOptionTextViewId: Int
        get() = R.id.persistent_option_button

    override val readmoreViewId: Int
        get() = R.id.viewholder_bubble_readmore_textview

    override val quickOptionsViewId: Int
        get() = R.id.viewholder_remote_bubble_outbubble_options_recycler;
}
