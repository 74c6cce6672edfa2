/*
 * Binds one multi-answer carousel item to a RecyclerView row. It sets the title and subtitle text,
 * passes the item's persistent options to the options adapter, and starts an asynchronous bitmap
 * fetch for the image. Image callbacks compare their request id with the URL bound most recently,
 * so a recycled holder drops late responses meant for an earlier item. Image, margin and clear
 * calls reach the view only when it implements CarouselItemViewContainer; otherwise they are
 * skipped.
 */
package com.welrolix.convesationui.views.carousel

import android.graphics.Bitmap
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.welrolix.convesationui.R
import com.welrolix.nanoengine.model.MultiAnswerItem
import com.welrolix.sdkcore.types.NRError
import com.welrolix.sdkcore.utils.data.DataManager
import com.welrolix.sdkcore.utils.network.HttpRequest
import com.welrolix.sdkcore.utils.network.OnDataResponse
import com.welrolix.sdkcore.utils.network.Response
import com.welrolix.sdkcore.utils.notNull

internal class CarouselItemHolder(view: View): RecyclerView.ViewHolder(view), CarouselItemsContainer {

    private val optionsAdapter: CarouselItemOptionsAdapter = CarouselItemOptionsAdapter()

    /**
     * The layout each option is inflated from. A non-null override replaces it, and the change
     * takes effect on the next bindData.
     */
    @LayoutRes
    var optionLayoutRes = R.layout.c_item_inner_option_view

    /**
     * The image URL requested by the latest bind. It stays null when that item has no image.
     */
    private var boundImageUrl: String? = null

    internal fun bindData(carouselDataItem: MultiAnswerItem, itemProperties: CarouselItemsAdapter.ItemProperties, maxOptions: Int) {

        itemView.requireViewById<AppCompatTextView>(R.id.c_item_title).text = carouselDataItem.title
        itemView.requireViewById<AppCompatTextView>(R.id.c_item_description).text = carouselDataItem.subtitle

        // The option limit travels as the container's tag and is set before setOptions runs.
        itemView.requireViewById<LinearLayout>(R.id.c_item_options_container).tag = maxOptions
        optionsAdapter.setOptions(itemView.requireViewById<LinearLayout>(R.id.c_item_options_container),
                    carouselDataItem.persistentOptions,
                    optionLayoutRes,
                    itemProperties)

        loadImage(carouselDataItem.imageUrl)
    }

    private fun loadImage(imageUrl: String?) {

        // This is recorded before the null check, so binding an item without an image still makes
        // callbacks from earlier URLs mismatch.
        boundImageUrl = imageUrl

        imageUrl?: return

        // The URL doubles as the request id, so callbacks can be matched against the URL of the
        // item bound now.
        DataManager.getInstance().fetchData(HttpRequest(imageUrl, imageUrl, null, true),
            object : OnDataResponse<Bitmap>(){

                override fun onSuccess(response: Response<Bitmap>) {
                    // ignore responses that belong to a previously bound item
                    if (response.request.requestId.equals(boundImageUrl))
                        (itemView as? CarouselItemViewContainer)?.setImage(response.data)
                }

                override fun onError(error: NRError) {
                    val httpRequest: HttpRequest? = error.data as? HttpRequest

                    // If the error carries no HttpRequest, the id is null and matches only when no
                    // URL is bound.
                    if (httpRequest?.requestId.equals(boundImageUrl)) {
                        (itemView as? CarouselItemViewContainer)?.setDefaultImage()
                    }
                }
            })
    }

    /**
     * The top and bottom margins are always zero.
     */
    fun setItemMargins(startMargin: Int, endMargin: Int){
        (itemView as? CarouselItemViewContainer)?.setMargins(startMargin, 0, endMargin,0)
    }

    override fun clear() { (itemView as? CarouselItemViewContainer)?.clear() }

    override fun overrideOptionsLayoutResource(optionLayoutRes: Int?) {
        // A null value keeps the current layout.
        optionLayoutRes.notNull { this.optionLayoutRes = it }
    }
}
