/*
 * Fills a RecyclerView with game tiles taken from one of two sources, category results or user
 * recommendations, chosen by the viewType string that setData stores. The adapter holds the lists,
 * the context, the source string and the layout mode, and getItemCount and onBindViewHolder both
 * test the same viewType, so counting and binding always use one list. Each bind copies the chosen
 * item into plain local strings and flags, then branches on layoutMode to show the matching view
 * group, load an icon with Glide and attach click handlers. A click either logs an event through
 * AnalyticsTracker and opens game details, or opens game play directly. setData must run before
 * rows can bind, because the count is zero until a list is set and nothing binds while the context
 * is null.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.categoryList.ResultsItem
import com.galsavik.jiogamessdk.model.recommendation.UserRecommendationItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import labels.MultiPlayerLabels

/**
 * Takes no constructor arguments; all state arrives through setData, so a fresh adapter reports
 * zero items.
 */
class ViewAllAdapter() : RecyclerView.Adapter<ViewAllAdapter.ViewAllViewHolder>() {

    /**
     * Read only when viewType is anything other than "recommendation"; null gives a count of zero.
     */
    var results: List<ResultsItem>? = null
    /**
     * Read only when viewType equals "recommendation" exactly; null gives a count of zero.
     */
    var recommendations: List<UserRecommendationItem>? = null
    /**
     * Null until setData runs; while it is null, onBindViewHolder leaves the holder exactly as it
     * was inflated.
     */
    var context: Context? = null
    /**
     * Matched as an exact string against "recommendation"; any other value, including this empty
     * default, selects results.
     */
    var viewType: String = ""
    // 0 and 3: portrait grid, 1 and 2: square grid with title, 4: list
    var layoutMode: Int = 3
    /**
     * Replaces all adapter state in one call but does not notify the RecyclerView, so a caller
     * swapping data on an attached adapter must call a notify method itself.
     */
    fun setData(mContext: Context, mType: String,results: ArrayList<ResultsItem>?,recommendation: List<UserRecommendationItem>?,layoutMode: Int) {
        this.results = results
        this.viewType = mType
        this.context = mContext
        this.recommendations = recommendation
        this.layoutMode = layoutMode
    }

    /**
     * Counts the same list that onBindViewHolder indexes, which keeps positions in range: with
     * viewType "recommendation", five recommendations and ten results, it reports five.
     */
    override fun getItemCount(): Int {
        return if (viewType == "recommendation") {
            this.recommendations?.size ?: 0
        } else {
            this.results?.size ?: 0
        }
    }

    /**
     * Marks each bound holder as not recyclable, so the RecyclerView does not hand it to another
     * position.
     */
    override fun onBindViewHolder(holder: ViewAllViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        this.context?.let {
            if (viewType == "recommendation") {
                // Passes position+1 so analytics receives one-based positions, with the first row
                // reported as 1; the other item argument is null so bind reads only one source.
                holder.bind(this.viewType, null, recommendations?.get(position), this.context!!, position+1,layoutMode)
            } else {
                holder.bind(this.viewType, results?.get(position), null, this.context!!, position+1,layoutMode)
            }
        }
    }

    /**
     * The int viewType parameter is ignored; every row inflates the same binding, and bind later
     * chooses which of its view groups to show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewAllViewHolder {
        return ViewAllViewHolder(
            ViewAllRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),parent.context
        )
    }

    /**
     * The context argument is not kept; bind receives its own context on every call.
     */
    class ViewAllViewHolder( val binding: ViewAllRowBinding,context: Context) : RecyclerView.ViewHolder(binding.root){

        /**
         * Copies the non-null source item into local values so the layout branches need no null
         * checks. A layoutMode outside 0 to 4 matches no branch, so such a row gets no image load
         * and no click handlers.
         */
        fun bind(type: String,gameData: ResultsItem?,userRecommendationItem: UserRecommendationItem?, context: Context, position: Int,layoutMode: Int) {
           //create appTracker object
            val appTracker = AnalyticsTracker.getInstance(context)
            // Every local starts empty, zero or false, so a missing field binds as blank text or a
            // hidden view rather than failing.
            var iconUrl : String = ""
            var gameIconPortrait : String = ""
            var gameID : String = ""
            var gameName : String = ""
            // Only the results branch assigns vendorName, so in list mode the developer name view
            // is hidden for recommendations.
            var vendorName : String  = ""
            var categoryName : String  = ""
            var categoryID : String  = ""
            var ageRating : String  = ""
            var isMulipleOrientation : Int= 0
            var livePlayUrl : String  = ""
            var isMultiPlayer : Boolean = false


            // Scans every size entry; the last one named "square" sets iconUrl and the last one
            // named "portrait" sets gameIconPortrait. A null or empty name maps to "" and matches
            // neither. For example, entries [square A, portrait B] give iconUrl A and portrait B,
            // and if no entry is named portrait, gameIconPortrait stays empty.
            if (type == "recommendation") {
                val sizes = userRecommendationItem?.availableIconSizes
                if((userRecommendationItem?.availableIconSizes?.size ?: 0) > 0) {
                    for (i in 0 until (sizes?.size ?: 0)) {
                        if ((if (sizes?.get(i)?.name == null || sizes.get(
                                        i
                                    )?.name?.isEmpty() == true
                            ) "" else sizes.get(i)?.name) == "square"
                        ) {
                            // Calling toString on a null image produces the text "null", not an
                            // empty string.
                            iconUrl = (sizes?.get(i)?.image).toString()
                        }
                        if ((if (sizes?.get(i)?.name == null || sizes.get(
                                        i
                                    )?.name?.isEmpty() == true
                            ) "" else sizes.get(i)?.name) == "portrait"
                        ) {
                            gameIconPortrait = (sizes?.get(i)?.image).toString()

                        }
                    }
                } else {
                    // With no size list, the plain icon becomes iconUrl and the portrait stays
                    // empty, so modes 0 and 3 load an empty portrait URL.
                    iconUrl = (userRecommendationItem?.icon
                        ?: "").toString()
                    gameIconPortrait = ""

                }
                // Recommendation ids are already strings, so a missing one falls back to "".
                categoryID = userRecommendationItem?.categoryId ?: ""
                categoryName = userRecommendationItem?.categoryName ?: ""
                gameID = userRecommendationItem?.gameId ?: ""
                gameName = userRecommendationItem?.gameName ?: ""
                isMulipleOrientation = userRecommendationItem?.orientation ?: 0
                ageRating = userRecommendationItem?.age_rating ?: ""
                livePlayUrl = userRecommendationItem?.livePlayUrl ?: ""
                isMultiPlayer = userRecommendationItem?.isMultiPlayer ?: false
            }
            else {
                // Same size scan as the recommendation branch, applied to the category result.
                val sizes = gameData?.availableIconSizes
                if((gameData?.availableIconSizes?.size ?: 0) > 0) {
                    for (i in 0 until (sizes?.size ?: 0)) {
                        if ((if (sizes?.get(i)?.name == null || sizes.get(
                                        i
                                    )?.name?.isEmpty() == true
                            ) "" else sizes.get(i)?.name) == "square"
                        ) {
                            iconUrl = (sizes?.get(i)?.image).toString()
                        }
                        if ((if (sizes?.get(i)?.name == null || sizes.get(
                                        i
                                    )?.name?.isEmpty() == true
                            ) "" else sizes.get(i)?.name) == "portrait"
                        ) {
                            gameIconPortrait = (sizes?.get(i)?.image).toString()

                        }
                    }
                } else {
                    iconUrl = (gameData?.icon
                        ?: "").toString()
                    gameIconPortrait = ""

                }

                // Only the first category is used. A missing or empty list gives categoryID "0"
                // and an empty categoryName; numeric ids become strings here, so a missing game id
                // also becomes "0" rather than empty.
                categoryID = (gameData?.categories?.getOrNull(0)?.id ?: 0).toString()
                categoryName = gameData?.categories?.getOrNull(0)?.name ?: ""
                gameID = (gameData?.id ?: 0).toString()
                gameName= gameData?.name ?: ""
                isMulipleOrientation=gameData?.orientation ?: 0
                ageRating= gameData?.age_rating ?: ""
                livePlayUrl= gameData?.livePlayUrl ?: ""
                vendorName =gameData?.vendor?.name ?: ""
                isMultiPlayer = gameData?.isMultiPlayer ?: false
            }

                // Modes 0 and 3 show only the portrait image and hide the square image, spacer and
                // title; a tap goes to trackOpenGameFourth.
                if(layoutMode==0 || layoutMode==3) {
                    binding.linearLayoutViewTypeGrid.visibility = View.VISIBLE
                    binding.imageViewTypeGridPortrait.visibility = View.VISIBLE
                    binding.viewEmpty.visibility = View.GONE
                    binding.imageViewTypeGrid.visibility = View.GONE
                    binding.textViewTitleTypeGrid.visibility = View.GONE
                    Glide.with(context)
                        .load(gameIconPortrait).centerCrop()
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light))
                        .placeholder(R.color.grey_light)
                        .into(binding.imageViewTypeGridPortrait)

                    binding.imageViewTypeGridPortrait.setOnClickListener {
                        trackOpenGameFourth(appTracker,context,position,categoryID,gameID,gameName,it)
                    }
                }else if(layoutMode==4) {
                    // List mode hides the grid group and shows the list row. Each text view is
                    // hidden when its value is empty and filled otherwise.
                    binding.linearLayoutViewTypeGrid.visibility = View.GONE
                    binding.linearLayoutViewType4List.visibility = View.VISIBLE
                    if (gameName?.isEmpty()==true) binding.textViewTitleViewType4.visibility = View.GONE else binding.textViewTitleViewType4.text = gameName
                    if (categoryName?.isEmpty()==true) binding.textViewGameType.visibility = View.GONE else binding.textViewGameType.text = categoryName
                    if (vendorName?.isEmpty()==true) binding.textViewDeveloperName.visibility = View.GONE else binding.textViewDeveloperName.text =vendorName
                    // Drops the last character of the rating before formatting: an input of "12+"
                    // becomes "12", shown as "U/A 12+". An empty rating hides the whole card
                    // instead.
                    if (ageRating?.isNotEmpty()==true) binding.textViewUa.text = String.format("U/A %s+",ageRating.substring(0, ageRating.length - 1)) else binding.cardUa.visibility = View.GONE
                    // The player-type label is set only for multiplayer games, and which label
                    // function runs depends on the device SDK level.
                    if (isMultiPlayer) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            binding.textViewPlayerType.text = MultiPlayerLabels.multiPlayerLabel()
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            binding.textViewPlayerType.text = MultiPlayerLabels.multiPlayerLabelLegacy()
                    }

                    // List mode loads the square iconUrl, not the portrait image.
                    Glide.with(context)
                        .load(iconUrl).centerCrop()
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light))
                        .placeholder(R.color.grey_light)
                        .into(binding.imageViewType4)

                    // This mode has three tap targets: the icon and the whole row both log the
                    // click and open details, while the button skips analytics and opens play.
                    binding.imageViewType4.setOnClickListener {
                        trackOpenGame(appTracker,context,position,categoryID,gameID,gameName,it)
                    }

                    binding.linearLayoutViewType4List.setOnClickListener {
                        trackOpenGameThird(appTracker,context,position,categoryID,gameID,gameName,it)
                    }

                    binding.button.setOnClickListener{
                        openGamePlay(context,gameID,livePlayUrl,isMulipleOrientation,iconUrl,gameName,it)
                    }
                }
            else if(layoutMode==1)
                {
                    // Mode 1 shows the square image with the title under it, with the title's text
                    // color set in code.
                    binding.linearLayoutViewTypeGrid.visibility = View.VISIBLE
                    binding.imageViewTypeGridPortrait.visibility = View.GONE
                    binding.viewEmpty.visibility = View.VISIBLE
                    binding.imageViewTypeGrid.visibility = View.VISIBLE
                    binding.textViewTitleTypeGrid.text = gameName
                    binding.textViewTitleTypeGrid.setTextColor(Color.parseColor("#E6E6E6"))

                    Glide.with(context)
                        .load(iconUrl).centerCrop()
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light))
                        .placeholder(R.color.grey_light)
                        .into(binding.imageViewTypeGrid)

                    binding.imageViewTypeGrid.setOnClickListener {
                        trackOpenGameSecond(appTracker,context,position,categoryID,gameID,gameName,it)
                    }
                }
                else if(layoutMode==2) {
                    // Mode 2 matches mode 1 except that it leaves the title color as the layout
                    // defines it and sends taps to trackOpenGameFirst.
                    binding.linearLayoutViewTypeGrid.visibility = View.VISIBLE
                    binding.imageViewTypeGridPortrait.visibility = View.GONE
                    binding.viewEmpty.visibility = View.VISIBLE
                    binding.imageViewTypeGrid.visibility = View.VISIBLE
                    binding.textViewTitleTypeGrid.text  = gameName
                    Glide.with(context)
                        .load(iconUrl).centerCrop()
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light))
                        .placeholder(R.color.grey_light)
                        .into(binding.imageViewTypeGrid)

                    binding.imageViewTypeGrid.setOnClickListener {
                        trackOpenGameFirst(appTracker,context,position,categoryID,gameID,gameName,it)
                    }
                }
            }

        /**
         * The five track functions have identical bodies. Each logs a click with the one-based
         * position, category id, game id and name, then opens game details for gameID; none of
         * them reads its view parameter.
         */
        companion object {
            fun trackOpenGame(appTracker: AnalyticsTracker,context: Context,position: Int,categoryID :String, gameID: String,gameName: String, view: View) {
                //app tracking events
                appTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_cg_gi), position.toString(),categoryID,gameID,gameName,"")
                Navigation.toGameDetails(context, gameID.toString(),"cla")

            }

            fun trackOpenGameFirst(appTracker: AnalyticsTracker,context: Context,position: Int,categoryID : String,  gameID: String,gameName: String,view: View) {
                //app tracking events
                appTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_cg_gi), position.toString(),categoryID,gameID,gameName,"")

                Navigation.toGameDetails(context, gameID.toString(),"cla")
            }

            fun trackOpenGameSecond(appTracker: AnalyticsTracker,context: Context,position: Int,categoryID : String, gameID: String,gameName: String,view: View) {
                //app tracking events
                appTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_cg_gi), position.toString(),categoryID,gameID,gameName,"")

                Navigation.toGameDetails(context, gameID.toString(),"cla")
            }
            fun trackOpenGameThird(appTracker: AnalyticsTracker,context: Context,position: Int,categoryID : String, gameID: String,gameName: String ,view: View) {
                //app tracking events
                appTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_cg_gi), position.toString(),categoryID,gameID,gameName,"")

                Navigation.toGameDetails(context, gameID.toString(),"cla")
            }

            fun trackOpenGameFourth(appTracker: AnalyticsTracker,context: Context,position: Int,categoryID : String, gameID: String,gameName: String,view: View) {
                //app tracking events
                appTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_cg_gi), position.toString(),categoryID,gameID,gameName,"")

                Navigation.toGameDetails(context, gameID.toString(),"cla")
            }

            /**
             * Skips analytics and passes the id, play URL, orientation flag, square icon and name
             * straight to the play screen. The !! operators apply to non-null parameter types, so
             * they never throw here.
             */
            fun openGamePlay(context: Context,gameID: String,livePlayUrl: String,isMulipleOrientation: Int,iconUrl : String,
                              gameName: String, view: View) {

                Navigation.toGamePlay(context, gameID!!,livePlayUrl!!,isMulipleOrientation!!,iconUrl!!,gameName!!)
            }

        }



    }

}
