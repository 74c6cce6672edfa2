/*
 * Supplies layout and view ids a remote message bubble needs for text, options and read-more.
 */
package com.welrolix.convesationui.viewholder

interface RemoteResourcesDefiner {

    val textViewId: Int

    val persistentOptionsContainerViewId : Int

    val persistentOptionLayout : Int

    val persistentOptionTextViewId : Int

    val quickOptionsViewId : Int

    val readmoreViewId : Int
}
