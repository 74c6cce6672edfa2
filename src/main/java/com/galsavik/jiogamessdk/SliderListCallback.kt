/*
 * Passes a slider fetch result to SliderListActivity. A non-empty list is logged and only its
 * first item is shown. A null or empty response is logged and then ignored.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.activity.SliderListActivity
import com.galsavik.jiogamessdk.model.slider.SliderResponseItem
import com.galsavik.jiogamessdk.utils.Utils

internal class SliderListCallback(private val activity: SliderListActivity) : (ArrayList<SliderResponseItem>?) -> Unit {

    override fun invoke(sliderResponse: ArrayList<SliderResponseItem>?) {
        onSliderResponse(sliderResponse)
    }

    fun onSliderResponse(sliderResponse: ArrayList<SliderResponseItem>?) {
        Utils.log(1, activity.TAG, "sliderResponse: $sliderResponse ")
        if (!sliderResponse.isNullOrEmpty()) {
            Utils.log(2, activity.TAG, "101")
            activity.showSliderItems(sliderResponse[0])
        }
    }


}
