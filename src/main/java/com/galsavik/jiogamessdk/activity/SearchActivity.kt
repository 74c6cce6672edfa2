package com.galsavik.jiogamessdk.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.galsavik.jiogamessdk.ActivitySearchBinding
import com.galsavik.jiogamessdk.ApiRepository
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.SearchResultCallback
import com.galsavik.jiogamessdk.SearchResultsCallback
import com.galsavik.jiogamessdk.model.SearchActivityResponse
import com.galsavik.jiogamessdk.utils.Utils

/**
 * The games search screen: Navigation.toSearch starts it with the search button's analytics code
 * under "bId"; the word typed in its search field is sent to the games server
 * (Api.getSearchResult), whose results SearchResultsCallback shows.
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

        // "bId" is the analytics code of the search button that opened the screen, not a query:
        // the query is the word typed in the search field, sent with the keyboard's search action.
        title = getString(R.string.search)
        searchResult.observe(this) { SearchResultsCallback(this).invoke(it) }
        findViewById<EditText>(R.id.editText_search).setOnEditorActionListener { field, _, _ ->
            binding.searchProgress.visibility = View.VISIBLE
            ApiRepository(this).api
                .getSearchResult(Utils.storeFront, field.text.toString(), Build.MANUFACTURER, Build.MODEL, null)
                .enqueue(SearchResultCallback(searchResult))
            true
        }
    }
}
