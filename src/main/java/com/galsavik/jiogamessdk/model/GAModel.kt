/*
 * Holds four non-null strings under the Gson keys category, action, label and additionalInfo. The
 * category defaults to "jiogames_game_played" and the rest default to empty. It parcels them as
 * four strings in declaration order, and Creator reads them back in that same order.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GAModel (@SerializedName("category")     var category      : String = "jiogames_game_played",
                    @SerializedName("action")       var action        : String = "",
                    @SerializedName("label")        var label         : String = "",
                    @SerializedName("additionalInfo")        var additionalInfo          : String = ""):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(category)
        out.writeString(action)
        out.writeString(label)
        out.writeString(additionalInfo)

    }


  class Creator : Parcelable.Creator<GAModel> {
      override fun createFromParcel(parcel: Parcel): GAModel {
          // The !! turns a null read into a NullPointerException, so a null in any of the four
          // slots, however it got there, makes reconstruction fail.
          return GAModel(parcel.readString()!!,
                  parcel.readString()!!,
                  parcel.readString()!!,
                  parcel.readString()!!

          )
      }

      override fun newArray(size: Int): Array<GAModel?> {
          return   arrayOfNulls(size)
      }

  }

  companion object{

      @JvmField
      val CREATOR : Parcelable.Creator<GAModel> = Creator()
  }




}
