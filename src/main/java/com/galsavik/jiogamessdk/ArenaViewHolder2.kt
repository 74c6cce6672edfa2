/*
 * Builds the row views of an arena home list, with one view holder subtype per section layout, all
 * sharing the sealed base so a caller can hold any of them as one type. Each bind takes the full
 * section list and a position and pulls that section's item. It hands the item to a nested adapter
 * or pager, then fills the section heading and its buttons. Several holders read the stored arena
 * token from shared preferences and give it to their nested adapter before attaching it. Every
 * bind wraps its work in a try block that prints and drops exceptions, so a failing step leaves
 * the rest of that row unbound.
 */
package com.galsavik.jiogamessdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The sealed base only passes the binding's root view to RecyclerView.ViewHolder; each subtype
 * keeps its own typed binding for its bind method.
 */
sealed class ArenaViewHolder2(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows one section as a swipeable pager fed by ArenaPagerAdapter3.
     */
    class ArenaBannerHolder(val binding: ArenaListBinding, val context: Context) : ArenaViewHolder2(binding) {
        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            try {
                val adapter =
                    ArenaPagerAdapter3(context, arenaMainResponseItem.get(position)!!)
                // A missing stored token becomes an empty string through the elvis fallback, so
                // the adapter never receives null.
                adapter.arenaToken = (Utils.getDataFromSP(
                    context,
                    Utils.ARENA_TOKEN_KEY,
                    Utils.SPTYPE.STRING
                ) ?: "").toString()
                binding.viewPagerSliderPart.setAdapter(adapter)
                // The offscreen limit comes from the size of the whole section list, not from this
                // section's entries; with five sections, up to five pages on each side are kept
                // alive.
                binding.viewPagerSliderPart.setOffscreenPageLimit(arenaMainResponseItem.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows a section through ArenaItemsAdapter2 with a heading and a view-all link that logs a
     * click and then opens the section's full list.
     */
    class ArenaListHolder(val binding: RowViewTypeC2Binding,val context: Context) : ArenaViewHolder2(binding) {
        /**
         * Fetched once per holder, so a recycled row reuses the same tracker across binds.
         */
        private val tracker = AnalyticsTracker.getInstance(context)
        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            try {
                val adapter = ArenaItemsAdapter2(
                    context,
                    arenaMainResponseItem.get(position)!!
                )
                adapter.arenaToken = (Utils.getDataFromSP(context,Utils.ARENA_TOKEN_KEY,Utils.SPTYPE.STRING) ?: "").toString()
                binding.recyclerView.adapter = adapter

                // The heading is hidden when the name is empty or equals the text "null".
                // Otherwise the name is shown and also used as the accessibility description.
                if (!arenaMainResponseItem.get(position)!!.name.isEmpty() && arenaMainResponseItem.get(position)!!.name != "null") {
                    binding.headingText.visibility = View.VISIBLE
                    binding.headingText.text = arenaMainResponseItem.get(position)!!.name
                    binding.headingText.contentDescription = arenaMainResponseItem.get(position)!!.name
                } else {
                    binding.headingText.visibility = View.GONE

                }
                // setOnClickListener replaces any earlier listener, so a recycled holder's click
                // uses the section from its latest bind.
                binding.viewAllText.setOnClickListener {


                    // The click event is recorded first; navigation then passes the section id and
                    // name to the view-all screen.
                    tracker.markClickEvent(context.getString(R.string.a_clk),context.getString(R.string.a_hmtc_va),
                        NumberFormatUtils.addAndFormat(context.getString(R.string.a_hmtc_va), "context.getString(R.string.a_hmtc_va)", position, 1),
                        arenaMainResponseItem.get(position).id.toString(),
                        "","","")
                    Navigation.toArenaViewAll(context, arenaMainResponseItem.get(position).id.toString(),arenaMainResponseItem.get(position).name)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Title section using ArenaAdapter with the same heading rule, but with no token and no click
     * handling.
     */
    class ArenaTitleHolder(val binding: ArenaTitleBinding, val context: Context) : ArenaViewHolder2(binding) {
        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            try {
                val adapter = ArenaAdapter(context, arenaMainResponseItem.get(position)!!)
                binding.recyclerView.adapter = adapter
                if (!arenaMainResponseItem.get(position)!!.name.isEmpty() && arenaMainResponseItem.get(position)!!.name != "null") {
                    binding.titleText.visibility = View.VISIBLE
                    binding.titleText.text = arenaMainResponseItem.get(position)!!.name
                    binding.titleText.contentDescription = arenaMainResponseItem.get(position)!!.name
                } else {
                    binding.titleText.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as ArenaListHolder, but it uses ArenaAdapter2 and the textViewHeading and
     * textViewViewAll views.
     */
    class ArenaGridHolder(val binding: ViewTypeC4Binding,val context: Context) : ArenaViewHolder2(binding) {
        private val tracker = AnalyticsTracker.getInstance(context)
        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            try {
                val adapter = ArenaAdapter2(
                    context,
                    arenaMainResponseItem.get(position)!!
                )
                adapter.arenaToken = (Utils.getDataFromSP(context,Utils.ARENA_TOKEN_KEY,Utils.SPTYPE.STRING) ?: "").toString()
                binding.recyclerView.adapter = adapter
                if (!arenaMainResponseItem.get(position)!!.name.isEmpty() && arenaMainResponseItem.get(position)!!.name != "null") {
                    binding.textViewHeading.visibility = View.VISIBLE
                    binding.textViewHeading.text = arenaMainResponseItem.get(position)!!.name
                    binding.textViewHeading.contentDescription = arenaMainResponseItem.get(position)!!.name
                } else {
                    binding.textViewHeading.visibility = View.GONE

                }
                binding.textViewViewAll.setOnClickListener {


                    tracker.markClickEvent(context.getString(R.string.a_clk),context.getString(R.string.a_hmtc_va),
                        NumberFormatUtils.addAndFormat(context.getString(R.string.a_hmtc_va), "context.getString(R.string.a_hmtc_va)", position, 1),
                        arenaMainResponseItem.get(position).id.toString(),
                        "","","")
                    Navigation.toArenaViewAll(context,arenaMainResponseItem.get(position).id.toString(),arenaMainResponseItem.get(position).name)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tournament section with no token; its link opens Navigation.toMyTournament and records no
     * analytics event.
     */
    class ArenaTournamentHolder(val binding: ViewTypeC5Binding,val context: Context) : ArenaViewHolder2(binding) {

        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            try {
                val adapter = ArenaTournamentAdapter(
                    context,
                    arenaMainResponseItem.get(position)!!
                )
                binding.recyclerView.adapter = adapter
                if (!arenaMainResponseItem.get(position)!!.name.isEmpty() && arenaMainResponseItem.get(position)!!.name != "null") {
                    binding.textViewHeading.visibility = View.VISIBLE
                    binding.textViewHeading.text = arenaMainResponseItem.get(position)!!.name
                    binding.textViewHeading.contentDescription = arenaMainResponseItem.get(position)!!.name
                } else {
                    binding.textViewHeading.visibility = View.GONE

                }
                binding.textViewMyTournament.setOnClickListener {
                    Navigation.toMyTournament(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Header section fed by ArenaPagerAdapter; no offscreen limit is set here, so the pager keeps
     * its default.
     */
    class ArenaHeaderHolder(val binding: ArenaHeaderBinding,val context: Context) : ArenaViewHolder2(binding){

        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            try {
                val adapter = ArenaPagerAdapter(context, arenaMainResponseItem.get(position)!!)
                binding.arenaPager.setAdapter(adapter)
                if (!arenaMainResponseItem.get(position)!!.name.isEmpty() && arenaMainResponseItem.get(position)!!.name != "null") {
                    binding.titleText.visibility = View.VISIBLE
                    binding.titleText.text = arenaMainResponseItem.get(position)!!.name
                    binding.titleText.contentDescription = arenaMainResponseItem.get(position)!!.name
                } else {
                    binding.titleText.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Challenge card that switches between a crown and a coupon style and shows a count of days
     * left.
     */
    class ArenaCrownChallengeHolder(private val binding :ArenaCrownChallengeBinding, private val context: Context) :
        ArenaViewHolder2(binding) {
        /**
         * One adapter per holder, refilled through updateItems on each bind instead of being
         * created anew.
         */
        val adapter = ArenaItemsAdapter()
        /**
         * Captured at construction, before any bind colours the timer, so a recycled holder can
         * restore the layout's original colour after a "Last Day" row turned it orange.
         */
        private val defaultTimerColors = binding.timerText.textColors
        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            // Read before the try block, so an out-of-range position escapes bind instead of being
            // printed.
            val item = arenaMainResponseItem.get(position)!!
            try {
                adapter.updateItems(context,item.arenaItems)
                binding.challengeRecycler.adapter = adapter

                var prizeValueText = ""
                // Only the exact string "Crowns" selects the crown style; any other value,
                // including empty, takes the coupon branch.
                if (item.bgColor == "Crowns"){
                    if(item.backgroundColor.isNotEmpty()){
                        // Color.parseColor throws on a string it cannot parse, and the catch then
                        // skips every later step for this row.
                        binding.cardView.setCardBackgroundColor(Color.parseColor(item.backgroundColor))
                        binding.backgroundView.setBackgroundColor(Color.parseColor(item.backgroundColor))
                    }else{
                        binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context,R.color.crown_based_challenge_Heading))
                        binding.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.crown_based_challenge_Heading))
                    }
                    binding.crownIcon.visibility = View.VISIBLE
                    binding.prizeText.visibility = View.VISIBLE
                    binding.youWonText.text = "You won"
                    binding.youWonText.alpha = 0.9f
                    // With prize_won 3 and target_prize 10 this gives "3/10".
                    prizeValueText = "${item.prize_won}/${item.target_prize}"
                    binding.prizeText.text = prizeValueText
                }else{
                    if(item.backgroundColor.isNotEmpty()){
                        binding.cardView.setCardBackgroundColor(Color.parseColor(item.backgroundColor))
                        binding.backgroundView.setBackgroundColor(Color.parseColor(item.backgroundColor))
                    }else{
                        binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context,R.color.coupon_based_challenge_Heading))
                        binding.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.coupon_based_challenge_Heading))
                    }

                    binding.crownIcon.visibility = View.GONE
                    // With nothing won the prize text is blanked, yet prizeValueText still holds
                    // "0/10 Challenges" for the see-all screen when the target is 10.
                    if(item.prize_won == 0){
                        binding.youWonText.text = "Win challenges to win prizes"
                        prizeValueText =
                            "0/${item.target_prize} Challenges"
                        binding.prizeText.text = ""
                    }else{
                        binding.youWonText.text = "You won"
                        prizeValueText =
                            "${item.prize_won}/${item.target_prize} Challenges"
                        binding.prizeText.text = prizeValueText
                    }
                }
                // An empty icon skips loading, so a recycled row keeps the image of its previous
                // section.
                if(item.icon.isNotEmpty()){
                    Glide.with(context)
                        .load(item.icon)
                        .apply(RequestOptions().transform(RoundedCorners(4))
                            .placeholder(R.color.grey_light)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .centerCrop()
                        .into(binding.iconImage)
                }
                binding.titleText.text = item.name
                binding.titleText.contentDescription = item.name
                // end_time is read as seconds since the epoch and scaled to milliseconds.
                val date= Date(item.end_time.toLong()*1000)
                val diff = date.time - System.currentTimeMillis()
                var endDateValueText = ""
                // toDays truncates toward zero, so adding one counts the partial day. For example,
                // 53 hours left gives 2 + 1 = 3 days, and anything under 24 hours gives 1, the
                // "Last Day" case. A deadline passed by less than a day also gives 1, while 30
                // hours past gives "0 Days Left".
                val days = TimeUnit.MILLISECONDS.toDays(diff).toInt() +1
                if(days == 1){
                    endDateValueText ="Last Day"
                    binding.timerText.setTextColor(ContextCompat.getColor(context,R.color.rankOrange))
                }else{
                    endDateValueText = "$days Days Left"
                    // Restores the captured colour so a row previously shown as "Last Day" loses
                    // its orange.
                    binding.timerText.setTextColor(defaultTimerColors)
                }

                binding.timerText.text = endDateValueText
                // The see-all screen receives the same labels this card shows, plus both colour
                // fields.
                binding.seeAllButton.setOnClickListener {
                    Navigation.toArenaChallengeViewAllC7(context,item.id.toString(),item.name,endDateValueText,prizeValueText,item.bgColor,item.backgroundColor)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Challenge card with a crown or coupon icon and, on the final day, a live countdown.
     */
    class ArenaChallengeHolder(val binding : ChallengeC8Binding,val context: Context) : ArenaViewHolder2(binding){
        /**
         * As in the crown card, one adapter per holder is refilled on every bind.
         */
        val adapter = ArenaChallengeAdapter();
        @SuppressLint("SetTextI18n")
        fun bind(position: Int, arenaMainResponseItem: ArrayList<ArenaMainResponseItem>) {
            val item = arenaMainResponseItem.get(position)!!

            try {

            // A new vertical layout manager is set on every bind.
            binding.recyclerViewChallengeC8.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // bgColor is passed to setData together with the items.
                adapter.setData(context,item.arenaItems,item.bgColor)
                binding.recyclerViewChallengeC8.adapter = adapter

                if (item.bgColor == "Crowns"){
                    binding.imageViewCrown.visibility = View.VISIBLE
                binding.imageViewCoupon.visibility = View.GONE
                    // The crown branch shows "You won 3/10", and the coupon branch shows "You won
                    // 3/10 Challenges" for 3 won out of 10.
                    val prizeValueText = "${item.prize_won}/${item.target_prize}"

                binding.textViewYouWon.text = String.format("You won $prizeValueText" )}else{
                    binding.imageViewCrown.visibility = View.GONE
                    binding.imageViewCoupon.visibility = View.VISIBLE
                    val prizeValueText = "${item.prize_won}/${item.target_prize} Challenges"
                    binding.textViewYouWon.text = String.format("You won $prizeValueText" )
                }

                if(item.icon.isNotEmpty()){
                    Glide.with(context)
                        .load(item.icon)
                        .apply(RequestOptions().transform(RoundedCorners(4))
                            .placeholder(R.color.grey_light)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .centerCrop()
                        .into(binding.imageViewChallengeIcon)
                }
                binding.textViewTitle.text = item.name
                binding.textViewTitle.contentDescription = item.name
                binding.textViewSubTitle.text = item.description
                binding.textViewSubTitle.contentDescription = item.description

                // Same seconds-to-milliseconds scaling and day rounding as the crown card, so
                // under a day left gives 1.
                val date= Date(item.end_time.toLong()*1000)
                val diff = date.time - System.currentTimeMillis()

                val days = TimeUnit.MILLISECONDS.toDays(diff).toInt() +1
                var endDateValueText = ""

                if(days == 1){
                    // On the last day the countdown callback keeps the text up to date
                    binding.textViewTimer.tag = item
                    // The tag holds the item bound to this view. A recycled holder overwrites or
                    // clears the tag, so callbacks from a timer started for an earlier item fail
                    // the identity check and stop changing the text.
                    Utils.countDownTimer(diff){ _, text, _ ->
                        if (binding.textViewTimer.tag === item) {
                            endDateValueText = text
                            binding.textViewTimer.text = text
                        }
                    }
                }else{
                    // Clearing the tag mutes any countdown still running from an earlier last-day
                    // bind of this view.
                    binding.textViewTimer.tag = null
                    endDateValueText = "$days Days Left"
                }

                // In the last-day branch endDateValueText is still empty here unless a callback
                // has already run, so the timer text stays blank until the countdown reports.
                binding.textViewTimer.text = endDateValueText

                // Unlike the crown card, this passes the raw end_time, description, icon and prize
                // numbers rather than formatted labels.
                binding.buttonSeeAll.setOnClickListener {
                    Navigation.toArenaChallengeViewAllC8(context,item.id.toString(),
                        item.name,item.description,item.end_time, item.bgColor, item.icon, item.target_prize.toString(),item.prize_won.toString())
                }

            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
