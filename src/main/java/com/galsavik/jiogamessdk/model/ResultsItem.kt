/*
 * Holds one entry of a JSON result list. Gson fills it from the response by matching each
 * SerializedName key to a property, and it implements Parcelable so Android can copy it between
 * components or processes. writeToParcel writes every property into the Parcel in declaration
 * order, and CREATOR.createFromParcel reads them back in that same order, passing each value to
 * the constructor by position. Nullable numbers, booleans, nested objects and lists are preceded
 * by a 0/1 presence marker. Strings rely on Parcel's own null handling, and Any? values go through
 * writeValue/readValue. Both sides must change together, because adding, removing or reordering a
 * property on only one side shifts every later read.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so any key missing from the JSON stays null. The order of the
 * constructor parameters is the order createFromParcel supplies arguments in, so it must match the
 * write order below.
 */
data class ResultsItem(

    @field:SerializedName("short_description")
    val shortDescription: String? = null,

    @field:SerializedName("icon")
    val icon: String? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("total_views")
    val totalViews: Int? = null,

    @field:SerializedName("type")
    val type: Any? = null,

    @field:SerializedName("sent_notification")
    val sentNotification: Boolean? = null,

    @field:SerializedName("updated_at")
    val updatedAt: String? = null,

    @field:SerializedName("_head")
    val head: Any? = null,

    @field:SerializedName("vendor")
    val vendor: Vendor? = null,

    @field:SerializedName("apk_size")
    val apkSize: Int? = null,

    @field:SerializedName("download_url")
    val downloadUrl: String? = null,

    @field:SerializedName("currency")
    val currency: String? = null,

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("categories")
    val categories: List<CategoriesItem?>? = null,

    @field:SerializedName("download_date")
    val downloadDate: String? = null,

    @field:SerializedName("guest_mode")
    val guestMode: Boolean? = null,

    @field:SerializedName("free_trail_limit")
    val freeTrailLimit: Int? = null,

    @field:SerializedName("search_keyword")
    val searchKeyword: String? = null,

    @field:SerializedName("orientation")
    val orientation: Int? = null,

    @field:SerializedName("package")
    val jsonMemberPackage: String? = null,

    @field:SerializedName("game_platform")
    val gamePlatform: String? = null,

    @field:SerializedName("available_icon_sizes")
    val availableIconSizes: List<AvailableIconSizesItem?>? = null,

    @field:SerializedName("age_rating")
    val ageRating: String? = null,

    @field:SerializedName("version_code")
    val versionCode: Any? = null,

    @field:SerializedName("game_privacy_policy")
    val gamePrivacyPolicy: Any? = null,

    @field:SerializedName("active")
    val active: Boolean? = null,

    @field:SerializedName("banner")
    val banner: String? = null,

    @field:SerializedName("permission")
    val permission: String? = null,

    @field:SerializedName("include_iap")
    val includeIap: Boolean? = null,

    @field:SerializedName("is_multi_player")
    val isMultiPlayer: Boolean? = null,

    @field:SerializedName("is_soft_controller")
    val isSoftController: Boolean? = null,

    @field:SerializedName("is_payable")
    val isPayable: Boolean? = null,

    @field:SerializedName("free_trail")
    val freeTrail: Boolean? = null,

    @field:SerializedName("include_ads")
    val includeAds: Boolean? = null,

    @field:SerializedName("guest_play_url")
    val guestPlayUrl: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("live_play_url")
    val livePlayUrl: String? = null,

    @field:SerializedName("pricing")
    val pricing: List<Any?>? = null
) : Parcelable {

  @Suppress("NAME_SHADOWING")

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Strings are written with no marker, because writeString accepts null and readString returns
    // it as null.
    out.writeString(shortDescription)
    out.writeString(icon)
    out.writeString(description)
    out.writeString(createdAt)
    // Presence-marker pattern used for every nullable Int. For example, totalViews = 42 writes 1
    // then 42, while null writes only 0, and the reader then skips the value read.
    if (totalViews == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(totalViews)
    }
    // writeValue stores a type tag before the value so readValue can rebuild it. Gson fills Any?
    // properties with strings, numbers, booleans, maps or lists, which writeValue can encode.
    out.writeValue(type)
    if (sentNotification == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // Booleans are stored as ints. true writes 1,1; false writes 1,0; null writes just 0.
      out.writeInt(if (sentNotification) 1 else 0)
    }
    out.writeString(updatedAt)
    out.writeValue(head)
    if (vendor == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The nested Vendor writes its own fields in place. The reader hands the same position to
      // Vendor.CREATOR, which has to consume exactly what was written here.
      vendor.writeToParcel(out, flags)
    }
    if (apkSize == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(apkSize)
    }
    out.writeString(downloadUrl)
    out.writeString(currency)
    if (id == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(id)
    }
    if (categories == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // A list is written as a marker, then its size, then a marker and the item for each element.
      // For example, [a, null] writes 1, 2, 1, a's fields, 0. An empty list writes 1, 0, which
      // keeps it distinct from a null list, which writes just 0.
      out.writeInt(categories.size)
      val iterator = categories.iterator()
      while (iterator.hasNext()) {
        val categoriesItem = iterator.next()
        if (categoriesItem == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          categoriesItem.writeToParcel(out, flags)
        }
      }
    }
    out.writeString(downloadDate)
    if (guestMode == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (guestMode) 1 else 0)
    }
    if (freeTrailLimit == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(freeTrailLimit)
    }
    out.writeString(searchKeyword)
    if (orientation == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(orientation)
    }
    out.writeString(jsonMemberPackage)
    out.writeString(gamePlatform)
    // Same list layout as categories, with each non-null element writing itself through
    // AvailableIconSizesItem.writeToParcel.
    if (availableIconSizes == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(availableIconSizes.size)
      val iterator = availableIconSizes.iterator()
      while (iterator.hasNext()) {
        val availableIconSizesItem = iterator.next()
        if (availableIconSizesItem == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          availableIconSizesItem.writeToParcel(out, flags)
        }
      }
    }
    out.writeString(ageRating)
    out.writeValue(versionCode)
    out.writeValue(gamePrivacyPolicy)
    if (active == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (active) 1 else 0)
    }
    out.writeString(banner)
    out.writeString(permission)
    if (includeIap == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (includeIap) 1 else 0)
    }
    if (isMultiPlayer == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isMultiPlayer) 1 else 0)
    }
    if (isSoftController == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isSoftController) 1 else 0)
    }
    if (isPayable == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isPayable) 1 else 0)
    }
    if (freeTrail == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (freeTrail) 1 else 0)
    }
    if (includeAds == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (includeAds) 1 else 0)
    }
    out.writeString(guestPlayUrl)
    out.writeString(name)
    out.writeString(livePlayUrl)
    // Pricing elements carry no per-element marker, because writeValue tags each value, including
    // null, with its own type.
    if (pricing == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(pricing.size)
      val iterator = pricing.iterator()
      while (iterator.hasNext()) {
        out.writeValue(iterator.next())
      }
    }
  }

  // Returns 0 because none of the written contents are file descriptors.
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ResultsItem> = object : Parcelable.Creator<ResultsItem> {
      // Kotlin evaluates constructor arguments left to right, so the readInt/readString/readValue
      // calls below run in parameter order and must mirror writeToParcel step for step. readValue
      // uses this class's loader to resolve any class named in a value's type tag.
      @Suppress("NAME_SHADOWING")
      override fun createFromParcel(parcel: Parcel) = ResultsItem(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) {
            // A 0 marker means the writer stored nothing more for this field, so no value is read
            // and the next read belongs to the following field.
            null
          } else {
            parcel.readInt()
          },
          parcel.readValue(ResultsItem::class.java.classLoader),
          if (parcel.readInt() == 0) {
            null
          } else {
            // Any nonzero int reads back as true, which matches the 1/0 written for booleans.
            parcel.readInt() != 0
          },
          parcel.readString(),
          parcel.readValue(ResultsItem::class.java.classLoader),
          if (parcel.readInt() == 0) {
            null
          } else {
            // Reads the Vendor from the current position only when the marker says one was
            // written.
            Vendor.CREATOR.createFromParcel(parcel)
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt()
          },
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt()
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            // The size the writer stored tells how many element records follow.
            val size = parcel.readInt()
            // Capacity is set from the stored size up front; the list still starts empty and is
            // filled by repeat.
            val categories = ArrayList<CategoriesItem?>(size)
            repeat(size) {
              categories.add(
                  if (parcel.readInt() == 0) {
                    null
                  } else {
                    // For each element, a 0 marker restores a null entry, and any other value
                    // makes CategoriesItem.CREATOR read that item's fields.
                    CategoriesItem.CREATOR.createFromParcel(parcel)
                  }
              )
            }
            // The result is a mutable ArrayList passed where the constructor expects a List, so it
            // keeps the writer's element order and nulls.
            categories
          },
          parcel.readString(),
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt()
          },
          parcel.readString(),
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt()
          },
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) {
            null
          } else {
            val size = parcel.readInt()
            val availableIconSizes = ArrayList<AvailableIconSizesItem?>(size)
            repeat(size) {
              availableIconSizes.add(
                  if (parcel.readInt() == 0) {
                    null
                  } else {
                    // Mirrors the element loop at the write side for availableIconSizes: marker
                    // first, then the item if present.
                    AvailableIconSizesItem.CREATOR.createFromParcel(parcel)
                  }
              )
            }
            availableIconSizes
          },
          parcel.readString(),
          parcel.readValue(ResultsItem::class.java.classLoader),
          parcel.readValue(ResultsItem::class.java.classLoader),
          if (parcel.readInt() == 0) {
            null
          } else {
            // Restores active; the six Boolean? reads that follow use the same marker-then-value
            // layout in the order they were written.
            parcel.readInt() != 0
          },
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) {
            null
          } else {
            val size = parcel.readInt()
            val pricing =
              ArrayList<Any?>(size)
            // Reads exactly size values with readValue and no markers, matching the write loop
            // that used writeValue for each pricing element.
            repeat(size) {
              pricing.add(
                  parcel.readValue(ResultsItem::class.java.classLoader)
              )
            }
            pricing
          }
      )

      // Gives Parcel a null-filled array of the requested size to fill when it unparcels arrays of
      // ResultsItem.
      override fun newArray(size: Int): Array<ResultsItem?> {
        return arrayOfNulls(size)
      }
    }
  }
}
