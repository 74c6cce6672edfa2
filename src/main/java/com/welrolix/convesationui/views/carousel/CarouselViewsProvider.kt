/*
 * Builds carousel view holders by running CarouselView.Builder through its info, items and options
 * steps, attaching the option listener and casting the result to CarouselViewHolder.
 * injectCarousel calls those steps without arguments, while injectCustomCarousel passes in holders
 * made by the inject*Area methods. Each inject*Area method creates a container through an open
 * get*View or get*Container hook and wraps it through an open get*Holder hook that updates it with
 * the carousel data, so subclasses change the custom carousel by overriding those hooks.
 */
package com.welrolix.convesationui.views.carousel

import android.content.Context
import android.view.Gravity
import com.welrolix.convesationui.structure.OptionActionListener
import com.welrolix.nanoengine.model.CarouselData
import com.welrolix.sdkcore.types.ViewHolder

open class CarouselViewsProvider {

    /**
     * Open so a subclass can replace the whole default build; the cast throws at runtime if
     * setCarouselItemOptionListener returns something other than a CarouselViewHolder.
     */
    open fun injectCarousel(context: Context, carouselData: CarouselData?, optionListener : OptionActionListener? = null) : CarouselViewHolder {

        return CarouselView.Builder()
            .infoView()
            .itemsView()
            .optionsView()
            .build(context, carouselData)
            .setCarouselItemOptionListener(optionListener) as CarouselViewHolder
    }

    /**
     * Each area holder is created and filled with carouselData before build receives the same
     * data.
     */
    fun injectCustomCarousel(context: Context, carouselData : CarouselData?, optionListener : OptionActionListener? = null) : CarouselViewHolder {

        return CarouselView.Builder()
            .infoView(injectCarouselInfoArea(context, carouselData))
            .itemsView(injectCarouselItemsArea(context, carouselData))
            .optionsView(injectCarouselOptionsArea(context, carouselData))
            .build(context, carouselData)
            .setCarouselItemOptionListener(optionListener) as CarouselViewHolder
    }

    fun injectCarouselInfoArea(context: Context, carouselData: CarouselData?): ViewHolder? {
        return getCarouselInfoHolder(carouselData, getCarouselInfoView(context))
    }

    open fun getCarouselInfoView(context: Context): CarouselInfoContainer {
       return CarouselInfoView(context).apply {
            setIconAlignment(Gravity.TOP)
        }
    }

    open fun getCarouselInfoHolder(carouselData: CarouselData?, carouselInfoContainer: CarouselInfoContainer?): ViewHolder? {
        return CarouselInfoHolder(carouselInfoContainer).update(carouselData)
    }

    fun injectCarouselItemsArea(context: Context, carouselData: CarouselData?): ViewHolder? {
        // The container is requested without a listener, so its optionListener parameter takes the
        // null default.
        return getCarouselItemsHolder(carouselData, getCarouselItemsContainer(context))
    }

    open fun getCarouselItemsContainer(context: Context, optionListener: OptionActionListener? = null): CarouselItemsContainer {
        return CarouselItemsView(context).apply {
            setInfoTextSize(12f)
            setOptionsHorizontalAlignment(Gravity.CENTER)
            setOptionsVerticalAlignment(Gravity.TOP)
            notifyChanges()
        }
    }

    open fun getCarouselItemsHolder(carouselData: CarouselData?, carouselItemsContainer: CarouselItemsContainer?): ViewHolder? {
        return CarouselItemsHolder(carouselItemsContainer).update(carouselData)
    }

    fun injectCarouselOptionsArea(context: Context, carouselData: CarouselData?): ViewHolder? {
        return getCarouselOptionsHolder(carouselData, getCarouselOptionsContainer(context))
    }

    open fun getCarouselOptionsContainer(context: Context): CarouselOptionsContainer {
        return CarouselOptionsView(context)
    }

    open fun getCarouselOptionsHolder(carouselData: CarouselData?, carouselOptionsContainer: CarouselOptionsContainer): ViewHolder? {
        // Unlike the info and items hooks, this returns the holder itself through apply, not the
        // value that update returns.
        return CarouselOptionsHolder(carouselOptionsContainer).apply { update(carouselData) }
    }

}
