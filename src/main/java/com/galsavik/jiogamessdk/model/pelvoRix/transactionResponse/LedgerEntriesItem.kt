/*
 * Holds one ledger entry of a transaction history response. Gson fills it from the JSON keys given
 * in SerializedName, and it is passed between Android components as a Parcelable. writeToParcel
 * flattens the fields in declaration order and the Parcel constructor reads them back in that same
 * order, so the two must always be changed together. Nullable Int and nested list fields are
 * preceded by an int flag, 0 for null and 1 for present. Nested items are written and read through
 * their own writeToParcel and CREATOR.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a JSON entry that lacks any key still
 * deserializes and leaves that field null.
 */
data class LedgerEntriesItem(
    @SerializedName("app")
    val app: String? = null,

    @SerializedName("policy_id")
    val policyId: String? = null,

    @SerializedName("activity_type")
    val activityType: String? = null,

    @SerializedName("policy_description")
    val policyDescription: List<String?>? = null,

    @SerializedName("txn_index")
    val txnIndex: Int? = null,

    @SerializedName("txn_amount")
    val txnAmount: List<TxnAmountItem?>? = null,

    @SerializedName("transaction_type")
    val transactionType: String? = null,

    @SerializedName("bal_after_txn")
    val balAfterTxn: List<BalAfterTxnItem?>? = null,

    @SerializedName("timestamp")
    val timestamp: String? = null
) : Parcelable {
    /**
     * Rebuilds an entry from a Parcel produced by writeToParcel. Reading one field out of order
     * would shift every later field. For a txnIndex of 7 it reads flag 1 and then 7; for a null
     * txnIndex it reads only flag 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        // Nullable list: presence flag, size, then a presence flag before each item
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<TxnAmountItem?>(size).apply {
                repeat(size) {
                    // Each slot reads its own flag, so null items keep their positions: the
                    // written sequence 1, 2, 1, item fields, 0 yields a two-element list holding
                    // one item and one null.
                    add(if (parcel.readInt() == 0) null else TxnAmountItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<BalAfterTxnItem?>(size).apply {
                repeat(size) {
                    add(if (parcel.readInt() == 0) null else BalAfterTxnItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app)
        parcel.writeString(policyId)
        parcel.writeString(activityType)
        // writeStringList writes a -1 length for a null list, and createStringArrayList turns that
        // back into null, so this field needs no separate presence flag.
        parcel.writeStringList(policyDescription)
        if (txnIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(txnIndex)
        }
        if (txnAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader can presize the ArrayList and knows how
            // many flagged slots follow.
            parcel.writeInt(txnAmount.size)
            for (item in txnAmount) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(transactionType)
        if (balAfterTxn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(balAfterTxn.size)
            for (item in balAfterTxn) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // timestamp is written last, matching the final readString in the Parcel constructor.
        parcel.writeString(timestamp)
    }

    /**
     * 0 declares that the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LedgerEntriesItem> {
        override fun createFromParcel(parcel: Parcel): LedgerEntriesItem {
            return LedgerEntriesItem(parcel)
        }

        /**
         * Gives the framework an array of empty slots to fill when it unparcels arrays of entries.
         */
        override fun newArray(size: Int): Array<LedgerEntriesItem?> {
            return arrayOfNulls(size)
        }
    }
}
