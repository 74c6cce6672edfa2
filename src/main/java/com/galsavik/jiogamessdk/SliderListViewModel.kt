package com.galsavik.jiogamessdk

import android.content.Context
import androidx.lifecycle.ViewModel

/** The slider list screen's view model: attach gives it the games server's repository. */
class SliderListViewModel : ViewModel() {
    lateinit var sliderListRepository: ApiRepository

    fun attach(context: Context) {
        sliderListRepository = ApiRepository(context)
    }
}
