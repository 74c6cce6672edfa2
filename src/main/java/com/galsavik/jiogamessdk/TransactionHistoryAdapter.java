/*
 * RecyclerView adapter that shows ledger entries, one row per entry. onCreateViewHolder inflates
 * row_item_transaction_history into a TransactionViewHolder. onBindViewHolder passes the entry at
 * that position to bind, which fills in the description, the date and the signed crown amount. A
 * null list behaves as empty.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse.LedgerEntriesItem;
import com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse.TxnAmountItem;
import com.galsavik.jiogamessdk.utils.Utils;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context; // adapter context
    public final ArrayList<LedgerEntriesItem> ledgerItems; // items
    /**
     * Set to the same context as context; this is the one handed to bind.
     */
    public final Context itemContext; // item context

    public TransactionHistoryAdapter(Context context, ArrayList<LedgerEntriesItem> ledgerItems) {
        this.context = context;
        this.ledgerItems = ledgerItems;
        this.itemContext = context;
    }

    @Override
    public int getItemCount() {
        return this.ledgerItems != null ? this.ledgerItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        // getItemCount reports 0 for a null list, so no position is bound while the list is null.
        LedgerEntriesItem item = (this.ledgerItems != null) ? this.ledgerItems.get(position) : null;
        // Marks the holder non-recyclable, so it is not returned to the pool and reused for
        // another position.
        transactionViewHolder.setIsRecyclable(false);

        // bind the view holder
        transactionViewHolder.bind(item, this.itemContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_item_transaction_history, parent, false);
        return new TransactionViewHolder(view);
    }

    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final TextView policyDescription;
        public final TextView timeStamp;
        public final TextView currencyValue;
        /**
         * Each of the three views is set independently. A null item gives an empty description and
         * a "." date, and leaves the amount text untouched.
         */
        public final void bind(LedgerEntriesItem item, Context mContext) {
            if (item != null && item.getPolicyDescription() != null && !item.getPolicyDescription().isEmpty()) {
                // Only the first description string is shown; a null or empty list clears the
                // text.
                policyDescription.setText(item.getPolicyDescription().get(0));
            } else {
                policyDescription.setText("");
            }
            String formattedDate = null;
            try {
                // parse the date
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // Timestamps are read as IST wall-clock time in yyyy-MM-dd'T'HH:mm:ss form and
                // rewritten as day-month-year.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("IST"));// set time zone
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");

                String dateTime = item != null ? item.getTimestamp() : null;
                Date date = (dateTime != null) ? simpleDateFormat.parse(dateTime) : null;
                formattedDate = date != null ? dateFormatter.format(date) : null;
                // A null timestamp yields no date, so "." is shown, the same marker used when
                // parsing throws.
                if (formattedDate == null)
                    formattedDate = ".";
            } catch (Exception exception) {
                Utils.Companion.log(0, "TransactionHistoryAdapter.kt", "Date parse exception is: " + exception.getMessage());
                formattedDate = ".";
            }
            timeStamp.setText(formattedDate);

            // Case-sensitive match: only "Cr" gets a plus sign and only "Dr" a minus, and other or
            // null types set no amount. A Cr entry whose first amount has currency value 50 reads
            // "+50 Crowns".
            if (kotlin.text.StringsKt.equals(item != null ? item.getTransactionType() : null, "Cr", false)) {
                if (item != null && item.getTxnAmount() != null && !item.getTxnAmount().isEmpty()) {
                    TextView textView = currencyValue;
                    TxnAmountItem txnAmountItem = item.getTxnAmount().get(0);
                    textView.setText("+" + (txnAmountItem != null ? txnAmountItem.getCurrencyValue() : null) + " Crowns");
                }
            } else if (kotlin.text.StringsKt.equals(item != null ? item.getTransactionType() : null, "Dr", false) && item != null) {
                // Only the first TxnAmountItem is used; a null or empty amount list leaves the
                // view as inflated.
                if (item.getTxnAmount() != null && !item.getTxnAmount().isEmpty()) {
                    TextView textView = currencyValue;
                    TxnAmountItem txnAmountItem = item.getTxnAmount().get(0);
                    textView.setText("-" + (txnAmountItem != null ? txnAmountItem.getCurrencyValue() : null) + " Crowns");
                }
            }

        }
        /**
         * Views are found once per holder here, so bind does not repeat findViewById for each
         * entry.
         */
        public TransactionViewHolder(View itemView) {
            super(itemView);

            // initialize the views
            View policyView = itemView.findViewById(R.id.tv_policyDescription);
            this.policyDescription = (TextView) policyView;

            View timeStampView = itemView.findViewById(R.id.tv_timeStamp);
            this.timeStamp = (TextView) timeStampView;

            View currencyView = itemView.findViewById(R.id.tv_currencyValue);
            this.currencyValue = (TextView) currencyView;
        }
    }
}
