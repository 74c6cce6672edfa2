package com.galsavik.jiogamessdk.activity.arena.ugTournament

import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse
import retrofit2.Response

/**
 * What FunctionObserver hands each tournament details response (null on failure) to.
 */
typealias DetailsResponseHandler = (Response<UGTDetailResponse>?) -> Unit
