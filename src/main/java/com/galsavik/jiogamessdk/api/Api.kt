/*
 * Declares the app's Retrofit endpoints; each method returns an unexecuted Call, and the caller
 * chooses to execute or enqueue it. Paths are relative to the base URL of the Retrofit instance
 * that creates this interface, except where a full URL is passed through @Url. Many endpoints
 * share the same few paths: six methods post to account/jio_coins/ and five query
 * api/v1/games/gameMaster/. Those shared-path methods differ only in their parameters and in the
 * type the reply is parsed into. Replies come back either as untyped JsonObject, JSONObject or
 * JsonArray values or as model classes.
 */
package com.galsavik.jiogamessdk.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.galsavik.jiogamessdk.model.PostScoreResponse
import com.galsavik.jiogamessdk.model.SearchActivityResponse
import com.galsavik.jiogamessdk.model.categoryDetails.SliderResponse
import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse
import com.galsavik.jiogamessdk.model.pelvoRix.claimRewards.ClaimRewardsResponse
import com.galsavik.jiogamessdk.model.pelvoRix.maximumReward.MaxRewardResponse
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.PrizeBreakUpResponse
import com.galsavik.jiogamessdk.model.pelvoRix.streakResponse.StreakResponse
import com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse.TransactionHistoryResponse
import com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem
import com.galsavik.jiogamessdk.model.home.HomeResponse
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails
import com.galsavik.jiogamessdk.model.login.LoginResponse
import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse
import com.galsavik.jiogamessdk.model.slider.SliderResponseItem
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Api interface describes all the api required for performing any operation for the app.
 */
interface Api {

    /**
     * The fixed Content-Type header replaces whatever media type the RequestBody carries, so the
     * body must already be JSON text.
     */
    @Headers(
        "Content-Type: application/json"
    )
    @POST("account/update_favorites/")
    fun updateFavourite(
            @Query("model") model:String,
            @Query("make") make:String,
            @Query("store_id") storeId:String,
            @Body body: RequestBody
    ): Call<JSONObject>

    @Headers("Content-Type: application/json")
    @POST("account/update_last_played/")
    fun addToRecent(
            @Query("model") model: String,
            @Query("make") make: String,
            @Query("store_id") storeId:String,
            @Body body: RequestBody
    ): Call<JSONObject>


    @POST("api/v1/analytics/activities")
    fun analytics(@Body body: JsonObject?): Call<JsonObject>



    /**
     * The sf value is supplied per call as a header, next to the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("ptnc_status/")
    fun postConsent(
        @Header("sf") type: String,
        @Body params: RequestBody
        ): Call<JsonObject>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    @POST("user_profile/")
    fun updateUserProfile(
        @Header("sf") type: String,
        @Body params: RequestBody
    ): Call<JsonObject>

    /**
     * With no fixed header, the request is sent with the media type of the supplied RequestBody,
     * for example a multipart body for an image.
     */
    @POST("profile_image_upload/")
    fun updateNewAvatar(
        @Body params: RequestBody
    ): Call<JSONObject>

    /**
     * Sends no body: every credential travels in headers. Retrofit leaves out the tysrc header
     * when it is null.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/accounts/sso/login/")
    fun doJWTLogin(
        @Header("sf") sf: String,
        @Header("Authorization") Authorization: String,
        @Header("use-method") useMethod: String,
        @Header("tysrc") tysrc: String?
    ): Call<LoginResponse>


    @GET("user_profile/")
    fun getProfile(
        @Query("type") type: String
    ): Call<JsonObject>

    @Headers(
        "Content-Type: application/json",
    )
    /**
     * page_no is sent as a string query value, so the caller formats the page number.
     */
    @GET("api/v2/games/home_template/")
    fun getHomeWithPagination(@Query("model") model: String, @Query("make") make: String,@Query("tid") tId: String,@Query("page_no") page_no:String): Call<HomeResponse>

     @GET("leaderboard/")
    fun getLeaderBoardDetails(
            @Query("type") type: Int,
            @Query("game_id") gameId: Int): Call<LeaderBoardResponseDetails>

    /**
     * categoryId is URL-encoded into the path segment, and storeId goes in the query string.
     */
    @GET("api/v1/category/categoryList/{category_id}/")
    fun getCategoryDetails(@Path("category_id") categoryId: String, @Query("store_id") storeId: String): Call<SliderResponse>

    /**
     * Retrofit omits a null eref_id or limit from the query string entirely, so the server sees
     * its own defaults for them.
     */
    @GET("api/v1/games/gameMaster/")
    @Headers(
        "Content-Type: application/json"
    )
    fun getCategoryGameList(
        @Query("category_id") categoryId: String,
        @Query("store_id") storeId: String,
        @Query("model") model: String,
        @Query("make") make: String,
        @Query("eref_id") eref_id: Int?,
        @Query("gametype") gametype: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int
        ): Call<CategoryListResponse>

    @GET("api/v1/games/gameMaster/")
    @Headers(
            "Content-Type: application/json"
    )
    /**
     * A null categoryId leaves category_id out of the request.
     */
    fun getGDCategoryList(
            @Query("category_id") categoryId: String?,
            @Query("store_id") storeId: String,
            @Query("model") model: String,
            @Query("make") make: String,
            @Query("limit") limit: Int,
            @Query("gametype") gametype: String
    ): Call<CategoryListResponse>

    @GET("api/v1/games/gameMaster/")
    @Headers(
        "Content-Type: application/json"
    )
    fun getHomeCategoryList(
            @Query("category_id") categoryId: String,
            @Query("store_id") storeId: String,
            @Query("model") model: String,
            @Query("make") make: String,
            @Query("limit") limit: Int,
            @Query("gametype") gametype: String
    ): Call<CategoryListResponse>

    @GET("account/user_recom/")
    @Headers(
            "Content-Type: application/json",
    )
    fun getRecommendation(@Query("store_id") storeId: String, @Query("limit") limit: Int,@Query("model") model: String,@Query("make") make: String): Call<RecommendationResponse>

    /**
     * The whole target URL comes from the caller and overrides any base path; a relative value is
     * resolved against the base URL.
     */
    @GET
    fun getRewardedConfirmation(
        @Url url: String
    ): Call<JsonObject>

    @GET
    fun getTabDetails(
        @Url url: String
    ): Call<JsonObject>

    /**
     * The response type is the only difference between this and the other jio_coins methods; the
     * body decides what the server does.
     */
    @POST("account/jio_coins/")
    fun claimRewards(
            @Body body: RequestBody
    ): Call<ClaimRewardsResponse>

    @GET("api/v1/games/gameMaster/")
    @Headers(
        "Content-Type: application/json",
    )
    /**
     * The value bound to gametype is nullable, and Retrofit drops the parameter when it is null.
     */
    fun getSearchResult(@Query("store_id") storeId: String, @Query("search") search: String,@Query("make") make: String,@Query("model") model: String,@Query("gametype") categoryId: String?): Call<SearchActivityResponse>

    @GET("api/v1/games/gameMaster/{Id}/details/")
    @Headers(
        "Content-Type: application/json",
    )
    /**
     * The reply is a JSON array, parsed into a list of detail items.
     */
    fun getGameMasterDetail(@Path("Id") id: String, @Query("store_id") storeId: String, @Query("model") model: String, @Query("make") make: String): Call<List<GameDetailResponseItem>>

    @POST("account/jio_coins/")
    fun appEconomyApi(
            @Body body: RequestBody
    ): Call<JsonObject>

    @POST("account/jio_coins/")
    fun transactionHistory(@Body body: RequestBody): Call<TransactionHistoryResponse>

    @POST("account/jio_coins/")
    fun maxRewards(@Body body: RequestBody): Call<MaxRewardResponse>

    @POST("account/jio_coins/")
    fun prizeBreakUp(@Body body: RequestBody): Call<PrizeBreakUpResponse>

    @POST("account/jio_coins/")
    fun getStreak(@Body body: RequestBody): Call<StreakResponse>

    @Headers(
            "Content-Type: application/json",
    )
    @GET("api/v1/sliders/sliderList")
    fun getSlider(
            @Query("slider_id") sliderIds: Int,
    ): Call<ArrayList<SliderResponseItem>>

    @Headers(
        "Content-Type: application/json",
    )
    /**
     * Kotlin callers who omit pId send "jioengage".
     */
    @GET("api/v1/accounts/sso/create_jwt/")
    fun getJioEngageJwtToken(
        @Query("pid") pId: String = "jioengage",
    ): Call<JsonObject>

    @FormUrlEncoded
    @POST("game-plays/")
    fun postScore(@Field("sid") sid: String,
                  @Field("game_id") rid: String,
                  @Field("duration") duration: Long?,
                  @Field("score") score: Long?,
                  @Field("ty") lStatus: String,
                  @Field("GSId") gSId: String,
                  @Field("ASId") aSId: String,
                  @Field("ag") ag: String,
                  @Field("tysrc") tySrc: String?): Call<PostScoreResponse>


    @Headers(
            "Content-Type: application/json",
    )
    /**
     * The field data to check travels in the JSON body, and the sf header is supplied per call.
     */
    @POST("api/v1/accounts/field/validate/")
    fun validateFields(
        @Header("sf") type: String,
        @Body params: RequestBody
    ): Call<JsonObject>

    /**
     * The query string is fixed in the path and sent exactly as written; the reply is an untyped
     * JSON array.
     */
    @GET("account/get_avatar/?avatar=null")
    fun getAvailableAvatars(): Call<JsonArray>


}
