/*
 * Shows a paged list of crown ledger entries, fetching ten entries per request from the
 * transaction history API. onCreate applies the theme, toolbar and adapter, installs the scroll
 * listener, then requests the first range. Each bottom-of-scroll event requests the next range.
 * loadTransactions builds a nested JSON request, enqueues it with TransactionHistoryCallback and
 * observes the resulting LiveData, appending new entries to the list the adapter shares.
 * startIndex, endIndex and isLoading are shared between the scroll listener and the observer, and
 * the observer clears isLoading and advances the range only when a page with entries arrives.
 */
package com.galsavik.jiogamessdk.activity.pelvoRix

import androidx.core.view.WindowInsetsControllerCompat
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import com.galsavik.jiogamessdk.ActivityCrownTransactionHistoryBinding
import com.galsavik.jiogamessdk.ApiProvider
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TournamentViewModel
import com.galsavik.jiogamessdk.TransactionHistoryAdapter
import com.galsavik.jiogamessdk.TransactionHistoryCallback
import com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse.LedgerEntriesItem
import com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse.TransactionHistoryResponse
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

class PelvoRixTransactionHistoryActivity : AppCompatActivity() {
    lateinit var pelvoRixViewModel: TournamentViewModel
    var supportBar: ActionBar? = null
    lateinit var txnHistoryAdapter: TransactionHistoryAdapter
    /**
     * Size of the most recently appended page, also used as the item count in the adapter's insert
     * notification.
     */
    var lastPageSize = 0
    /**
     * Backing list handed to the adapter by reference; this class only appends to it, so positions
     * already shown do not shift.
     */
    private val ledgerEntries = ArrayList<LedgerEntriesItem?>()
    private val TAG = "PelvoRixTransactionHistoryActivity"
    /**
     * First accessed by setContentView in onCreate, so inflation happens after the theme has been
     * set.
     */
    private val binding by lazy {
        ActivityCrownTransactionHistoryBinding.bind(layoutInflater.inflate(R.layout.activity_crown_transaction_history, null))
    }

    /**
     * Inclusive request range sent as start_Index and end_Index; starts at 1..10 and moves forward
     * by pageSize after each page that arrives with entries.
     */
    private var startIndex = 1
    private var endIndex = 10
    private val pageSize = 10
    /**
     * Set before each request and cleared in the observer; while true, the scroll listener ignores
     * bottom hits.
     */
    private var isLoading = false

    private fun setupScrollListener() {
        try {
            // Load the next page once the list is scrolled to the bottom
            binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                if (!isLoading && scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    binding.progressbarTransaction.visibility = View.VISIBLE
                    // Passes the current field values; bottom hits while a request is in flight
                    // are skipped, so the same range is not requested again.
                    loadTransactions(startIndex, endIndex)
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is chosen before setContentView so the lazily inflated layout picks up the
        // dark or light style.
        if (Utils.isDarkTheme) {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)
        binding.toolbarPelvoRixTxnHistory.let {
            setSupportActionBar(it)
            it.setNavigationOnClickListener { finish() }
            val window = window
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !Utils.isDarkTheme
            it.setTitleTextAppearance(this, R.style.toolbarTitleTextAppearance)
            title = "Crown Transactions"
            supportBar = supportActionBar
            supportBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.show()
            }
        }
        pelvoRixViewModel = ViewModelResolver(this).get(TournamentViewModel::class.java)
        txnHistoryAdapter = TransactionHistoryAdapter(this, ledgerEntries)
        binding.recyclerViewTxnHistory.adapter = txnHistoryAdapter

        setupScrollListener()

        // The first request covers 1..10, and its response also swaps the shimmer placeholder for
        // the scroll view.
        loadTransactions(startIndex, endIndex)
    }

    /**
     * The parameters shadow the fields of the same names, so here and in the observer startIndex
     * is the requested start, while this.startIndex is the field.
     */
    private fun loadTransactions(startIndex: Int, endIndex: Int) {
        isLoading = true
        // Wraps the paging range in Body, then buffer, then the outer request object, and
        // serializes the whole tree to a string for the request body.
        val responseBody = JSONObject().apply {
            put("buffer_type", "Request")
            put("application_type", "JioGames_Tournament")

            val bufferObject = JSONObject().apply {
                put(
                    "request_type",
                    "FETCH_USER_LEDGER"
                )

                val bodyObject = JSONObject().apply {
                    put(
                        "M@AID",
                        "M@SID"
                    )
                    put("start_Index", startIndex)
                    put("end_Index", endIndex)
                    put("op_type", "")
                }
                put(
                    "Body",
                    bodyObject
                )
            }
            put(
                "buffer",
                bufferObject
            )
        }.toString()
        val body = responseBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // A fresh ApiProvider and LiveData are created for every page, and the view model's
        // repository and liveDataA are pointed at the latest ones.
        val apiProvider = ApiProvider(this)
        pelvoRixViewModel.repository = apiProvider
        val mutableLiveDataTxnHistory = MutableLiveData<TransactionHistoryResponse>()
        apiProvider.api.transactionHistory(body).enqueue(
            TransactionHistoryCallback(
                mutableLiveDataTxnHistory
            )
        )
        pelvoRixViewModel.liveDataA = mutableLiveDataTxnHistory
        mutableLiveDataTxnHistory.observe(this) { it ->
            isLoading = false
            binding.progressbarTransaction.visibility = View.GONE
            // Only the response to the first range hides the shimmer and shows the list; later
            // pages leave visibility alone.
            if (startIndex == 1) {
                binding.shimmerTxnList.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
            }
            // A null response or any status other than "success" takes the error branch.
            if (it != null && it.status == "success") {
                val ledgerEntriesItems =
                    it.responseBuffer?.body?.ledgerEntries
                // If the entry list is null, nothing is appended and the range is not advanced, so
                // the next bottom hit requests the same range again.
                ledgerEntriesItems?.let {
                    val prevSize = ledgerEntries.size
                    ledgerEntries.addAll(it)
                    lastPageSize = it.size
                    // After a page lands, the next request starts just past the old end index, so
                    // ranges go 1..10, then 11..20, then 21..30; each request's start follows the
                    // previous end.
                    this.startIndex = this.endIndex + 1
                    this.endIndex = this.endIndex + pageSize
                    // Notifies only the appended block; for example, with 10 entries shown and a
                    // 7-entry page, positions 10 through 16 are inserted.
                    txnHistoryAdapter.notifyItemRangeInserted(prevSize, lastPageSize)
                }
            } else {
                Utils.log(1, TAG, "--- Earn crown Transaction history error ---")
                Toast.makeText(this, "Transaction history could not be retrieved", Toast.LENGTH_SHORT).show()
                // Any failed page, including a later one, closes the screen after the toast.
                finish()
            }
        }
    }

}
