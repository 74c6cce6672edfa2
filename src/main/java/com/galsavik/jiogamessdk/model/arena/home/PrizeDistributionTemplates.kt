/*
 * Describes a prize-distribution template: participant limits, slot text, joining fees, host
 * contributions and rewards. Gson fills it from snake_case JSON, and it travels between Android
 * components as a Parcelable. writeToParcel emits the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field on one side alone misaligns every later read. Nullable numbers and nested
 * objects carry a presence flag first; lists also carry their size, and each list element carries
 * its own flag.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrizeDistributionTemplates(
    @SerializedName("slots") val slots: String? = null,
    @SerializedName("host_contribution") val hostContribution: List<HostContributionItem?>? = null,
    @SerializedName("joining_fee") val joiningFee: List<JoiningFee?>? = null,
    @SerializedName("min_participants") val minParticipants: Int? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("rewards") val rewards: List<RewardsItem?>? = null,
    @SerializedName("max_participants") val maxParticipants: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeDistributionTemplates> =
            object : Parcelable.Creator<PrizeDistributionTemplates> {
                override fun createFromParcel(`in`: Parcel): PrizeDistributionTemplates {
                    return PrizeDistributionTemplates(
                        `in`.readString(),
                        `in`.readInt().takeIf { it != 0 }?.let {
                            ArrayList<HostContributionItem?>().apply {
                                repeat(`in`.readInt()) {
                                    add(
                                        `in`.readInt().takeIf { it != 0 }?.let {
                                            HostContributionItem.CREATOR.createFromParcel(
                                                `in`
                                            )
                                        })
                                }
                            }
                        },

                        `in`.readInt().takeIf { it != 0 }?.let {
                            ArrayList<JoiningFee?>().apply {
                                repeat(`in`.readInt()) {
                                    add(
                                        `in`.readInt().takeIf { it != 0 }
                                            ?.let { JoiningFee.CREATOR.createFromParcel(`in`) })
                                }
                            }
                        },

                        `in`.readInt().takeIf { it != 0 }?.let { `in`.readInt() },
                        `in`.readString(), `in`.readString(), `in`.readString(),
                        `in`.readInt().takeIf { it != 0 }?.let {
                            ArrayList<RewardsItem?>().apply {
                                repeat(`in`.readInt()) {
                                    add(`in`.readInt().takeIf { it != 0 }
                                        ?.let { RewardsItem.CREATOR.createFromParcel(`in`) })
                                }
                            }
                        },

                        `in`.readInt().takeIf { it != 0 }?.let { `in`.readInt() }
                    )
                }

                override fun newArray(size: Int): Array<PrizeDistributionTemplates?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(slots)
        // For example, hostContribution = [item, null] writes 1, 2, then 1 plus the item's fields,
        // then 0. A null list writes only 0, and an empty list writes 1 then 0.
        hostContribution.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.let {
                        if (it == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            it.writeToParcel(dest, flags)
                        }
                    }
                }
            }
        }
        joiningFee.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.let {
                        if (it == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            it.writeToParcel(dest, flags)
                        }
                    }
                }
            }
        }
        // A count of 0 is written as 1, 0 and comes back as 0, which stays distinct from an absent
        // count written as 0 alone.
        minParticipants.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(state)
        dest.writeString(title)
        dest.writeString(type)
        rewards.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.let {
                        if (it == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            it.writeToParcel(dest, flags)
                        }
                    }
                }
            }
        }
        // maxParticipants is the last field written, matching the final read in createFromParcel.
        maxParticipants.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

}
