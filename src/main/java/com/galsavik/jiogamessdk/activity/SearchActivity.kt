package com.galsavik.jiogamessdk.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.galsavik.jiogamessdk.ActivitySearchBinding
import com.galsavik.jiogamessdk.ApiRepository
import com.galsavik.jiogamessdk.SearchResultCallback
import com.galsavik.jiogamessdk.SearchResultsCallback
import com.galsavik.jiogamessdk.model.SearchActivityResponse
import com.galsavik.jiogamessdk.utils.Utils

/**
 * The games search screen: Navigation.toSearch starts it with the search text under "bId"; the
 * games server's results (Api.getSearchResult) are shown by SearchResultsCallback.
 */
class SearchActivity : AppCompatActivity() {

    val binding by lazy {
        ActivitySearchBinding.inflate(layoutInflater)
    }

    private val searchResult = MutableLiveData<SearchActivityResponse?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarSearch)
        binding.toolbarSearch.setNavigationOnClickListener { finish() }

        val query = intent.getStringExtra("bId") ?: ""
        title = query
        searchResult.observe(this) { SearchResultsCallback(this).invoke(it) }
        binding.searchProgress.visibility = View.VISIBLE
        ApiRepository(this).api
            .getSearchResult(Utils.storeFront, query, Build.MANUFACTURER, Build.MODEL, null)
            .enqueue(SearchResultCallback(searchResult))
    }
}
