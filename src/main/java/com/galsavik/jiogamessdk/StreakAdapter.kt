/*
 * Shows up to six daily-streak cards, each sized to a third of the screen width, and styles each
 * card as a past, current or upcoming day by comparing its position with currentDay.
 * onCreateViewHolder sizes every card from the display metrics. onBindViewHolder passes the list
 * item, possibly null, and its position to StreakViewHolder.bindItem. The claim button on today's
 * card calls back into the hosting PelvoRixActivity through onClaimClicked, which works only
 * because the stored context is that activity.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity
import com.galsavik.jiogamessdk.model.pelvoRix.streakResponse.CurrStreakItem

/**
 * currentDay is compared with 0-based positions. With currentDay 2, positions 0 and 1 are past
 * days, position 2 is today, and positions 3 to 5 are upcoming.
 */
class StreakAdapter(context: PelvoRixActivity, val streakItems: List<CurrStreakItem?>?, crowns:Int, val currentDay: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Context, but it always holds the PelvoRixActivity passed in, so the cast back in
     * onClaimClicked succeeds.
     */
    val context: Context = context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list yields a null item, which bindItem fills with the defaults 0 and "Crowns".
        val item = streakItems?.get(position)
        (holder as StreakViewHolder).setIsRecyclable(false)
        // The holder is marked non-recyclable first because bindItem only ever makes views visible
        // and never hides them. A reused holder would otherwise keep views from an earlier day.
        holder.bindItem(item,context,position, currentDay)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_streak, parent, false)
        val cardView = view as CardView
        val mMarginDp = 8 // change as needed
        // horizontal space reserved around the three cards of a row
        val mMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((mMarginDp) * 2 + (mMarginDp) * 5 + 3).toFloat(), cardView.resources.displayMetrics).toInt()
        // For example, 8 dp gives 8*2 + 8*5 + 3 = 59 dp reserved, which is 177 px at density 3. A
        // 1080 px screen then gets cards (1080 - 177) / 3 = 301 px wide, and the height below is
        // 301 / 0.67973856209 ≈ 442 px, computed from the same integer width.
        cardView.layoutParams.width = (context.resources.displayMetrics.widthPixels - mMarginPx) / 3
        // height derived from the card's width/height ratio
        cardView.layoutParams.height = (((context.resources.displayMetrics.widthPixels - mMarginPx) / 3)/0.67973856209).toInt()
        // The card gets 4 dp on each side and none above or below; the 0 dp conversions return 0
        // px.
        val marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, cardView.resources.displayMetrics).toInt()
        val marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, cardView.resources.displayMetrics).toInt()
        val marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, cardView.resources.displayMetrics).toInt()
        val marginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, cardView.resources.displayMetrics).toInt()

        // The inflated params must be MarginLayoutParams for this cast; setting them back on the
        // view applies the new margins.
        val lp = cardView.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(marginStart, marginTop, marginEnd, marginBottom)
        view.setLayoutParams(lp)
        return StreakViewHolder(view)
    }

    /**
     * A null list reports six rows, each bound with a null item, while a list of three reports
     * three rows.
     */
    override fun getItemCount(): Int {
        // The seventh day is the bonus card outside this list, so at most six days show here.
        return minOf(streakItems?.size ?: 6, 6)
    }

    class StreakViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(item:CurrStreakItem?,context: Context,pos:Int,currentDay:Int) {

            val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_parent)
            val textViewDay = itemView.findViewById<TextView>(R.id.textView_day)
            val textViewMessage = itemView.findViewById<TextView>(R.id.textView_message)
            val buttonClaim = itemView.findViewById<Button>(R.id.button_claim)
            val buttonClaimDisabled = itemView.findViewById<Button>(R.id.button_claim_disabled)
            val imageViewGift = itemView.findViewById<ImageView>(R.id.imageView_gift)
            val imageViewWatched = itemView.findViewById<ImageView>(R.id.imageView_watched)
            val floatingBackground = itemView.findViewById<FloatingActionButton>(R.id.floating_background)
            val viewQuarter = itemView.findViewById<View>(R.id.view_quarter)
            val imageViewCheck = itemView.findViewById<ImageView>(R.id.imageView_check)
            val commonText = "Win upto"
            // Only the first entry of value and of maxRewardValue is read. A missing item or
            // missing reward data falls back to 0 crowns and the "Crowns" label.
            val crowns = item?.value?.get(0)?.currencyValue?:0
            val maxCrowns = item?.maxRewardValue?.get(0)?.currencyValue?:0
            val currencyType = item?.maxRewardValue?.get(0)?.currencyType?: "Crowns"
            // Today's card shows "Today". If claimed, it shows the amount won and a disabled
            // button; if not, it shows the maximum reward and a live claim button.
            if(currentDay == pos) {
                imageViewGift.visibility = View.VISIBLE
                floatingBackground.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
                constraintLayout.setBackgroundResource(R.drawable.gradiant_claimed)
                textViewDay.text = context.getString(R.string.today)
                if (item?.isClaimed == true) {
                    viewQuarter.visibility = View.VISIBLE
                    imageViewCheck.visibility = View.VISIBLE
                    buttonClaimDisabled.visibility = View.VISIBLE
                    textViewMessage.text = "You won $crowns\n$currencyType!"
                } else {
                    buttonClaim.visibility = View.VISIBLE
                    textViewMessage.text = "$commonText $maxCrowns\n${currencyType}"
                    // The click passes currentDay, which equals pos in this branch, so the claim
                    // is for this card's day.
                    buttonClaim.setOnClickListener {
                        onClaimClicked(
                            buttonClaim,
                            buttonClaimDisabled,
                            context,
                            currentDay,
                            it
                        )
                    }
                }
            } else if(pos < currentDay) {
                // Past days are labelled 1-based, so pos 0 shows "Day 1". They always show the won
                // amount and the check, whatever isClaimed says.
                val dayText = "Day ${pos + 1}"
                viewQuarter.visibility = View.VISIBLE
                imageViewCheck.visibility = View.VISIBLE
                imageViewWatched.visibility = View.VISIBLE
                Glide.with(context).load("https://assets.example/MiniApp/assets/won_crown.webp").placeholder(R.color.grey_light).into(imageViewWatched)
                textViewDay.text = dayText
                textViewMessage.text = "You won $crowns\n$currencyType !"
                buttonClaimDisabled.visibility = View.VISIBLE
                floatingBackground.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#000000"))
            } else {
                // Upcoming days show only the maximum reward with the gift image and no button.
                val dayText = "Day ${pos + 1}"
                textViewMessage.text = "$commonText $maxCrowns\n${currencyType}"
                textViewDay.text = dayText
                imageViewGift.visibility = View.VISIBLE
                floatingBackground.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
            }
        }

        companion object {
            /**
             * Swaps the live button for the disabled one before calling
             * PelvoRixActivity.claimReward for day clikc, so the hidden button cannot start a
             * second claim. context must be a PelvoRixActivity, or the cast throws.
             */
            fun onClaimClicked(buttonClaim:Button,buttonClaimDisabled:Button,context:Context,
                               clikc:Int,textViewMessage: View) {
                buttonClaim.visibility = View.GONE
                buttonClaimDisabled.visibility = View.VISIBLE
                (context as PelvoRixActivity).claimReward("POLICY_REWARD_SCRATCHCARD_DEFAULT",clikc)
            }
        }
    }
}
