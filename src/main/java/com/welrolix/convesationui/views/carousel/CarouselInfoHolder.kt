/*
 * Bridges CarouselData to a CarouselInfoContainer: update reads the timestamp and HTML text, and
 * each property setter forwards its value to the container. The timestamp setter reads the
 * controller, so elementController must be set before update to decide whether the time appears.
 */
package com.welrolix.convesationui.views.carousel

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.View
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.nanoengine.model.CarouselData
import com.welrolix.sdkcore.utils.TextTagHandler
import com.welrolix.sdkcore.utils.toSpanned

open class CarouselInfoHolder @JvmOverloads constructor(var infoView: CarouselInfoContainer? = null) : CarouselControlledViewHolder {

    override var elementController: ChatElementController? = null
            set(value) {
                field = value
                elementController?.let {
                    infoView?.setDefaultStyle(it.timeStampStyle(), it.textStyle())
                }
            }

    protected var timeStamp:Long? = null
        set(value) {
            field = value
            // A null timestamp changes nothing; with no controller, or with timestamps disabled,
            // the time is hidden.
            timeStamp?.let {
                if (elementController?.isTimestampEnabled() == true) {
                    infoView?.setTime(it)
                } else {
                    infoView?.enableTimestamp(false)
                }
            }
        }

    protected var text:Spanned = "".toSpanned()
        set(value) {
            field = value
            infoView?.setText(value)
        }

    protected var icon:Drawable? = null
        set(value) {
            field = value
            infoView?.setIcon(value)
        }


    override fun update(data: Any?): CarouselInfoHolder {
        (data as? CarouselData)?.let {
            timeStamp = it.timestamp
            // A null result from the HTML parse falls back to empty text.
            text = TextTagHandler.getSpannedHtml(it.text) ?: "".toSpanned()
        }
        return this
    }

    override fun getView(): View? = infoView?.getView()
}
