package com.galsavik.jiogamessdk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galsavik.jiogamessdk.model.arena.viewAll.ViewAllResponse
import retrofit2.Response

/** The arena view-all screen's view model: the category's tournaments through its repository. */
class ArenaViewAllViewModel : ViewModel() {
    lateinit var arenaViewAllRepository: ArenaCategoryRepository

    @Suppress("UNCHECKED_CAST")
    fun fetchArena(categoryId: String, storeId: String, arenaToken: String): MutableLiveData<Response<ViewAllResponse>?> =
        arenaViewAllRepository.fetchArenaCategories(categoryId, storeId, arenaToken) as MutableLiveData<Response<ViewAllResponse>?>
}
