/*
 * Shows e-sports tournaments and series as cards in a RecyclerView, and whether an item's
 * entityType is "SERIES" decides how most of its row looks. onBindViewHolder picks the image,
 * title and date range, then works out a status label from the current clock and the item's
 * timestamps. It then fills the slot and prize views and calls bindButtons last. The status label
 * is stored as the tag of registrationStatus, and bindButtons reads that tag to choose the button
 * text. The view holder's helpers reset and fill the prize views, and its companion holds the
 * date-range formatter and the tap-to-toggle logic.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jiogamessdk.model.eSports.TotalPrizePoolItem
import com.galsavik.jiogamessdk.model.eSports.TournamentESportsResponseItem
import com.galsavik.jiogamessdk.utils.BlurBuilder
import com.galsavik.jiogamessdk.utils.Navigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.sql.Date
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Uses one view type and one row layout for every item; the context passed in serves Glide,
 * resources, strings and click navigation.
 */
class TournamentListAdapter constructor(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView by itself, and nothing in this class
     * calls a notify method, so whoever assigns it must refresh the view.
     */
    var items: List<TournamentESportsResponseItem> = emptyList()
    /**
     * One tracker is obtained per adapter and handed to every bindButtons call to log card clicks.
     */
    val appTracker = AnalyticsTracker.getInstance(context)
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as TournamentViewHolder

        // position indexes items directly, so the list must not change between getItemCount and
        // binding unless the view is notified.
        val item = items[position]


        // Series cards show the poster and other entities the thumbnail, matching the title choice
        // further down.
        var imageUrl = item.thumbnailImage
        if (item.entityType == "SERIES") {
            imageUrl = item.poster
        }

        // A 4-pixel rounded-corner bitmap transform is applied, the grey colour serves as the
        // error drawable, animation is turned off, and both source and transformed images are
        // disk-cached.
        val requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4))
            .error(R.color.grey_light)
            .dontAnimate()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)

        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced by
        // this one.
        com.bumptech.glide.Glide.with(context).load(imageUrl)
            .placeholder(R.color.grey_light)
            .apply(requestOptions)
            .into(itemHolder.gameIcon)

        // Load blur image in SecondaryBlurEffect
        GlobalScope.launch {
            // The decode and blur run on the IO dispatcher, and the result is applied on the main
            // thread because views may only be touched there. The blurred image does not depend on
            // the item, so every row ends up with the same background.
            val bitmap = withContext(Dispatchers.IO) {

                val bitmap: Bitmap =
                    BitmapFactory.decodeResource(context.resources, R.drawable.background_for_blure_effect)
                // The same radius and level pair is passed to BlurBuilder.blur in
                // setBlurBackground.
                val radius: Float = 0.1F
                val level: Float = 12.9F
                BlurBuilder.blur(context, bitmap, radius, level)
            }
            // A null result from blur leaves the row's previous background in place.
            if (bitmap != null) {
                withContext(Dispatchers.Main) {
                    val blurDrawable = BitmapDrawable(itemHolder.itemView.context.resources, bitmap)
                    itemHolder.secondaryBlur.background = blurDrawable
                }
            }
        }


        // Series show title and other entities show name.
        if (item.entityType == "SERIES") {
            itemHolder.gameName.text = item.title
        } else {
            itemHolder.gameName.text = item.name
        }

        // A missing showGameName is set as empty text, so a recycled row never keeps the previous
        // item's game name.
        itemHolder.gameNameNew.text = item.showGameName ?: ""

        /**
         * Tournament and registration times in milliseconds
         */

        val displayRegistrationStartTimeText = item.displayRegistrationStartTime
        val displayRegistrationEndTimeText = item.displayRegistrationEndTime
        val displayStartTimeText = item.displayStartTime
        val displayEndTimeText =item.displayEndTime
        // The display times are epoch seconds, and multiplying by 1000 turns them into
        // milliseconds; getTime returns that same value, so 1,700 seconds becomes 1,700,000 ms.
        val cal: Date = Date(displayStartTimeText * 1000L)
        val startTime: Long = cal.getTime()
        val cal2: Date = Date(displayEndTimeText * 1000L)
        val endTime: Long = cal2.getTime()
        val reg: Date = Date(displayRegistrationStartTimeText * 1000L)
        // regTime and regEndTime are var because the series branch below replaces them.
        var regTime: Long = reg.getTime()
        val regEnd: Date = Date(displayRegistrationEndTimeText * 1000L)
        var regEndTime: Long = regEnd.getTime()
        item.enrolled
        // Missing counts fall back to 0, which feeds both the slot check and the enroll text.
        val currentEnrollCount =item.currentEnrollCount?:0
        val maxTeams = item.maxTeams?:0
        val showEnrollCount = item.showEnrollCount


        // Formats in the device locale, while formatDateRange parses the result with an English
        // MM/dd/yyyy pattern.
        val sdf: DateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())


        if (item.entityType == "SERIES") {

            // Series use their own start and end time in place of the registration window
            val cal: Date = Date(item.startTime * 1000L)
            // Only the registration window is replaced. startTime and endTime still come from the
            // display times, so the LIVE check below uses them for series too.
            regTime = cal.getTime()
            val cal2: Date = Date(item.endTime * 1000L)
            regEndTime = cal2.getTime()
            // For a series, the shown range spans its own start and end times, formatted to
            // MM/dd/yyyy strings and then rewritten by formatDateRange.
            val startDateStr = sdf.format(regTime)
            val endDateStr = sdf.format(regEndTime)
            val formattedDateRange = TournamentViewHolder.formatDateRange(startDateStr, endDateStr)
            itemHolder.registrationStatus.text = formattedDateRange


        } else {


            // Non-series items show the tournament's start and end dates, not the registration
            // window.
            val startDateStr = sdf.format(startTime)
            val endDateStr = sdf.format(endTime)
            val formattedDateRange = TournamentViewHolder.formatDateRange(startDateStr, endDateStr)
            itemHolder.registrationStatus.text = formattedDateRange
        }

        /**
         * Update card color based on registration status
         */
        val currentTime = System.currentTimeMillis()
        // Branches are tried in order. An item whose registration has not begun is "Upcoming" even
        // if its play window has started, and when the registration and play windows overlap,
        // "Registration open" wins over "LIVE".
        val statusText = when {
            regTime > currentTime -> {
                itemHolder.registrationCard.background.setColorFilter(
                    PorterDuffColorFilter(
                        androidx.core.content.ContextCompat.getColor(
                            context,
                            R.color.status_green
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                )
                "Upcoming"
            }
            // Both windows leave out their own first and last millisecond, since (x + 1) until y
            // covers x+1 to y-1. With registration from 1,000,000 to 2,000,000 ms, a now of
            // 1,500,000 gives "Registration open", while exactly 1,000,000 or 2,000,000 falls
            // through.
            currentTime in (regTime + 1) until regEndTime -> {
                itemHolder.registrationCard.background.setColorFilter(
                    PorterDuffColorFilter(
                        androidx.core.content.ContextCompat.getColor(
                            context,
                            R.color.status_green
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                )
                "Registration open"
            }
            currentTime in (startTime + 1) until endTime -> {
                itemHolder.registrationCard.background.setColorFilter(
                    PorterDuffColorFilter(
                        androidx.core.content.ContextCompat.getColor(
                            context,
                            R.color.status_green
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                )
                "LIVE"
            }

            else -> {
                // Once registration has closed, an end time not yet passed gives "Registration
                // closed" and a passed one gives "Tournament Ended". For example, with
                // registration at 1,000,000–2,000,000 and play at 3,000,000–4,000,000, now
                // 2,500,000 gives "Registration closed" and now 5,000,000 gives "Tournament
                // Ended".
                if (regEndTime < currentTime) {
                    itemHolder.registrationCard.background.setColorFilter(
                        PorterDuffColorFilter(
                            androidx.core.content.ContextCompat.getColor(
                                context,
                                R.color.red_end_color
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    )
                    if (endTime >= currentTime) {
                        "Registration closed"
                    } else {
                        "Tournament Ended"
                    }
                } else {
                    // Reached when now sits exactly on regTime or regEndTime, or when the
                    // registration end precedes its start, and neither window matched; the label
                    // is then "Tournament Ended".
                    itemHolder.registrationCard.background.setColorFilter(
                        PorterDuffColorFilter(
                            androidx.core.content.ContextCompat.getColor(
                                context,
                                R.color.status_green
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    )
                   "Tournament Ended"
                }

            }
        }


        // bindButtons reads this tag to pick the register button text.
        itemHolder.registrationStatus.tag = statusText
        // This tint is applied after the when and so replaces the tint set inside it; only
        // "Tournament Ended" ends up red.
        val statusCardColor = when (statusText) {
            "Tournament Ended" -> R.color.red_end_color
            "Registration open","Registration closed", "Upcoming","LIVE" -> R.color.status_green
            else -> R.color.status_green
        }

        // SRC_ATOP paints the colour over the card background's existing pixels only, so the card
        // keeps its shape.
        itemHolder.registrationCard.background.setColorFilter(
            PorterDuffColorFilter(
                androidx.core.content.ContextCompat.getColor(context, statusCardColor), PorterDuff.Mode.SRC_ATOP
            )
        )

        /**
         * Updating card for tournament slots and seriesIcon
         */

        val entityType = item.entityType
        val membersPerTeam = item.membersPerTeam


        // Visibilities are reset to shown first because a recycled row may have had them hidden by
        // an earlier item.
        itemHolder.slotsText.visibility = View.VISIBLE
        if (entityType == "SERIES") {
            itemHolder.seriesAndSlotsCard.visibility = View.VISIBLE
            itemHolder.seriesIcon.visibility = View.VISIBLE
            itemHolder.slotsText.text = "Series"
            val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.series_icon)
            itemHolder.seriesIcon.setImageDrawable(drawable)
        } else {
            itemHolder.seriesAndSlotsCard.visibility = View.VISIBLE
            itemHolder.seriesIcon.visibility = View.VISIBLE
            // A null showEnrollCount counts as not true, so the slot card is hidden only when
            // maxTeams is 0 and the count is not requested. maxTeams 0 with showEnrollCount true
            // still shows the enroll text with the current count and 0.
            if( maxTeams == 0 &&  showEnrollCount != true ){
                itemHolder.slotsText.visibility = View.GONE
                itemHolder.seriesAndSlotsCard.visibility = View.GONE
            }else{
                // More than one member per team picks the group icon; a null value or 1 picks the
                // single-person icon.
                val icon = if (membersPerTeam!=null && membersPerTeam > 1) R.drawable.group_icon_green else R.drawable.single_person_icon
                val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, icon)
                itemHolder.seriesIcon.setImageDrawable(drawable)
                // enroll_count is formatted with the current count first and the team cap second,
                // for example 12 and 64.
                val enrollText = context.getString(R.string.enroll_count,currentEnrollCount,maxTeams)
                itemHolder.slotsText.text = enrollText
            }
        }
        /**
         * Update card for tournament CurrencyType or seriesWinner/Button and click listener
         */
        if (item.entityType == "SERIES") {
            // Series show only the prizePool string in crownText. Every prize view is hidden
            // first, then the layout and crownText are turned back on while the crown icon stays
            // hidden.
            itemHolder.hideCurrencyViews()
            itemHolder.currencyTypeLayout.visibility = View.VISIBLE
            itemHolder.crownIcon.visibility = View.GONE
            itemHolder.crownText.visibility = View.VISIBLE
            itemHolder.crownText.text = item.prizePool
        }else{
            // isNullOrEmpty already yields a Boolean, so a null or empty totalPrizePool hides the
            // whole prize layout.
            if( item.totalPrizePool.isNullOrEmpty()?:true ){
                itemHolder.currencyTypeLayout.visibility = View.GONE
            }else{
                itemHolder.currencyTypeLayout.visibility = View.VISIBLE

                val totalPrizePool = item.totalPrizePool
                val prizePool = item.prizePool
                if (!totalPrizePool.isNullOrEmpty()) {
                    // Two or more entries go to the tap-to-toggle view, and exactly one goes to
                    // bindSinglePrize, which shows its value right away. prizePool is used only
                    // for a single CouponCDS entry.
                    if (totalPrizePool.size > 1) {
                        // Currencies bind karne wala function
                        itemHolder.bindCurrencies(totalPrizePool)
                    } else {
                        // Agar ek currency hai toh ye sirf usko show kare
                        itemHolder.bindSinglePrize(totalPrizePool[0], prizePool)
                    }
                } else {
                    itemHolder.hideCurrencyViews()
                }
            }

        }

        /**
         *  click listener on bottom card
         */
        itemHolder.bindButtons(item, context,position, appTracker)

    }

    /**
     * The row is inflated with the parent for layout params but not attached, because RecyclerView
     * attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_e_sports_tournament_list, parent, false)
        return TournamentViewHolder(view)
    }

    /**
     * Looks up every row view once at creation. The bind helpers only change visibility, text,
     * icons and listeners on these views, so each bind must reset whatever a previous item set.
     */
    class TournamentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameIcon: ImageView = itemView.findViewById(R.id.imageView_gameIcon_esp)
        /**
         * Receives the blurred bitmap that onBindViewHolder sets asynchronously.
         */
        internal val secondaryBlur: View = itemView.findViewById(R.id.viewSecondaryBlur)

        internal val registrationCard: CardView = itemView.findViewById(R.id.cardViewRegistration)
        internal val registrationStatus: TextView =
            itemView.findViewById(R.id.textViewRegistrationStatus)

        internal val seriesAndSlotsCard: CardView =
            itemView.findViewById(R.id.cardViewSeriesAndSlots)
        internal val seriesIcon: ImageView = itemView.findViewById(R.id.seriesIcon)
        internal val slotsText: TextView = itemView.findViewById(R.id.textViewSlots)

        internal val currencyTypeLayout: LinearLayout =
            itemView.findViewById(R.id.linearLayoutCurrencyType)
        internal val crownIcon: ImageView = itemView.findViewById(R.id.imageViewCurrencyTypeCrown)
        internal val couponIcon: ImageView =
            itemView.findViewById(R.id.imageViewCurrencyTypeCoupon)
        internal val inrIcon: ImageView =
            itemView.findViewById(R.id.imageViewCurrencyTypeInr)
        internal val crownText: TextView = itemView.findViewById(R.id.textviewCurrencyCrown)

        internal val currencyText: TextView = itemView.findViewById(R.id.textviewCurrency)
        internal val couponText: TextView = itemView.findViewById(R.id.textviewCurrencyCoupon)
        internal val gameNameLayout: LinearLayout =
            itemView.findViewById(R.id.linearLayoutGameName)
        internal val gameNameNew: TextView = itemView.findViewById(R.id.textViewGameNameNew)
        internal val gameName: TextView = itemView.findViewById(R.id.textViewGameName)

        internal val registerButton: CardView = itemView.findViewById(R.id.buttonRegister)
        internal val registerButtonText: TextView =
            itemView.findViewById(R.id.buttonRegisterText)

        internal val seriesWinnerLayout: LinearLayout =
            itemView.findViewById(R.id.cardViewSeriesWinner)
        internal val winnerText: TextView = itemView.findViewById(R.id.textViewWinner)
        internal val seriesButton: CardView = itemView.findViewById(R.id.cardViewSeriesButton)

        /**
         * Series rows get the winners layout and series button, and other rows get the register
         * button. In both cases the button and gameIcon share one listener that logs the click and
         * opens a share link built from a code and an id. Listeners are replaced on every bind, so
         * a recycled row always points at its current item.
         */
        fun bindButtons(
            item: TournamentESportsResponseItem,
            context: Context,
            position: Int,
            appTracker: AnalyticsTracker
        ) {
            if (item.entityType == "SERIES") {
                // If series
                registerButton.visibility = View.GONE
                seriesWinnerLayout.visibility = View.VISIBLE
                seriesButton.visibility = View.VISIBLE
                // totalWinners is turned into text followed by " Winners", so 10 gives "10
                // Winners".
                winnerText.text = "${item.totalWinners.toString()} Winners"

                val webUrl = "https://play.games.example/"
                val action = "play/share"
                // Series links use this code with seriesId, while tournament links below use a
                // different code with tournamentId.
                val code = 6302
                val id = item.seriesId

                val eventType = context.getString(R.string.e_clk)
                val viewType = context.getString(R.string.g_hmtc_ti)
                // typeCode is derived from the view type and the row position through
                // NumberFormatUtils. It is worked out once here and captured by both listeners.
                val typeCode = NumberFormatUtils.addAndFormat(viewType, "context.getString(R.string.g_hmtc_ti)", position, 1)
                val entityType = ""
                // The logged entity id is the tournamentId, or "0" when that is null, while the
                // link uses seriesId. itemType is "S" only on this branch.
                val entityId = (item.tournamentId ?: 0).toString()
                val itemType = "S"

                // The link joins the base URL, the action path and a query of code and id; string
                // interpolation renders a null id as "null".
                val webs = "$webUrl$action?code=$code&id=$id"
                seriesButton.setOnClickListener {
                    appTracker.markClickEvent(eventType, viewType, typeCode, entityType, entityId,"", itemType)
                    Navigation.toAnywhere(context, webs)
                }
                gameIcon.setOnClickListener {
                    appTracker.markClickEvent(eventType, viewType, typeCode, entityType, entityId,"", itemType)
                    Navigation.toAnywhere(context, webs)
                }
            } else {
                // If not series
                registerButton.visibility = View.VISIBLE
                seriesWinnerLayout.visibility = View.GONE
                seriesButton.visibility = View.GONE
                // This reads the status tag written earlier in onBindViewHolder, so bindButtons
                // must run after the registrationStatus tag has been set for this item. Otherwise
                // the label would reflect the row's previous binding.
                if (registrationStatus.tag == "Registration open") {
                    // Every status other than "Registration open" and "Tournament Ended", such as
                    // "Upcoming", "LIVE" or "Registration closed", falls to the view-tournament
                    // text.
                    registerButtonText.text = context.getString(R.string.register_now)
                } else if (registrationStatus.tag == "Tournament Ended") {
                    registerButtonText.text = context.getString(R.string.show_result)
                } else {
                    registerButtonText.text = context.getString(R.string.view_tournament)
                }

                val webUrl = "https://play.games.example/"
                val action = "play/share"
                val code = 6300
                val id = item.tournamentId

                val eventType = context.getString(R.string.e_clk)
                val viewType = context.getString(R.string.g_hmtc_ti)
                val typeCode = NumberFormatUtils.addAndFormat(viewType, "context.getString(R.string.g_hmtc_ti)", position, 1)
                val entityType = ""
                // Logs "0" for a missing tournamentId, while the link below still interpolates the
                // raw id.
                val entityId = (id ?: 0).toString()
                val itemType = ""

                val webs = "$webUrl$action?code=$code&id=$id"
                registerButton.setOnClickListener {
                    appTracker.markClickEvent(eventType, viewType, typeCode, entityType, entityId,"", itemType)
                    Navigation.toAnywhere(context, webs)
                }
                gameIcon.setOnClickListener {
                    appTracker.markClickEvent(eventType, viewType, typeCode, entityType, entityId,"", itemType)
                    Navigation.toAnywhere(context, webs)
                }
            }
        }

        /**
         * Every prize view is hidden first, then each entry shows only its icon. The matching text
         * views are collected and stay hidden until the layout is tapped, which flips them all
         * through toggleVisibility.
         */
        fun bindCurrencies(currencies: ArrayList<TotalPrizePoolItem>) {
            hideCurrencyViews()
            val visibleTextViews = mutableListOf<TextView>()

            currencyTypeLayout.visibility = View.VISIBLE

            // Each entry becomes a type and a value string. The value goes through toString, so a
            // null value yields "null". Types other than "Crowns", "CouponCDS" and "INR" show
            // nothing.
            val currencyList = currencies.map { currencyInfo ->
                val currencyType = currencyInfo?.currencyType
                val currencyValue = currencyInfo?.value
                mapOf(
                    "currencyType" to currencyType,
                    "currencyValue" to currencyValue.toString()
                )
            }
            currencyList.forEach { map ->
                val currencyType = map["currencyType"]
                val currencyValue = map["currencyValue"]

                when (currencyType) {
                    "Crowns" -> {
                        visibleTextViews.add(crownText)
                        crownIcon.visibility = View.VISIBLE

                        var crownValue = currencyValue
                        if (crownValue != null) {
                            // The decimal part is cut off, not rounded: "1500.75" becomes "1500".
                            if (crownValue.contains(".")) {
                                crownValue = crownValue.substringBefore(".")
                            }
                        }
                        crownText.text = crownValue
                    }
                    "CouponCDS" -> {
                        // Coupons show only their icon; the text is blanked, so toggling reveals
                        // an empty view.
                        visibleTextViews.add(couponText)
                        couponIcon.visibility = View.VISIBLE
                        couponText.text = ""
                    }
                    "INR" -> { // Handling INR
                        visibleTextViews.add(currencyText)
                        inrIcon.visibility = View.VISIBLE
                        // "250.5" becomes "250 INR" and "300" becomes "300 INR".
                        val currencyTextValue = if (currencyValue != null && currencyValue.contains(".")) {
                            "${currencyValue.substringBefore(".")} INR"
                        } else {
                            "$currencyValue INR"
                        }
                        currencyText.text = currencyTextValue
                    }
                }
            }
            // The listener captures this call's list, and hideCurrencyViews clears it before the
            // next bind. A type listed twice adds its text view twice, so one tap flips it twice
            // and leaves it as it was.
            currencyTypeLayout.setOnClickListener {
                toggleVisibility(visibleTextViews,currencyTypeLayout)
            }
        }

        companion object{

            /**
             * Toggles the visibility of a list of TextViews.
             * If the currencyTypeLayout is clicked, this function toggles visibility of the TextViews.
             */
            fun toggleVisibility(textViewsCurrencyList: MutableList<TextView>,currencyTypeLayout: View) {
                // On an empty list a tap does nothing. Each view flips on its own, so views that
                // start in different states stay opposite.
                if (!textViewsCurrencyList.isEmpty()){
                    for (textView in textViewsCurrencyList) {
                        textView.visibility = if (textView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                }

            }

            /**
             * Parses both MM/dd/yyyy strings in English and builds a short label from day, short
             * month name and year. A null parse leaves that calendar at the current time. Days 5
             * and 9 of one month and year give "5 - 9", then the month, an apostrophe, a comma and
             * the year.
             */
            fun formatDateRange(startDateStr: String, endDateStr: String): String {
                val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
                val calendarStart = Calendar.getInstance()
                val calendarEnd = Calendar.getInstance()
                val parsedStartDate = dateFormat.parse(startDateStr)
                val parsedEndDate = dateFormat.parse(endDateStr)

                if (parsedStartDate != null) {
                    calendarStart.time = parsedStartDate
                }
                if (parsedEndDate != null) {
                    calendarEnd.time = parsedEndDate
                }

                val startDay = calendarStart[Calendar.DAY_OF_MONTH]
                val startMonth = calendarStart.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
                val startYear = calendarStart[Calendar.YEAR]
                val endDay = calendarEnd[Calendar.DAY_OF_MONTH]
                val endMonth = calendarEnd.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
                val endYear = calendarEnd[Calendar.YEAR]

                // Checks run from narrowest to widest. The third branch compares only the month
                // and not the year, so the same month in two years keeps one month name, while any
                // other pair falls to the last branch and writes both full dates.
                return when {
                    // Same day and month and Year
                    startDay == endDay && startMonth == endMonth && startYear == endYear -> {
                        "$startDay $startMonth', $startYear"
                    }
                    // Same month and same Year,if date is different to display different date
                    startMonth == endMonth && startYear == endYear -> {
                        "$startDay - $endDay $startMonth', $startYear"
                    }
                    // Same month but different years
                    startMonth == endMonth -> {
                        "$startDay - $endDay $startMonth', $startYear - $endYear"
                    }
                    // different months
                    else -> {
                        "$startDay $startMonth' $startYear - $endDay $endMonth' $endYear"
                    }
                }
            }

            /**
             * Sets a blurred background image for the provided view holder.
             */
            fun setBlurBackground(holder: TournamentViewHolder, context: Context) {
                // Does the same decode and blur as the coroutine in onBindViewHolder, but on the
                // calling thread, so a main-thread caller waits for the whole blur.
                val bitmap: Bitmap =
                    BitmapFactory.decodeResource(context.resources, R.drawable.background_for_blure_effect)
                val radius: Float = 0.1F
                val level: Float = 12.9F
                val resultBitmap = BlurBuilder.blur(context, bitmap, radius, level)
                val blurDrawable = BitmapDrawable(context.resources, resultBitmap)

                holder.secondaryBlur.background = blurDrawable
            }
        }
        /**
         * Shows one prize entry in currencyText straight away, with no tap toggle; a null entry
         * only hides every prize view.
         */
        fun bindSinglePrize(
            prize: TotalPrizePoolItem?,
            totalPrizeMoney: String?,
        ) {
            if (prize == null){
                hideCurrencyViews()
                return
            }
            val currencyType = prize.currencyType
            // Beyond hiding views, this also removes any toggle listener that bindCurrencies left
            // on a recycled row.
            hideCurrencyViews()
            currencyText.visibility = View.VISIBLE

            currencyTypeLayout.visibility = View.VISIBLE
            when (currencyType) {
                "Crowns" -> {
                    // Crown values go into currencyText rather than crownText and are cut at the
                    // decimal point, so "2000.0" shows "2000".
                    crownIcon.visibility = View.VISIBLE
                    val displayValue = "${prize.value}"
                    val formattedValue = if (displayValue.contains(".")) {
                        displayValue.substringBefore(".")
                    } else {
                        displayValue
                    }
                    currencyText.text = formattedValue
                }
                "CouponCDS" -> {
                    couponIcon.visibility = View.VISIBLE
                    // A coupon shows the item's prizePool string; when that is null or empty, the
                    // text is hidden and only the coupon icon stays.
                    if (!totalPrizeMoney.isNullOrEmpty() && totalPrizeMoney.isNotEmpty()){
                        currencyText.text =
                            totalPrizeMoney
                    } else {
                        currencyText.visibility = View.GONE
                    }
                }
                "INR" -> {
                    inrIcon.visibility = View.VISIBLE
                    // Uses the same decimal cut as crowns and appends " INR", so "499.99" shows
                    // "499 INR".
                    val displayValue = "${prize.value}"
                    val formattedValue = if (displayValue.contains(".")) {
                        "${displayValue.substringBefore(".")} INR"
                    } else {
                        "$displayValue INR"
                    }
                    currencyText.text = formattedValue
                }
            }
        }

        /**
         * Hides every prize text and icon but leaves currencyTypeLayout itself unchanged, so
         * callers set its visibility afterwards.
         */
        fun hideCurrencyViews() {
            // Clearing the listener stops a recycled row from toggling views collected for an
            // earlier item.
            currencyTypeLayout.setOnClickListener(null)
            // TextViews
            arrayOf(
                currencyText,
                crownText,
                couponText,
            ).forEach {
                it.visibility = View.GONE
            }
            arrayOf(
                crownIcon,
                couponIcon,
                inrIcon,
            ).forEach {
                it.visibility = View.GONE
            }
        }
    }
}
