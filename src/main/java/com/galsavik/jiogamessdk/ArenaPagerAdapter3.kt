/*
 * Builds the pages of a horizontal arena tournament carousel, one page for each entry of
 * mainObject.arenaItems. instantiateItem sets up each page: card colour, join button, crowns,
 * player count, image, and a countdown. The countdown's finished flag is stored per tournament id
 * in finishedMap. Taps on the image or the join button go through handleItemClick. For enrolled
 * entries it opens gameplay. For other entries it makes sure arenaToken is set, logging in with
 * the stored cookie when it is empty, and then calls joinArenaTournament. Taps on the counter log
 * a click and open the tournament story.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import java.util.Date
import java.util.LinkedHashMap

/**
 * mainObject is read on every getCount and instantiateItem call, so its arenaItems list fixes both
 * the number of pages and their order.
 */
internal class ArenaPagerAdapter3(context: Context, val mainObject: ArenaMainResponseItem) :
    PagerAdapter() {

    /**
     * Used only by the Utils.log call in handleItemClick. The click methods declare a local tag
     * that shadows it for analytics.
     */
    private val tag = "ViewTypeC1Adapter"
    private val analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)
    private val mContext: Context = context

    // Tournament id -> whether its timer is in the limited-time phase
    private val finishedMap = LinkedHashMap<String, Boolean>()
    /**
     * Empty until a login in handleItemClick succeeds. After that, later joins of non-enrolled
     * entries reuse it and skip the login. It is public, so it can also be assigned from outside.
     */
    var arenaToken = ""


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Each page object is the inflated view that instantiateItem returns, so it can be cast
        // and removed directly.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return mainObject.arenaItems.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes 85% of the pager width, so part of the next card stays visible.
        return 0.85f
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: ViewGroup =
            LayoutInflater.from(mContext).inflate(R.layout.row_item_view_type_c1, container, false) as ViewGroup
        val imageView: ImageView = view.findViewById(R.id.imageView_gameIcon_slider_c1)
        val cardView: CardView = view.findViewById(R.id.cardView_gameIcon_slider_c1)
        val crownsText: TextView = view.findViewById(R.id.textView_crowns_count)
        val playersText: TextView = view.findViewById(R.id.players_count)
        val winText: TextView = view.findViewById(R.id.textView_win)
        val timerText: TextView = view.findViewById(R.id.timerText_c1)
        val joinLayout: LinearLayout = view.findViewById(R.id.button_join_c1)
        val joinTextView: TextView = view.findViewById(R.id.button_join_text)
        val joinValueTextView: TextView = view.findViewById(R.id.button_join_value_text)
        val joinCrownImg: ImageView = view.findViewById(R.id.button_join_crownImage)
        val counterContainer: LinearLayout = view.findViewById(R.id.linearLayout_counter)


        // position comes from the pager and is below getCount, so indexing arenaItems directly
        // stays in range.
        val items = mainObject.arenaItems[position]
        cardView.setCardBackgroundColor(
            ContextCompat.getColor(
                mContext, Utils.fetchCardBgColor(
                    position
                )
            )
        )
        winText.contentDescription = "Win " + items.crowns
        if (items.enrolled) {
            joinLayout.setBackgroundResource(R.drawable.round_play_again)
            joinTextView.text = mContext.getString(R.string.playAgain)
        } else {
            joinLayout.setBackgroundResource(R.drawable.round_join)
            // A non-zero fee shows "JOIN " followed by the fee and the crown icon. A zero fee
            // shows the free label and hides the fee text.
            if (items.joiningFee != 0) {
                joinTextView.text = "JOIN "
                joinValueTextView.visibility = View.VISIBLE
                joinValueTextView.text = items.joiningFee.toString()
                joinCrownImg.visibility = View.VISIBLE
            } else {
                joinTextView.text = mContext.getString(R.string.joinFree)
                joinValueTextView.visibility = View.GONE
            }
        }
        joinLayout.contentDescription = joinValueTextView.text

        // Utils.currentTime is shared by every page. The first item bound while it is 0 seeds it
        // with its own timeStamp, and later pages reuse that value. Times are in seconds, so they
        // are multiplied by 1000 to get milliseconds.
        if (Utils.currentTime == 0L)
            Utils.currentTime = items.timeStamp
        val startTime = Date(Utils.currentTime * 1000).time
        val endTime = Date(items.end_time * 1000).time
        // The shared count-up timer starts only once, with the duration left for whichever item is
        // bound first.
        if (Utils.countUpTimer == null) {
            Utils.countUpCurrentTimer(endTime - startTime)
        }
        // Milliseconds left for this item. For example, an end_time 3600 s after currentTime gives
        // 3,600,000 ms.
        val timer: Long = endTime - Date(Utils.currentTime * 1000).time
        // When the callback's finished flag is non-null, it is stored under the tournament id for
        // handleItemClick to read. When it is true, the text turns red. Once it reads all zeros,
        // the image, join button and labels fade to 30% alpha, and the image and join button are
        // disabled.
        Utils.countDownTimer(timer) { _, hms, finished ->
            finished?.let { finishedMap[items.id.toString()] = it }
            if (finished == true) {
                timerText.setTextColor(ContextCompat.getColor(mContext, R.color.timerRed))
                timerText.text = hms
                if (hms == "00h : 00m : 00s") {
                    imageView.isEnabled = false
                    joinLayout.isEnabled = false
                    joinLayout.alpha = 0.3f
                    imageView.alpha = 0.3f
                    crownsText.alpha = 0.3f
                    playersText.alpha = 0.3f
                    winText.alpha = 0.3f
                }
            } else {
                timerText.text = hms
            }
        }

        // This runs right after the countdown is registered, so it captures whatever timerText
        // holds at that moment, not later ticks.
        counterContainer.contentDescription = "Starting in " + timerText.text
        playersText.text = Utils.prettyCount(items.playersCnt)
        playersText.contentDescription = Utils.prettyCount(items.playersCnt) + " Participants"
        crownsText.text = items.crowns.toString()

        // RGB_565 decoding uses less memory per pixel than ARGB_8888. The grey colour covers both
        // loading and failure, and DiskCacheStrategy.ALL caches both the source image and the
        // transformed image.
        Glide.with(mContext)
            .load(items.image)
            .format(DecodeFormat.PREFER_RGB_565)
            .centerCrop()
            .apply(
                RequestOptions().transform(RoundedCorners(2))
                    .placeholder(R.color.grey_light)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .error(R.color.grey_light)
            .into(imageView)
        imageView.contentDescription = items.gameName

        // The image and the join button lead to the same handleItemClick path.
        imageView.setOnClickListener {
            onImageClick(
                items,
                position
            )
        }
        joinLayout.setOnClickListener {
            onJoinClick(
                items,
                position
            )
        }
        counterContainer.setOnClickListener {
            onStoryClick(
                position,
                items
            )
        }

        // The view has to be added to the container and also returned, because isViewFromObject
        // matches pages by identity.
        container.addView(view)
        return view
    }

    fun onImageClick(item: ArenaItems, position: Int) {
        handleItemClick(item, position)
    }

    fun onJoinClick(item: ArenaItems, position: Int) {
        handleItemClick(item, position)
    }

    /**
     * Logs a click with the game and tournament ids, then opens the story screen for this
     * tournament.
     */
    fun onStoryClick(position: Int, item: ArenaItems) {
        val tag =
            mContext.getString(R.string.a_hmtc_ti)
        analytics.markClickEvent(
            mContext.getString(R.string.a_clk), tag,
            NumberFormatUtils.addAndFormat(tag, "mContext.getString(R.string.a_hmtc_ti)", position, 1),
            "", item.gameId.toString(), "", item.id.toString()
        )
        Navigation.toArenaTournamentStory(mContext, item.gameName, item.id)
    }

    fun handleItemClick(item: ArenaItems, position: Int) {
        // An id with no entry, meaning the countdown has not reported yet, counts as not finished.
        val isFinished: Boolean = finishedMap[item.id.toString()] == true
        // Enrolled entries always go straight to gameplay. The limited-time warning is only a
        // toast and does not stop navigation.
        if (item.enrolled) {
            if (isFinished) {
                Toast.makeText(mContext, mContext.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT)
                    .show()
            }
            val tag =
                mContext.getString(R.string.a_hmtc_ctapa)
            analytics.markClickEvent(
                mContext.getString(R.string.a_clk), tag,
                NumberFormatUtils.addAndFormat(tag, "mContext.getString(R.string.a_hmtc_ctapa)", position, 1),
                "", item.gameId.toString(), "", item.id.toString()
            )
            Navigation.toArenaGamePlay(
                mContext,
                item.id.toString(),
                item.gameId.toString(),
                item.clickUrl,
                item.orientation,
                gameName = item.gameName,
                gameIcon = item.image,
                rewards = item.tournamentRewards,
                challengeType = item.actionType
            )

        } else {
            // Logs only whether a token is present, never the token itself.
            Utils.log(0, tag, "token arenaToken:" + if (arenaToken.isEmpty()) "empty" else "present")
            // With no token, the stored cookie is read from shared preferences, with null turned
            // into "", and used to log in. On success the token is saved both in this field and in
            // preferences before joining. On failure a toast is shown and no join happens.
            // isFinished is the value captured when the user tapped.
            if (arenaToken.isEmpty()) {
                val cookie =
                    (Utils.getDataFromSP(mContext, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.newArenaLogin(mContext, cookie) { isLogined, token ->
                    if (isLogined == true) {
                        arenaToken = token
                        Utils.putDataToSP(
                            mContext,
                            Utils.ARENA_TOKEN_KEY,
                            arenaToken,
                            Utils.SPTYPE.STRING
                        )
                        joinArenaTournament(arenaToken, item, position, isFinished)

                    } else {
                        Toast.makeText(
                            mContext,
                            "Tournament couldn't be join right now. Please try later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                joinArenaTournament(arenaToken, item, position, isFinished)
            }

        }
    }

    /**
     * Both token paths in handleItemClick end here. The limited-time toast only warns and does not
     * stop the join. The joining fee and action type are passed on to Utils.joinTournament.
     */
    fun joinArenaTournament(token: String, item: ArenaItems, position: Int, limitedTime: Boolean) {
        if (limitedTime) {
            Toast.makeText(mContext, mContext.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT)
                .show()
        }
        val tag =
            mContext.getString(R.string.a_hmtc_ctajn)
        analytics.markClickEvent(
            mContext.getString(R.string.a_clk), tag,
            NumberFormatUtils.addAndFormat(tag, "mContext.getString(R.string.a_hmtc_ctajn)", position, 1),
            "", item.gameId.toString(), "", item.id.toString()
        )
        Utils.joinTournament(
            token,
            mContext,
            item.id.toString(),
            item.clickUrl,
            item.orientation,
            item.gameName,
            item.image,
            item.gameId.toString(),
            item.tournamentRewards,
            item.joiningFee,
            item.actionType
        )
    }

}
