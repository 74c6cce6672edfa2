/*
 * Carries one home-screen element decoded from JSON by Gson and lets it pass between Android
 * components as a Parcelable. Gson fills the properties by their serialized names. writeToParcel
 * flattens them into a Parcel, and the secondary constructor, reached through CREATOR, rebuilds
 * them in the same positional order. Nullable numbers, booleans, lists and nested objects are
 * preceded by an int presence flag so a null can be told apart from a value. The read sequence and
 * the write sequence must stay in step field by field, or every later field is read from the wrong
 * slots.
 */
package com.galsavik.jiogamessdk.model.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelBooleanWriter
import com.galsavik.jiogamessdk.ParcelIntegerWriter
import com.galsavik.jiogamessdk.ParcelListWriter

@Keep
data class HomeResponseItem(

    @SerializedName("network_ip") val networkIp: Any? =null,
    @SerializedName("view_type") var viewType: Any? ="",
    @SerializedName("description") val description: String? =null,
    @SerializedName("element_id") val elementId: String? =null,
    @SerializedName("element_type") val elementType: String? =null,
    @SerializedName("search_tags") val searchTags: String? =null,
    @SerializedName("ip_type") val ipType: Any? =null,
    @SerializedName("bg_image") val bgImage: String? =null,
    @SerializedName("element_order") val elementOrder: Int? =null,
    @SerializedName("eref_id") val erefId: Int? =null,
    @SerializedName("element_content_count") val elementContentCount: Int? =null,
    @SerializedName("category_id") val categoryId: String? =null,
    @SerializedName("content_type") val contentType: String? =null,
    @SerializedName("bg_hex_code") val bgHexCode: String? =null,
    @SerializedName("see_all") val seeAll: Boolean? =false,
    @SerializedName("details") val details: List<DetailsItem?>? =null,
    @SerializedName("element_name") val elementName: String? =null,
    @SerializedName("channel_id") val channelId: String? =null,
    @SerializedName("ts") val ts: Int? =null,
    @SerializedName("sorting_method") val sortingMethod: Any? =null,
    @SerializedName("<JGSNODE>") val jGSNODE: List<JGSNODEItem?>? =null,
    @SerializedName("slider_view_type") val sliderViewType: Int? =null,
    @SerializedName("slider_name") val sliderName: String? =null,
    @SerializedName("slider_description") val sliderDescription: String? =null,
    @SerializedName("slider_id") val sliderId: Int? =null,
    @SerializedName("slider_image_url") val sliderImageUrl: String? =null,
    @SerializedName("cloud_whitelist") val cloudWhitelist: CloudWhitelist? = null
) : Parcelable {
    // Arguments are evaluated left to right, so each read takes the next slot of the Parcel, in
    // the primary constructor's parameter order. A nullable Int reads its flag first: a stream
    // holding 1 then 5 yields 5, while a lone 0 yields null and reads nothing more for that field.
    constructor(parcel: Parcel) : this(
        parcel.readValue(HomeResponseItem::class.java.classLoader),
        parcel.readValue(HomeResponseItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(HomeResponseItem::class.java.classLoader),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        // list: presence flag, size, then a presence flag before each item
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // A details list written as [item, null] is read as 1, then size 2, then 1 followed by
            // the item's own fields, then 0, which gives a null entry.
            if (parcel.readInt() == 0) null else DetailsItem.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readValue(HomeResponseItem::class.java.classLoader),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // This uses the same layout as details, with each present entry rebuilt through
            // JGSNODEItem.CREATOR.
            if (parcel.readInt() == 0) null else JGSNODEItem.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CloudWhitelist.CREATOR.createFromParcel(parcel)
    ) {
    }

    // Any-typed fields go through writeValue, which records the runtime type so readValue can
    // restore it. A value of a type Parcel cannot write throws here.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(networkIp)
        parcel.writeValue(viewType)
        parcel.writeString(description)
        parcel.writeString(elementId)
        parcel.writeString(elementType)
        parcel.writeString(searchTags)
        parcel.writeValue(ipType)
        parcel.writeString(bgImage)
        // The constructor expects a 1 followed by the value at this position, so a present value
        // must take exactly two int slots.
        if (elementOrder == null) parcel.writeInt(0) else ParcelIntegerWriter.writeInteger(parcel,
            1,
            elementOrder) //1 marks a present value
        if (erefId == null) parcel.writeInt(0) else ParcelIntegerWriter.writeInteger(parcel,
            1,
            erefId) //1 marks a present value
        if (elementContentCount == null) parcel.writeInt(0) else ParcelIntegerWriter.writeInteger(
            parcel,
            1,
            elementContentCount) //1 marks a present value
        parcel.writeString(categoryId)
        parcel.writeString(contentType)
        parcel.writeString(bgHexCode)
        // This is read back as a flag, then an int where any nonzero value means true. So seeAll =
        // false still writes flag 1 and then 0, which keeps it distinct from null.
        if (seeAll == null) parcel.writeInt(0) else ParcelBooleanWriter.writeBoolean(parcel,
            1,
            seeAll) //1 marks a present value
        // The loop walks what writeList returns. The reader expects flag 1 and then the list size
        // before the first entry's presence flag.
        if (details == null) parcel.writeInt(0) else for (detailsItem in ParcelListWriter.writeList(
            parcel,
            1,
            details)) {
            // A null entry is kept as a 0 flag, so the list size and the positions of its entries
            // survive the round trip.
            if (detailsItem == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                detailsItem.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(elementName)
        parcel.writeString(channelId)
        if (ts == null) parcel.writeInt(0) else ParcelIntegerWriter.writeInteger(parcel,
            1,
            ts) //1 marks a present value
        parcel.writeValue(sortingMethod)
        if (jGSNODE == null) parcel.writeInt(0) else for (JGSNODEITem in ParcelListWriter.writeList(
            parcel,
            1,
            jGSNODE)) {
            if (JGSNODEITem == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                JGSNODEITem.writeToParcel(parcel, flags)
            }
        }
        if (sliderViewType == null) parcel.writeInt(0) else ParcelIntegerWriter.writeInteger(parcel,
            1,
            sliderViewType) //1 marks a present value
        parcel.writeString(sliderName)
        parcel.writeString(sliderDescription)
        if (sliderId == null) parcel.writeInt(0) else ParcelIntegerWriter.writeInteger(parcel,
            1,
            sliderId) //1 marks a present value
        parcel.writeString(sliderImageUrl)
        // This is written inline rather than through a helper, but uses the same 1-then-fields
        // layout that the constructor reads through CloudWhitelist.CREATOR.
        if (cloudWhitelist == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            cloudWhitelist.writeToParcel(parcel, flags)
        }
    }

    // Reports no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // It is named CREATOR because Android looks up a creator field with that name when it
    // unparcels this type.
    companion object CREATOR : Parcelable.Creator<HomeResponseItem> {
        override fun createFromParcel(parcel: Parcel): HomeResponseItem {
            return HomeResponseItem(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<HomeResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
