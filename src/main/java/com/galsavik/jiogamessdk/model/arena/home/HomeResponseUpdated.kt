/*
 * Holds a home-screen record that Gson fills from snake_case JSON keys, and lets Android pass it
 * between components as a Parcel. Each nullable number is written as a presence int: 0 for null,
 * or 1 followed by the value. Strings go straight through writeString, which carries null itself.
 * The showcase list adds its size and a per-item flag. createFromParcel must read fields in
 * exactly the order writeToParcel writes them, so adding, removing or reordering a field means
 * changing both methods together.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeResponseUpdated(@SerializedName("start_time")
                               val startTime: Int? = null,
                               @SerializedName("sub_title")
                               val subTitle: String? = null,
                               @SerializedName("updated_at")
                               val updatedAt: Int? = null,
                               @SerializedName("end_time")
                               val endTime: Int? = null,
                               @SerializedName("created_at")
                               val createdAt: Int? = null,
                               @SerializedName("id")
                               val id: Int? = null,
                               @SerializedName("state")
                               val state: String? = null,
                               @SerializedName("title")
                               val title: String? = null,
                               @SerializedName("showcase_content")
                               val showcaseContent: List<ShowcaseContentItem?>? = null,

                               @SerializedName("version")
                               val version: Double? = null) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Example: startTime 5 and subTitle null write 1, then 5, then a null string. A null startTime
   * writes only 0, so the reader must check the flag before it reads any value.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if(startTime == null) dest.writeInt(0) else with(dest) { writeInt(1); writeInt(startTime)}
    dest.writeString(subTitle)
    if(updatedAt == null) dest.writeInt(0) else with(dest) { writeInt(1); writeInt(updatedAt)}
    if(endTime == null) dest.writeInt(0) else with(dest) { writeInt(1); writeInt(endTime)}
    if(createdAt == null) dest.writeInt(0) else with(dest) { writeInt(1); writeInt(createdAt)}
    if(id == null) dest.writeInt(0) else with(dest) { writeInt(1); writeInt(id)}
    dest.writeString(state)
    dest.writeString(title)
    // A null list writes only 0. A list of two entries whose second is null writes 1, 2, 1, the
    // first item's own fields, then 0. This keeps a null list apart from an empty one, which
    // writes 1 then 0.
    if(showcaseContent == null) dest.writeInt(0) else {
      with(dest) {
        writeInt(1)
        writeInt(showcaseContent.size)
        for(v in showcaseContent) {
          if(v==null) {
            writeInt(0)
          } else {
            (v as ShowcaseContentItem).let { v -> with(dest) { writeInt(1)
              v.writeToParcel(this, flags) } }
          }
        }
      }
    }
    if(version == null) dest.writeInt(0) else with(dest) { writeInt(1); writeDouble(version)}
  }

  companion object CREATOR : Parcelable.Creator<HomeResponseUpdated> {
    /**
     * Each readInt() == 0 test consumes a presence flag, and the value is read only when the flag
     * is nonzero, which mirrors the layout written above.
     */
    override fun createFromParcel(parcel: Parcel): HomeResponseUpdated = with(parcel) {
      HomeResponseUpdated(
       startTime = if(readInt() == 0) null else readInt(),
    subTitle = readString(),
    updatedAt = if(readInt() == 0) null else readInt(),
    endTime = if(readInt() == 0) null else readInt(),
    createdAt = if(readInt() == 0) null else readInt(),
    id = if(readInt() == 0) null else readInt(),
    state = readString(),
    title = readString(),
    showcaseContent = if(readInt() == 0) null else
            ArrayList<ShowcaseContentItem?>().apply { val n = readInt(); for(_i in 0 until n) {
                // Each item read is handed to ShowcaseContentItem.CREATOR, which must consume
                // exactly what that item's writeToParcel wrote, or every later field, version
                // included, is misread.
                add(if(readInt() == 0) null else ShowcaseContentItem.CREATOR.createFromParcel(parcel)) } },
    version = if(readInt() == 0) null else readDouble())
    }
    override fun newArray(size: Int): Array<HomeResponseUpdated?> = arrayOfNulls(size)
  }
}
