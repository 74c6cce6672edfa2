/*
 * Keeps a chat list in which each run of messages from one calendar day is preceded by a datestamp
 * header element. Headers are inserted as single messages arrive and as batches of history are
 * merged in at the start or end. Header positions are found by walking the shared chatElements
 * list from a position until an element of type 5 is met. The same lookup decides whether an
 * existing header must be removed or a new one skipped, so that no day gets two headers. Each
 * insert path changes the list first and then sends the matching RecyclerView notification, so
 * notified indexes are the ones after the change.
 */
package com.welrolix.convesationui.adapter

import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.welrolix.convesationui.viewholder.DatestampHeaderViewHolder
import com.welrolix.convesationui.viewholder.base.ChatComponentViewHolder
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.convesationui.views.AdapterAccess
import com.welrolix.nanoengine.chatelement.BubbleChatElement
import com.welrolix.nanoengine.chatelement.ChatElement
import com.welrolix.nanoengine.chatelement.DatestampHeader
import com.welrolix.sdkcore.utils.isSameDay
import com.welrolix.sdkcore.utils.toDateFormat

/**
 * Used only to format timestamps in the verbose day-comparison logs of scanForHeaders.
 */
const val LogDatePattern = "EEE, d, MMM, hh:mm:ss a"
/**
 * Returned by getHeaderPositionForItem when no header is found, and by addElement while loading.
 */
const val NotFound = -1

class StickyHeaderChatAdapter(chatElements: MutableList<ChatElement>, chatElementController: ChatElementController)
    : ChatRecyclerAdapter(chatElements, chatElementController), AdapterAccess {

    /* Adds the element, preceded by a datestamp header if needed: returns the position the element was inserted to*/
    override fun addElement(chatElement: BubbleChatElement): Int {

        val lastPos = if (chatElements.size == 0) 0 else chatElements.size -1

        // With no elements the header goes to index 0; otherwise it is appended, e.g. size 5
        // gives lastPos 4 and headerPosition 5.
        val headerPosition = lastPos.let {
            if (chatElements.isEmpty()) it else it + 1
        }

        // Nearest header at or before the last element, searched backward; null when the list is
        // empty or no header precedes that element.
        val chatHeader =
            if (chatElements.size > 0) getHeaderElement(lastPos) else null

        var headerAdded = false
        // A new header is needed when there is no header yet or the last one is for another day;
        // the offset counts the rows this call inserts, 2 with a header and 1 without.
        var addElementOffset = if (chatHeader == null || !chatHeader.timestamp.isSameDay(chatElement.timestamp)) {
            val newHeader = addHeader(chatElement.timestamp)
            // True when the previous header's formatted text equals the new one's although the
            // days differ; that case triggers a full refresh below instead of a range insert.
            headerAdded = (chatHeader?.text.equals(newHeader.text, false))
            if (!isLoading()) {
                chatElements.add(headerPosition, newHeader)
            }
            2
        } else 1

        // While loading, neither the header nor the element is inserted and -1 is returned.
        if(isLoading()) {
            return NotFound
        }

        chatElements.add(chatElement)
        val totalInserted = chatElements.size

        // Example: with 5 elements and the last header from another day, the header goes to 5 and
        // the element to 6, so the size is 7, notifyItemRangeInserted(5, 2) is sent and 6 is
        // returned.
        when {
            headerAdded -> notifyDataSetChanged()
            addElementOffset == 1 -> notifyItemInserted(totalInserted - 1)
            else -> {
                notifyItemRangeInserted(totalInserted - addElementOffset, addElementOffset)
            }
        }

        return totalInserted - 1
    }

    override fun addElements(insertPos: Int, elements: List<ChatElement>?): Int {
        var addedElements = 0

        if (elements != null && elements.isNotEmpty()) {
            addedElements = super.addElements(insertPos, elements)

            // Checks the slice of elements.size items starting at insertPos and returns, in
            // ascending position order, a header for each item whose day differs from the item
            // before it.
            val headers = scanForHeaders(insertPos, insertPos + elements.size)

            var offset = 0
            // Each inserted header shifts later positions by one, so the running offset is added
            // to every key: headers keyed 3 and 7 land at 3 and 8.
            val addHeaders = {
                headers.forEach { entry ->
                    Log.d("history", "adding header to chat on index ${entry.key}")
                    chatElements.add(entry.key + offset++, entry.value)
                }
            }

            if (headers.isEmpty()) {
                Log.d(
                    "history",
                    "got ${elements.size} history items, no different day indicated. adding header at $insertPos"
                )
                // With a single day in the batch, the search runs forward from the element just
                // after the batch.
                val headerPos =
                    getHeaderPositionForItem(insertPos + elements.size, 1).let {
                        if (it != NotFound) it else null
                    }
                val header = headerPos?.let { pos -> chatElements[pos] }

                // An existing header for the same day as the first new item is replaced by the one
                // added at insertPos; its removal is notified at its position before the insert.
                if (header != null && header.timestamp.isSameDay(elements[0].timestamp)) {
                    chatElements.remove(header)
                    notifyItemRemoved(headerPos!! - addedElements)
                }
                chatElements.add(insertPos, addHeader(elements[0].timestamp))
                addedElements++

            } else if(chatElements.size == elements.size ) {
                // When the list holds only this batch, the day-change headers go in first and then
                // one header at insertPos for the first item's day.
                addHeaders()
                chatElements.add(insertPos, addHeader(elements[0].timestamp))
                addedElements++
            } else {

                // With several days and other items present, no header is put at insertPos; only a
                // duplicate at one edge of the batch is resolved.
                if (newToOldDisplay) {
                    // Display from new to old: the first header at or after the last day-change
                    // position is removed when it is for that same day.
                    val head = headers.entries.last()
                    val headerPos =
                        getHeaderPositionForItem(head.key, 1).let { if (it != NotFound) it else null }
                    val header = headerPos?.let { pos -> chatElements[pos] }
                    if (header != null && header.timestamp.isSameDay(head.value.timestamp)) {
                        chatElements.remove(header)
                        notifyItemRemoved(headerPos!!)
                    }
                } else {
                    // Otherwise the nearest header before insertPos is found backward, and the
                    // first day-change header is dropped from the map if that header already
                    // covers its day.
                    val head = headers.entries.first()

                    val headerPos =
                        getHeaderPositionForItem(insertPos-1, -1).let { if (it != NotFound) it else null }
                    val header = headerPos?.let { pos -> chatElements[pos] }
                    if (header != null && header.timestamp.isSameDay(head.value.timestamp)) {
                        headers.remove(head.key)
                    }
                }

                addHeaders()
            }

            // Adds the headers inserted through the map; the single header at insertPos was
            // counted separately above.
            addedElements += headers.size
        }

        return addedElements
    }

    private fun scanForHeaders(insertPos: Int, toIndex: Int): MutableMap<Int, DatestampHeader> {
        val headers = LinkedHashMap<Int, DatestampHeader>()

        // The first item of the slice only sets prevValue, so it never gets a header here; the
        // callers handle its day.
        var prevValue: ChatElement? = null

        chatElements.subList(insertPos, toIndex).forEachIndexed { index, value ->

            if (prevValue != null) {
                val pos = index + insertPos
                Log.v(
                    "history",
                    "prev time = ${prevValue!!.timestamp.toDateFormat(LogDatePattern)} value time = ${value.timestamp.toDateFormat(
                        LogDatePattern
                    )}"
                )
                Log.v("history", "is same day: ${value.timestamp.isSameDay(prevValue!!.timestamp)}")

                if (!value.timestamp.isSameDay(prevValue!!.timestamp)) {
                    Log.d("history", "adding header on index $pos")
                    headers[pos] = addHeader(value.timestamp)
                }
            }
            prevValue = value
        }

        return headers
    }

    override fun addNewerItems(elements: List<ChatElement>): Int {
        val lastPreviousHistory = chatElements.size
        val addedItems = addElements(lastPreviousHistory, elements)
        // Example: if 4 rows are added to a list of 10, insertPos is 10, rows 10 to 13 are
        // notified and lastHistoryPosition becomes 14, the new size.
        val insertPos = chatElements.size - addedItems
        lastHistoryPosition = insertPos + addedItems

        notifyItemRangeInserted(insertPos, addedItems)

        return lastHistoryPosition
    }

    override fun addOlderItems(elements: List<ChatElement>): Int {
        // The count of rows added at the front becomes lastHistoryPosition, the index just past
        // the older block.
        lastHistoryPosition = addElements(0, elements)
        notifyItemRangeInserted(0, lastHistoryPosition)

        return lastHistoryPosition
    }

    /**
     * The default backward search finds the header of the day that the item at position belongs
     * to.
     */
    private fun getHeaderElement(position: Int, direction: Int = -1): ChatElement? {
        val headerPos = getHeaderPositionForItem(position, direction)

        return if (headerPos >= 0) {
            chatElements[headerPos]
        } else null
    }

    /**
     * Only builds the header, with text from the controller's formatter; callers decide where to
     * insert it.
     */
    private fun addHeader(timestamp: Long): DatestampHeader {
        return DatestampHeader(timestamp).apply {
            text = chatElementController.datestampFormatFactory.formatDate(timestamp)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatComponentViewHolder {

        // 5 is the datestamp header view type
        if (viewType == 5) {
            return DatestampHeaderViewHolder(
                inflate(
                    chatElementController.viewsProvider.datestampHeaderLayout,
                    parent
                ), chatElementController
            )
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    override fun getHeaderPositionForItem(position: Int, direction: Int): Int {
        // position may equal size: a backward search then starts past the end, where isHeader is
        // false, and steps down, while a forward search finds nothing; negative positions or ones
        // beyond size give NotFound.
        val isBounded = chatElements.size >= position

        if (position >= 0 && isBounded) {
            var adapterPos = position

            // A negative direction walks toward index 0 and a positive one toward the end, and
            // direction is added to adapterPos at each step.
            val contPredicate : ()->Boolean = if(direction < 0) {
                { adapterPos >= 0 }
            } else { { adapterPos < chatElements.size } }

            while (contPredicate.invoke()) {
                if (isHeader(adapterPos)) {
                    return adapterPos
                }
                adapterPos += direction
            }
        }
        return NotFound
    }

    /**
     * Every header uses the same datestamp layout, whatever its position.
     */
    override fun getHeaderLayoutId(headerPosition: Int): Int = chatElementController.viewsProvider.datestampHeaderLayout

    override fun bindHeader(header: View, headerPosition: Int) {
        chatElements[headerPosition]
    }

    override fun onBindViewHolder(holder: ChatComponentViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        (holder as? DatestampHeaderViewHolder)?.let {
            // For header rows, the text the holder shows after the base bind is copied back to the
            // element, or an empty string when the holder has none.
            val chatElement = chatElements[position]

            chatElement.text = (it.getText()?.toString() ?: "")
        }
    }

    // 5 is the datestamp header element type
    override fun isHeader(position: Int): Boolean =
        (if (position >= 0 && chatElements.size > position) chatElements[position] else null)?.let {
            // Positions outside the list give false instead of throwing, which lets
            // getHeaderPositionForItem start its search at size.
            it.type == 5
        } ?: false

}
