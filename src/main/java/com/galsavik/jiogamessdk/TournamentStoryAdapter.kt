/*
 * Shows tournaments as swipeable story cards and lets the user join, play, invite friends or open
 * the full leaderboard from each card. Binding a card first fetches that tournament's detail over
 * Retrofit, and the callback then binds the holder; the fetched detail is kept in one adapter
 * field that every card shares. Each bind fills the card's fields, builds the reward JSON and
 * entry fee used by the play button, and starts timers that share Utils.currentTime. Joining with
 * no arena token first logs in through Utils.newArenaLogin, and TournamentJoinCallback saves the
 * new token before joining. Scrolling the prize list pauses or resumes the shared ProgressView.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.activity.arena.TournamentStoryActivity
import com.galsavik.jiogamessdk.api.RetrofitClient
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.model.arena.tournamentStory.TournamentIdResponse
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.ProgressView
import com.galsavik.jiogamessdk.utils.Utils
import kotlin.jvm.internal.Ref.BooleanRef
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder
import java.sql.Date
import kotlin.jvm.internal.Ref

/**
 * Adapter for the story pager; the list may be null, and null items still bind using fallback
 * values. arenaToken is var because TournamentJoinCallback replaces it after a login.
 */
class TournamentStoryAdapter(
    context: TournamentStoryActivity,
    private val progressView: ProgressView,
    private val tournaments: List<TournamentsResponseItem?>?,
    private var arenaToken: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Log tag passed to Utils.log by the adapter and its holders.
     */
    private var tag = "h8"
    /**
     * Kept as a plain Context and used for inflating, strings, colours, Glide, shared preferences
     * and starting activities.
     */
    private val context: Context = context
    /**
     * Shared by all holders: bind reads whatever value the most recent finished detail call left
     * here, not a per-position copy.
     */
    private var tournamentDetail: TournamentIdResponse? = null
    override fun getItemCount(): Int {
        return tournaments?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cleared before each request, so if no other call stores a detail first, a failed or
        // non-200 call binds with null and hides the prize and leaderboard sections.
        tournamentDetail = null
        // A null tournament or id is requested as id 0.
        loadTournamentDetail(tournaments?.get(position)?.id ?: 0, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.viewpager_tournament_story, parent, false)
        return TournamentStoryViewHolder(v)
    }

    /**
     * Fetches the full detail for one tournament and binds the holder once the call ends, whether
     * it succeeds, returns an error code or fails, as long as the holder still shows the same
     * position. A missing id is sent as "0".
     */
    fun loadTournamentDetail(id: Int, holder: RecyclerView.ViewHolder, position: Int) {
        // A new RetrofitClient is built for each request.
        val client = RetrofitClient(context).arenaInstance
        // The token is sent with a "Bearer " prefix, along with the id as a string and the
        // storefront value from Utils.
        client.getTournamentDetails("Bearer " + arenaToken, id.toString(), Utils.storeFront)
            .enqueue(object : Callback<TournamentIdResponse?> {
                override fun onResponse(
                    call: Call<TournamentIdResponse?>,
                    response: Response<TournamentIdResponse?>
                ) {
                    // Only a 200 stores the body; any other code leaves the field as it was,
                    // normally null after the reset in onBindViewHolder.
                    if (response.code() == 200) {
                        tournamentDetail = response.body()
                    } else if (response.code() == 401) {
                        // On 401 the saved arena token in shared preferences is overwritten with
                        // an empty string; the adapter's own arenaToken field is not changed here.
                        Utils.putDataToSP(context, Utils.ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING)
                    }
                    // The response comes back later, so the holder may by then be recycled to
                    // another position or detached (adapterPosition -1); binding only on a match
                    // keeps one tournament's data off another tournament's card.
                    if (holder.adapterPosition == position) {
                        (holder as TournamentStoryViewHolder).bind(position)
                    }
                }

                // A failure still binds the card, so the basic tournament fields show even without
                // the detail.
                override fun onFailure(call: Call<TournamentIdResponse?>, error: Throwable) {
                    Utils.log(1, tag, "get tournament detail failed")
                    error.printStackTrace()
                    if (holder.adapterPosition == position) {
                        (holder as TournamentStoryViewHolder).bind(position)
                    }
                }
            })
    }

    /**
     * Records the join click, then hands the join to Utils.joinTournament. Missing fields fall
     * back to "" or orientation 0, a null tournament id or game id becomes the text "null", and
     * the rewards go as a JSON string.
     */
    fun joinTournament(
        arenaToken: String,
        analytics: AnalyticsTracker,
        tournament: TournamentsResponseItem?,
        array: JSONArray,
        joinFee: Int
    ) {
        analytics.markClickEvent(
            context.getString(R.string.a_clk),
            context.getString(R.string.a_td_ctajn),
            "",
            "",
            tournament?.gameId.toString(),
            "",
            tournament?.id.toString()
        )
        Utils.joinTournament(arenaToken,
            context,
            tournament?.id.toString(),
            tournament?.playUrl?:"",
            tournament?.orientation?:0,
            tournament?.title?:"",
            tournament?.landscapeThumbnail?:"",
            tournament?.gameId.toString(),
            array.toString(),
            joinFee)
    }

    /**
     * Inner so that it can read the adapter's tournaments, context and tournamentDetail.
     */
    inner class TournamentStoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val gameIcon: ImageView = view.findViewById(R.id.tournament_imageView_gameIcon)
        private val gameName: TextView = view.findViewById(R.id.textView_game_name)
        private val playerCount: TextView = view.findViewById(R.id.textView_tournament_playerCount)
        private val crownsCount: TextView = view.findViewById(R.id.tournament_textView_crown)
        /**
         * Public because TimerTextCallback changes its text and colour on each tick.
         */
        val countDown: TextView = view.findViewById(R.id.textView_tournament_countDown)
        /**
         * Public so that TimerTextCallback can disable it when the countdown reaches zero.
         */
        val playButton: Button = view.findViewById(R.id.button_play_tournaments)
        private val inviteList:TextView = view.findViewById(R.id.invite_now_textview)
        private val viewPrize: CardView =view.findViewById(R.id.tournament_view_prize)
        private val viewLeaderboard:CardView=view.findViewById(R.id.tournament_view_leader)
        private val fullLeaderboard:TextView=view.findViewById(R.id.full_leaderboard_textview)
        private val rankOneLayout:ConstraintLayout=view.findViewById(R.id.constraintLayout_arena_leader_one)
        private val rankTwoLayout: ConstraintLayout = view.findViewById(R.id.constraintLayout_arena_leader_two)
        private val rankThreeLayout:ConstraintLayout=view.findViewById(R.id.constraintLayout_arena_leader_three)
        private val prizeBreakUp:RecyclerView=view.findViewById(R.id.prize_breakup_recyclerview)
        /**
         * Also used by TournamentJoinCallback when it joins after a login.
         */
        val analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)

        /**
         * Fills the card for a position from the list item plus tournamentDetail, and wires up the
         * click listeners.
         */
        fun bind(position: Int) {
            val tournament = tournaments?.get(position)
            // Mutable box shared by this bind's TimerTextCallback, which writes it on each tick,
            // and the play click, which reads it to decide on the warning toast.
            val mIsRed = BooleanRef()
            // Reset on every bind because a recycled holder may have been disabled by an earlier
            // countdown that reached zero.
            playButton.visibility = View.VISIBLE
            playButton.isEnabled = true
            // One object per reward tier; for example rankStart 1, rankEnd 3 and a first static
            // reward of type "Crowns" with value 100 gives
            // {"rankStart":1,"rankEnd":3,"type":"Crowns","value":100}.
            val rewardArray = JSONArray()
            try {
                val rewards = tournament?.prizeDistributionTemplates?.rewards
                if (!rewards.isNullOrEmpty()) {
                    for (reward in rewards) {
                        val rewardObject = JSONObject()
                        // org.json drops a key whose value is null, so a tier with no rankStart
                        // has no such key.
                        rewardObject.put("rankStart", reward?.rankStart)
                        rewardObject.put("rankEnd", reward?.rankEnd)
                        // Only the first static reward of a tier is read; a tier without one keeps
                        // just its rank keys.
                        if (!reward?.staticReward.isNullOrEmpty()) {
                            val rewardType = reward?.staticReward?.get(0)?.currencyType
                            rewardObject.put("type", rewardType)
                            // Coupon rewards carry the metadata description as value, plus the
                            // sponsorer, instead of a numeric value.
                            if (rewardType == "CouponCDS") {
                                rewardObject.put("value",reward?.staticReward?.get(0)?.currencyMetadata?.description)
                                rewardObject.put("sponsorer",reward?.staticReward?.get(0)?.currencyMetadata?.sponsorer)
                            } else {
                                rewardObject.put("value", reward?.staticReward?.get(0)?.value)
                            }
                        }
                        rewardArray.put(rewardObject)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Taken from the first joining fee whose currencyType is "Crowns"; for example
            // [{"Crowns", 20}] gives 20, and no such entry or any exception gives 0.
            var entryFee = 0
            try {
                entryFee =
                    if (tournament?.prizeDistributionTemplates?.joiningFee
                            ?.find { it?.currencyType == "Crowns" }?.value != null
                    ) {
                        tournament.prizeDistributionTemplates?.joiningFee
                            ?.find { it?.currencyType == "Crowns" }?.value!!
                    } else {
                        0
                    }
            } catch (e: Exception) { }
            // Enrolled users get a blue "play again" button; others get a green button that reads
            // "join free" for a fee of 0, or "Join with 20" for a fee of 20.
            if (tournament?.enrolled == true) {
                playButton.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.jioBlueSharp
                    )
                )
                playButton.text = context.getString(R.string.playAgain)
            } else {
                playButton.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.jioGreen
                    )
                )
                if (entryFee == 0) {
                    playButton.text =
                        context.getString(R.string.joinFree)
                } else {
                    playButton.text =
                        String.format("Join with %s",entryFee)
                }
            }
            // The shared clock is seeded only while it is still 0, from the timestamp of whichever
            // tournament binds first.
            if (Utils.currentTime == 0L) {
                Utils.currentTime = ((tournament?.timestamp?:0)).toLong()
            }
            // Times are in seconds and are multiplied to milliseconds; Date(...).time returns the
            // same value, so endTime 1000 s and current time 400 s leave 600000 ms.
            val endTime = Date((tournament?.endTime?:0) * 1000L).time
            val currentTime = Date(Utils.currentTime * 1000L).time
            // The count-up clock is started only once, while Utils.countUpTimer is still null.
            if (Utils.countUpTimer == null) {
                Utils.countUpCurrentTimer(endTime - currentTime)
            }
            // A countdown with this card's callback is started on every bind, using the remaining
            // time read from Utils.currentTime at that moment.
            Utils.countDownTimer(
                endTime - Date(Utils.currentTime * 1000L).time,
                TimerTextCallback(mIsRed, this, this@TournamentStoryAdapter)
            )
            try {
                // Image load errors are caught so the rest of the card still binds.
                Glide.with(context)
                    .load(tournament?.landscapeThumbnail)
                    .placeholder(R.color.grey_light)
                    .into(gameIcon)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            gameName.text = tournament?.title
            playerCount.text = Utils.prettyCount(tournament?.currentEnrollment?:0)
            // Shows the first prize pool entry's value, or 0 when there is none.
            crownsCount.text =
                (tournament?.crownPrizePool?.firstOrNull()?.value ?: 0).toString()

            // The prize section shows only when a detail is present and it holds at least one
            // reward.
            if(tournamentDetail != null){
                val prizeBreakup = tournamentDetail?.prizeDistributionTemplates?.rewards
                if (!prizeBreakup.isNullOrEmpty()) {
                    viewPrize.visibility = View.VISIBLE
                    // A new RewardsAdapter is built on each bind from the non-null rewards.
                    prizeBreakUp.adapter = RewardsAdapter(context,prizeBreakup.filterNotNull())
                    // Earlier scroll listeners are cleared before one is added, so a recycled
                    // RecyclerView holds a single listener.
                    prizeBreakUp.clearOnScrollListeners()
                    prizeBreakUp.addOnScrollListener(RecyclerScrollListener(this@TournamentStoryAdapter))
                } else {
                    viewPrize.visibility = View.GONE
                }
            }else{
                viewPrize.visibility = View.GONE
            }

            // The full leaderboard link shows only when more than three players are enrolled;
            // INVISIBLE keeps its space in the layout.
            if(tournament?.currentEnrollment?:0 > 3){
                fullLeaderboard.visibility = View.VISIBLE
            }else{
                fullLeaderboard.visibility = View.INVISIBLE
            }

            // Shows up to three toppers; entries past index 2 match no branch and are ignored.
            val topper = tournamentDetail?.topper
            if(!topper.isNullOrEmpty()){
                viewLeaderboard.visibility = View.VISIBLE
                // All three slots are hidden first and then shown one per entry, so two toppers
                // leave slot three hidden.
                rankOneLayout.visibility = View.INVISIBLE
                rankTwoLayout.visibility = View.INVISIBLE
                rankThreeLayout.visibility = View.INVISIBLE
                for ((index,value) in topper.withIndex()) {
                    val name = value?.name?:""
                    var profileUrl = value?.profilePic?:""
                    // The CDN token is appended only to a non-empty picture URL.
                    if (profileUrl.isNotEmpty()) {
                        profileUrl = profileUrl + "?AkaToken=" + Utils.cdnToken
                    }
                    // DiskCacheStrategy.ALL keeps both the fetched data and the transformed image
                    // on disk.
                    val signature = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL
                    when (index) {
                        0 -> {
                            try{
                                rankOneLayout.visibility =  View.VISIBLE
                                // Rank views are looked up on every bind rather than cached in
                                // fields.
                                itemView.findViewById<TextView>(R.id.textView_rank_one).text = name
                                Glide.with(context)
                                    .load(profileUrl)
                                    .centerCrop()
                                    .apply(
                                        RequestOptions()
                                            .error(R.drawable.default_user)
                                            .dontAnimate()
                                            .diskCacheStrategy(signature)
                                            .circleCrop()
                                    )
                                    .placeholder(R.drawable.default_user)
                                    .into(itemView.findViewById<View>(R.id.imageView_rank_one) as ImageView)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                        1 -> {
                            try{
                                rankTwoLayout.visibility = View.VISIBLE
                                itemView.findViewById<TextView>(R.id.textView_rank_two).text = name
                                Glide.with(context)
                                    .load(profileUrl)
                                    .centerCrop()
                                    .placeholder(R.drawable.default_user)
                                    .apply(
                                        RequestOptions()
                                            .error(R.drawable.default_user)
                                            .dontAnimate()
                                            .diskCacheStrategy(signature)
                                            .circleCrop()
                                    )
                                    .into(itemView.findViewById<View>(R.id.imageView_rank_two) as ImageView)
                            }catch(e:Exception){
                                e.printStackTrace()
                            }
                        }
                        2 -> {
                            try{
                                rankThreeLayout.visibility = View.VISIBLE
                                itemView.findViewById<TextView>(R.id.textView_rank_three).text = name
                                Glide.with(context)
                                    .load(profileUrl)
                                    .centerCrop()
                                    .placeholder(R.drawable.default_user)
                                    .apply(
                                        RequestOptions()
                                            .error(R.drawable.default_user)
                                            .dontAnimate()
                                            .diskCacheStrategy(signature)
                                            .circleCrop()
                                    )
                                    .into(itemView.findViewById<View>(R.id.imageView_rank_three) as ImageView)
                            }catch(e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }else{
                viewLeaderboard.visibility = View.GONE
            }

            // Listeners are reassigned on each bind, so they capture this bind's tournament,
            // reward array, entry fee and timer flag.
            playButton.setOnClickListener {
                onPlayClick(
                    mIsRed,
                    this@TournamentStoryAdapter,
                    tournament,
                    this,
                    rewardArray,
                    entryFee,
                    it
                )
            }
            fullLeaderboard.setOnClickListener { onLeaderboardClick(this@TournamentStoryAdapter, tournament, it) }
            inviteList.setOnClickListener { onInviteClick(this@TournamentStoryAdapter, tournament, it) }
        }

        /**
         * Logs the invite click, then opens a share chooser with a message that embeds a join
         * link.
         */
        fun onInviteClick(
            owner: TournamentStoryAdapter,
            tournament: TournamentsResponseItem?,
            view: View?
        ) {
            analytics.markClickEvent(
                owner.context.getString(R.string.a_clk),
                owner.context.getString(R.string.a_td_in),
                "",
                "",
                tournament?.gameId.toString(),
                "",
                tournament?.id.toString()
            )
            Utils.log(1, owner.tag, "invite url: " + Utils.baseShareUrl())
            // Only the link parameter is URL-encoded, for example "Car Race" becomes "Car+Race"; a
            // null name is encoded as "null".
            val encodedInviteName = URLEncoder.encode(tournament?.gameName.toString(), "utf-8")
            val inviteMessage = ("Hey! I am playing the " + tournament?.gameName + " Tournament on JioGames. Click the link to join me now: "
                    + Utils.baseShareUrl()
                    + "aId=7000&id=" + tournament?.id
                    + "&gameName=" + encodedInviteName)
            Utils.log(1, owner.tag, "invite message: $inviteMessage")
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            // The same message is used as subject, body and chooser title.
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, inviteMessage)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage)
            owner.context.startActivity(Intent.createChooser(sharingIntent, inviteMessage))
        }

        /**
         * Branches on enrollment: enrolled users go straight to gameplay, others join, logging in
         * first if the adapter has no arena token.
         */
        fun onPlayClick(
            mIsRed: BooleanRef,
            owner: TournamentStoryAdapter,
            tournament: TournamentsResponseItem?,
            holder: TournamentStoryViewHolder,
            rewardArray: JSONArray,
            entryFee: Int,
            view: View?
        ) {
            // The toast only warns; the click still goes on to play or join.
            if (mIsRed.element) {
                Toast.makeText(
                    owner.context,
                    owner.context.getString(R.string.limited_time_warning),
                    Toast.LENGTH_SHORT
                ).show()
            }
            if (tournament?.enrolled == true) {
                analytics.markClickEvent(
                    owner.context.getString(R.string.a_clk),
                    owner.context.getString(R.string.a_td_ctapa),
                    "",
                    "",
                    tournament.gameId.toString(),
                    "",
                    tournament.id.toString()
                )
                // The reward JSON is passed along to the game screen.
                Navigation.toArenaGamePlay(
                    owner.context,
                    tournament.id.toString(),
                    tournament.gameId.toString(),
                    tournament.playUrl?:"",
                    tournament.orientation?:0,
                    false,
                    tournament.title?:"",
                    tournament.landscapeThumbnail?:"",
                    rewards = rewardArray.toString()
                )
            } else {
                // Logs only whether the token is set, never its value.
                Utils.log(
                    0,
                    owner.tag,
                    "arena token arenaToken: " + (if (owner.arenaToken.isEmpty()) "empty" else "set")
                )
                if (owner.arenaToken.isEmpty()) {
                    // A missing cookie in preferences becomes an empty string before login.
                    val jofauToken =
                        (Utils.getDataFromSP(
                            owner.context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
                        ) ?: "").toString()
                    Utils.newArenaLogin(
                        owner.context,
                        jofauToken,
                        TournamentJoinCallback(
                            owner,
                            this,
                            tournament,
                            rewardArray,
                            entryFee
                        )
                    )
                } else {
                    // With a token already set, the join happens at once without a login.
                    owner.joinTournament(owner.arenaToken, analytics, tournament, rewardArray, entryFee)
                }
            }
        }

        /**
         * Logs the click, then opens the full leaderboard for the tournament id, which is "null"
         * if the item is null.
         */
        fun onLeaderboardClick(
            owner: TournamentStoryAdapter,
            clicked: TournamentsResponseItem?,
            view: View?
        ) {
            analytics.markClickEvent(
                owner.context.getString(R.string.a_clk),
                owner.context.getString(R.string.a_td_vfl),
                "",
                "",
                clicked?.gameId.toString(),
                "",
                clicked?.id.toString()
            )
            Navigation.toArenaFullLeaderboard(owner.context, clicked?.id.toString())
        }}


    /**
     * Login result handler. The fifth argument, index, is filled with the entry fee by
     * onPlayClick.
     */
    class TournamentJoinCallback(
        private val adapter: TournamentStoryAdapter,
        private val holder: TournamentStoryViewHolder,
        private val item: TournamentsResponseItem?,
        private val array: JSONArray,
        private val index: Int
    ) : (Boolean?, String) -> Unit {
        override fun invoke(success: Boolean?, token: String) {
            if (success == true) {
                // The token is stored both in the adapter and in preferences, so later clicks in
                // this adapter skip the login.
                adapter.arenaToken = token
                Utils.putDataToSP(adapter.context, Utils.ARENA_TOKEN_KEY, adapter.arenaToken, Utils.SPTYPE.STRING)
                adapter.joinTournament(adapter.arenaToken, holder.analytics, item, array, index)
            } else {
                // A null or false result is handled the same as a failure.
                Toast.makeText(adapter.context, "Tournament couldn't be join right now. Please try later", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Attached to each card's prize breakup list to pause and resume the shared story progress.
     */
    class RecyclerScrollListener(private val adapter: TournamentStoryAdapter) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Hold the story progress while the list is being dragged
            if (1 == newState) {
                adapter.progressView.pause()
            } else {
                // Any other state, idle or settling, resumes progress.
                adapter.progressView.resume()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Any scroll movement tries to dismiss a tooltip; exceptions are ignored.
            try { Utils().dismissTooltip()
            } catch (e: Exception) {}
            // Pauses only when a scroll moves on both axes at once.
            if (dx != 0 && dy != 0) {
                adapter.progressView.pause()
            }

        }
    }

    /**
     * Countdown tick handler for one card; it writes the finished flag that onPlayClick reads.
     */
    class TimerTextCallback(
        private val finished: Ref.BooleanRef,
        private val holder: TournamentStoryViewHolder,
        private val adapter: TournamentStoryAdapter
    ) : (Long?, String?, Boolean?) -> Unit {
        override fun invoke(original_remainingTime: Long?, remainingTime: String?, isTimerFinished: Boolean?) {
            // Rewritten on each tick, so it mirrors the latest finished state.
            finished.element = isTimerFinished == true
            if (isTimerFinished == true) {
                holder.countDown.setTextColor(ContextCompat.getColor(adapter.context, R.color.timerRed))
                holder.countDown.setText(remainingTime)
                // The button is disabled and recoloured only when the finished text is exactly all
                // zeros; bind re-enables it on the next bind.
                if (remainingTime == "00h : 00m : 00s") {
                    holder.playButton.setEnabled(false)
                    holder.playButton.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.viewAll))
                }
            } else {
                holder.countDown.setText(remainingTime)
            }
        }
    }
}
