package com.welrolix.convesationui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.welrolix.convesationui.R
import com.welrolix.convesationui.viewholder.BubbleLocalViewHolder
import com.welrolix.convesationui.viewholder.BubbleRemoteViewHolder
import com.welrolix.convesationui.viewholder.CarouselChatViewHolder
import com.welrolix.convesationui.viewholder.base.ChatComponentViewHolder
import com.welrolix.convesationui.viewholder.base.ChatElementViewHolder
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.nanoengine.chatelement.BubbleChatElement
import com.welrolix.nanoengine.chatelement.ChatElement
import com.welrolix.nanoengine.chatelement.TYPE_BUBBLE_LOCAL
import com.welrolix.nanoengine.chatelement.TYPE_CAROUSEL

/**
 * The chat's elements, oldest first: local and remote bubbles and carousels. History blocks are
 * added before the elements shown (or after them when history is shown newest first).
 */
open class ChatRecyclerAdapter(protected val chatElements: MutableList<ChatElement>,
                               protected val chatElementController: ChatElementController)
    : RecyclerView.Adapter<ChatComponentViewHolder>() {

    private var loading = false

    /** Where the elements of the loaded history end. */
    var lastHistoryPosition = 0

    /** History is shown newest first: its blocks are added after the elements. */
    var newToOldDisplay = false

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** Adds the element at the end: returns its position, or -1 while history is loading. */
    open fun addElement(chatElement: BubbleChatElement): Int {
        if (loading) return -1
        chatElements.add(chatElement)
        notifyItemInserted(chatElements.size - 1)
        return chatElements.size - 1
    }

    /** Puts the elements at insertPos (no notification): returns how many were added. */
    open fun addElements(insertPos: Int, elements: List<ChatElement>?): Int {
        if (elements.isNullOrEmpty()) return 0
        chatElements.addAll(insertPos, elements)
        return elements.size
    }

    open fun addNewerItems(elements: List<ChatElement>): Int {
        val insertPos = chatElements.size
        val added = addElements(insertPos, elements)
        lastHistoryPosition = insertPos + added
        notifyItemRangeInserted(insertPos, added)
        return lastHistoryPosition
    }

    open fun addOlderItems(elements: List<ChatElement>): Int {
        lastHistoryPosition = addElements(0, elements)
        notifyItemRangeInserted(0, lastHistoryPosition)
        return lastHistoryPosition
    }

    /** Adds a block of history where history goes. */
    fun addItems(elements: List<ChatElement>): Int =
            if (newToOldDisplay) addNewerItems(elements) else addOlderItems(elements)

    /** The position that the next block of history goes to. */
    fun getInsertionPosition(): Int = if (newToOldDisplay) chatElements.size else 0

    /** Gives the bubble posted at timestamp its new timestamp and status. */
    fun updateElement(timestamp: Long, newTimestamp: Long, status: Int) {
        val index = chatElements.indexOfLast { it is BubbleChatElement && it.timestamp == timestamp }
        if (index < 0) return
        val element = chatElements[index] as BubbleChatElement
        element.timestamp = newTimestamp
        element.status = status
        notifyItemChanged(index)
    }

    protected fun inflate(@LayoutRes layoutRes: Int, parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatComponentViewHolder = when (viewType) {
        TYPE_BUBBLE_LOCAL -> BubbleLocalViewHolder(inflate(R.layout.viewholder_local_bubble, parent), chatElementController)
        TYPE_CAROUSEL -> CarouselChatViewHolder(chatElementController.viewsProvider.injectCarousel(parent.context, null), chatElementController)
        else -> BubbleRemoteViewHolder(inflate(R.layout.viewholder_remote_bubble, parent), chatElementController)
    }

    override fun onBindViewHolder(holder: ChatComponentViewHolder, position: Int) {
        (holder as? ChatElementViewHolder)?.bind(chatElements[position], position, itemCount)
    }

    override fun onViewRecycled(holder: ChatComponentViewHolder) {
        holder.clear()
    }

    override fun getItemViewType(position: Int): Int = chatElements[position].type

    override fun getItemCount(): Int = chatElements.size
}
