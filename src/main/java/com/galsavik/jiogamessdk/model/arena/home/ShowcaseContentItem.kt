package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShowcaseContentItem(
    @SerializedName("content_limit") val contentLimit: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("games") val games: List<GamesItem?>? = null,
    @SerializedName("view_type") var viewType: String? = null,
    @SerializedName("response_type") val responseType: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("tournaments") val tournaments: List<TournamentsItem?>? = null,
    @SerializedName("challenge_type") var challengeType: String? = null,
    @SerializedName("challenge") val challenge: Challenge? = null,
    @SerializedName("id") val id: Int?=null,
    @SerializedName("slider_items") val sliderItems: List<SliderItemsItem?>? = null

    ):Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
    // Nullable Ints and the challenge object get a 0/1 presence flag first. Strings need no flag
    // because Parcel.writeString records null itself.
    if(this.contentLimit == null) out.writeInt(0) else {
        out.writeInt(1) // Marker
        out.writeInt(this.contentLimit)    }
    out.writeString(this.name)
    out.writeString(this.link)
    // Each list goes out as a flag, its size, then a flag and body per element, so null entries
    // keep their positions. A three-game list with a null middle entry writes 1, 3, 1, the first
    // game, 0, 1, the third game.
    if(this.games == null) { out.writeInt(0) } else {
        out.writeInt(1) // Marker
        out.writeInt(this.games.size) // Size
        for (i in this.games) {
            if (i == null) out.writeInt(0) else {
                out.writeInt(1)
                i.writeToParcel(out, flags)
            }    }
    }
    out.writeString(this.viewType)
    out.writeString(this.responseType)
    out.writeString(this.type)
    if(this.tournaments == null) { out.writeInt(0) } else {
        out.writeInt(1) // Marker
        out.writeInt(this.tournaments.size) // Size
        for (i in this.tournaments) {
            if (i == null) out.writeInt(0) else {
                out.writeInt(1)
                i.writeToParcel(out, flags)
            }    }
    }
    out.writeString(this.challengeType)
    if(this.challenge == null) out.writeInt(0) else {
        out.writeInt(1) // Marker
        this.challenge.writeToParcel(out, flags)    }
    if(this.id == null) out.writeInt(0) else {
        out.writeInt(1) // Marker
        out.writeInt(this.id)    }
    if(this.sliderItems == null) { out.writeInt(0) } else {
        out.writeInt(1) // Marker
        out.writeInt(this.sliderItems.size) // Size
        for (i in this.sliderItems) {
            if (i == null) out.writeInt(0) else {
                out.writeInt(1)
                i.writeToParcel(out, flags)
            }    }
    }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowcaseContentItem> {
        override fun createFromParcel(parcel: Parcel): ShowcaseContentItem {
        // The arguments follow the write order one to one. Reading any field out of step would
        // shift every later read and misparse the rest of the parcel.
        return ShowcaseContentItem(if(parcel.readInt() == 0) null else parcel.readInt()
        ,parcel.readString()
        ,parcel.readString()
        ,if(parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<GamesItem?>(size).apply {
            for (i in 0 until size) {
                this.add(if (parcel.readInt() == 0) null else GamesItem.CREATOR.createFromParcel(parcel))
            }
        } }
        ,parcel.readString()
        ,parcel.readString()
        ,parcel.readString()
        ,if(parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<TournamentsItem?>(size).apply {
            for (i in 0 until size) {
                this.add(if (parcel.readInt() == 0) null else TournamentsItem.createFromParcel(parcel))
            }
        } }
        ,parcel.readString()
        ,if(parcel.readInt() == 0) null else Challenge.CREATOR.createFromParcel(parcel)
        ,if(parcel.readInt() == 0) null else parcel.readInt()
        ,if(parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<SliderItemsItem?>(size).apply {
            for (i in 0 until size) {
                this.add(if (parcel.readInt() == 0) null else SliderItemsItem.createFromParcel(parcel))
            }
        } })
    }

        override fun newArray(size: Int): Array<ShowcaseContentItem?> {
        return arrayOfNulls(size)
    }
    }
}
