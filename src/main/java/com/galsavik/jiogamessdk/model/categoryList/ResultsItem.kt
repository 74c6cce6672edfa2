/*
 * Holds one game entry that Gson fills from the JSON keys named in the SerializedName annotations,
 * and lets it pass through an Android Parcel. writeToParcel writes the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field means changing both sides together. Each nullable number, the vendor and both
 * lists are preceded by an int flag: 0 for null, 1 for present.
 */
package com.galsavik.jiogamessdk.model.categoryList

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.model.AvailableIconSizesItem
import com.galsavik.jiogamessdk.model.CategoriesItem

data class ResultsItem(
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("banner") val banner: String? = null,
    @SerializedName("vendor") val vendor: Vendor? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("categories") val categories: List<CategoriesItem?>? = null,
    @SerializedName("orientation") val orientation: Int? = null,
    @SerializedName("age_rating") val age_rating: String? = null,
    @SerializedName("available_icon_sizes") val availableIconSizes: List<AvailableIconSizesItem?>? = null,
    @SerializedName("guest_play_url") val guestPlayUrl: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("live_play_url") val livePlayUrl: String? = null,
    @SerializedName("is_multi_player") val isMultiPlayer: Boolean = false

): Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
dest.writeString(icon)
dest.writeString(banner)
// A lone 0 marks a null vendor; otherwise 1 is followed by the Vendor's own fields, which
// Vendor.CREATOR reads back in place.
if(vendor == null)
{
dest.writeInt(0)
}
else
{
dest.writeInt(1)
vendor.writeToParcel(dest, flags)
}
// writeInt cannot carry null, so an id of 7 is written as 1 then 7, and a null id as a single 0.
if(id == null)
{
dest.writeInt(0)
}
else
{
dest.writeInt(1)
dest.writeInt(id)
}
if(categories == null)
{
dest.writeInt(0)
}
else
{
// The count followed by a 0/1 flag before each element is the layout createTypedArrayList reads,
// so null elements come back as nulls in the same positions.
dest.writeInt(1)
dest.writeInt(categories.size)

for(categoriesItem in categories) {
if (categoriesItem == null) {
dest.writeInt(0)
} else {
dest.writeInt(1)
categoriesItem.writeToParcel(dest, flags)
}
}

}
if(orientation == null)
{
dest.writeInt(0)
}
else
{
dest.writeInt(1)
dest.writeInt(orientation)
}
dest.writeString(age_rating)

if(availableIconSizes == null)
{
dest.writeInt(0)
}
else
{
dest.writeInt(1)
dest.writeInt(availableIconSizes.size)

for(availableIconSizesItem in availableIconSizes) {
if (availableIconSizesItem == null) {
dest.writeInt(0)
} else {
dest.writeInt(1)
availableIconSizesItem.writeToParcel(dest, flags)
}
}

}
dest.writeString(guestPlayUrl)
dest.writeString(name)
dest.writeString(livePlayUrl)
// Stored as an int; the reader treats any non-zero value as true.
dest.writeInt(if (isMultiPlayer) 1 else 0)

    }

    override fun describeContents(): Int {
return 0
    }

companion object {
@JvmField
val CREATOR: Parcelable.Creator<ResultsItem> = object : Parcelable.Creator<ResultsItem> {
// Each read must line up with the matching write, because reading one field out of turn shifts
// every later read.
override fun createFromParcel(parcel: Parcel): ResultsItem {
val icon = parcel.readString()
val banner = parcel.readString()
val vendor = if(parcel.readInt() == 0) null else
Vendor.CREATOR.createFromParcel(parcel)
val id = if(parcel.readInt() == 0) null else
 parcel.readInt()
val categories =
    if (parcel.readInt() == 0) null else
    parcel.createTypedArrayList(CategoriesItem.CREATOR)

val orientation =
    if (parcel.readInt() == 0) null else
 parcel.readInt()

val age_rating = parcel.readString()
val availableIconSizes =
    if (parcel.readInt() == 0 ) null else
    parcel.createTypedArrayList(AvailableIconSizesItem.CREATOR)

val guestPlayUrl = parcel.readString()
val name = parcel.readString()
val livePlayUrl = parcel.readString()
val isMultiPlayer = parcel.readInt() != 0

return ResultsItem(icon, banner, vendor, id, categories,orientation, age_rating, availableIconSizes, guestPlayUrl, name, livePlayUrl, isMultiPlayer)
}

override fun newArray(size: Int): Array<ResultsItem?> {
return arrayOfNulls(size)
}

}
}

}
