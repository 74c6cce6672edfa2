/*
 * Models the body of a transaction response, holding an account id, current balances per currency,
 * ledger entries and an entry count that Gson reads from JSON. For parceling, writeToParcel writes
 * each field in declaration order and hands each list element to that item's own writeToParcel.
 * The private constructor reads the same sequence back, calling each item's CREATOR, so both sides
 * must change together.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Body(

    @field:SerializedName("account_id")
    val accountId: String? = null,

    @field:SerializedName("current_balance")
    val currentBalance: List<CurrentBalanceItem?>? = null,

    @field:SerializedName("ledger_entries")
    val ledgerEntries: List<LedgerEntriesItem?>? = null,

    @field:SerializedName("number_of_entries")
    val numberOfEntries: Int? = null
) : Parcelable {
    // Lists are stored as a presence flag, the size, then a presence flag before each element
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // List(size) runs this block once per index in order, so each element's flag and
            // fields are fully consumed before the next element is read.
            if (parcel.readInt() == 0) null else CurrentBalanceItem.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else LedgerEntriesItem.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(accountId)
            // A null list writes only 0, while an empty list writes 1 then size 0, so the two stay
            // distinct after the round trip; two balances with the second null give 1, 2, 1, the
            // first item's fields, then 0.
            if (currentBalance == null) writeInt(0) else {
                writeInt(1)
                writeInt(currentBalance.size)
                for (item in currentBalance) {
                    if (item == null) writeInt(0) else {
                        writeInt(1)
                        item.writeToParcel(this, flags)
                    }
                }
            }
            if (ledgerEntries == null) writeInt(0) else {
                writeInt(1)
                writeInt(ledgerEntries.size)
                for (item in ledgerEntries) {
                    if (item == null) writeInt(0) else {
                        writeInt(1)
                        item.writeToParcel(this, flags)
                    }
                }
            }
            // numberOfEntries is parceled as its own value and is never compared with
            // ledgerEntries.size here.
            if (numberOfEntries == null) writeInt(0) else {
                writeInt(1)
                writeInt(numberOfEntries)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(parcel)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
