/*
 * Shows an exit-confirmation dialog. When `Utils.recommendedGames` is set, it also fills up to six
 * image slots with the recommended games' square icons through Glide and wires each slot to start
 * its game through the host activity. `onCreateView` inflates the layout and builds the binding
 * from required children. `onViewCreated` then casts the activity to `ClickEvents`, lays out the
 * slots and attaches the exit and continue listeners. The host stores the game id and flag through
 * `setValue`; the exit button hands them back unchanged. `show` adds the fragment with
 * `commitAllowingStateLoss` and swallows any exception.
 */
package com.galsavik.jiogamessdk.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.CustomAlertDialogBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.utils.Utils
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Needs a host activity that implements `ClickEvents`. The cast in `onViewCreated` throws
 * `ClassCastException` otherwise.
 */
class CustomExitAlertDialogFragment : DialogFragment() {
    /**
     * Set once in `onCreateView`. Reading `binding` before that throws a `NullPointerException`
     * from the `!!`.
     */
    private var _binding: CustomAlertDialogBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in `onViewCreated`. Both listeners call it with a safe call, so while it is null a
     * tap only dismisses the dialog.
     */
    private var clickEvents: ClickEvents? = null
    /**
     * Stays empty and `false` until `setValue` runs. The exit button sends whatever these hold at
     * the moment of the tap.
     */
    private var mGameId: String = ""
    private var mGameInfo: Boolean = false
    /**
     * Set transparent background of the dialog
     */
    private fun setWindowsParams() {
        // Runs from `onStart` because the dialog's window exists by then. With a transparent
        // window only the layout's own shapes are drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * `DialogFragment` applies this style when it builds the dialog.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_custom_alert_dialog, container, false)

        // Looks up a view that the layout must contain and fails with its resource name otherwise
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

                // Each lookup throws with the missing resource name, so a layout without any of
                // these ids fails here and not later at first use.
                val imageViewRecommendedGame1: ImageView = requireChild(R.id.imageViewRecommendedGame1)
                val imageViewRecommendedGame2: ImageView = requireChild(R.id.imageViewRecommendedGame2)
                val imageViewRecommendedGame3: ImageView = requireChild(R.id.imageViewRecommendedGame3)
                val imageViewRecommendedGame4: ImageView = requireChild(R.id.imageViewRecommendedGame4)
                val imageViewRecommendedGame5: ImageView = requireChild(R.id.imageViewRecommendedGame5)
                val imageViewRecommendedGame6: ImageView = requireChild(R.id.imageViewRecommendedGame6)
                val linearLayoutBottom: LinearLayout = requireChild(R.id.linearLayoutBottom)
                val linearLayoutTop: LinearLayout = requireChild(R.id.linearLayoutTop)
                val textViewContinue: TextView = requireChild(R.id.textView_continue)
                val textViewDialogTitle: TextView = requireChild(R.id.textView_dialogTitle)
                val textViewExit: TextView = requireChild(R.id.textView_exit)
                // `view_border` is only checked for presence; it is not kept in the binding.
                requireChild<View>(R.id.view_border)
                // The cast needs the layout's root to be a `ConstraintLayout`, otherwise it throws
                // `ClassCastException`. The children are passed in the order the binding's
                // constructor takes them.
                _binding =
                    CustomAlertDialogBinding(
                        view as ConstraintLayout,
                        imageViewRecommendedGame1,
                        imageViewRecommendedGame2,
                        imageViewRecommendedGame3,
                        imageViewRecommendedGame4,
                        imageViewRecommendedGame5,
                        imageViewRecommendedGame6,
                        linearLayoutBottom,
                        linearLayoutTop,
                        textViewContinue,
                        textViewDialogTitle,
                        textViewExit,
                    )


        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setWindowsParams()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickEvents = activity as ClickEvents
        // The safe call logs "null" when there is no list instead of throwing.
        Utils.log(1, "CustomAlertDialogFragment.kt", "the recommended game size:" + Utils.recommendedGames?.size)
        // A non-null list shows the recommendation rows. A null list takes the else branch below
        // and shows only a plain question.
        if (Utils.recommendedGames != null) {
            binding.linearLayoutBottom.visibility = View.VISIBLE
            binding.linearLayoutTop.visibility = View.VISIBLE
            // The bottom row holds slots 4 to 6, so it is hidden when three or fewer games exist.
            // For example, a size of 3 shows only the top row. A size of 4 keeps both rows, and
            // slots 5 and 6 then get no image and no listener.
            if (Utils.recommendedGames == null || Utils.recommendedGames!!.size <= 3) {
                binding.linearLayoutBottom.visibility = View.GONE
            }
            Utils.log(1, "GamePlayActivity.kt", "recommendedGames: " + Utils.recommendedGames)
            // `index` picks the slot. Entries past the sixth (`index` 6 and up) match no branch
            // and are skipped.
            var index = 0
            for (value in Utils.recommendedGames!!) {
                when (index) {
                    0 -> {
                        var icon: String
                        var iconUrl: String
                        iconUrl = ""
                        // An entry with a null or empty size list never loads an image, and its
                        // listener gets an empty icon URL.
                        if (value?.availableIconSizes != null && value.availableIconSizes!!.isNotEmpty()) {
                            // Icon sizes are scanned in order until the "square" one, so the click
                            // listener receives the icon that Glide loaded; without a square entry
                            // iconUrl keeps the image of the last entry.
                            for (value in value.availableIconSizes) {
                                // A missing entry or image yields an empty iconUrl, so iconUrl is
                                // never null.
                                iconUrl = value?.image?.toString().orEmpty()
                                icon = value?.name.orEmpty()
                                if (icon == "square") {
                                    val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(4))
                                    Glide.with(this)
                                        .load(iconUrl)
                                        .centerCrop()
                                        .apply(requestOptions.error(R.color.grey_light))
                                        .placeholder(R.color.grey_light)
                                        .into(binding.imageViewRecommendedGame1)
                                    break
                                }
                            }
                        }
                        // A null entry yields an empty id and URL and orientation 0, and its slot
                        // still gets a listener with these values.
                        val gameId: String = value?.gameId.orEmpty()
                        val orientation: Int = value?.orientation ?: 0
                        val gameUrl: String = value?.livePlayUrl.orEmpty()

                        // The icon URL is wrapped in a `Ref.ObjectRef` so the listener receives
                        // the URL fixed at this point. Later passes of the loop use their own
                        // locals.
                        val iconUrlRef = Ref.ObjectRef<String>()
                        iconUrlRef.element = iconUrl

                        // Replaces any earlier listener on this view. A tap reports this game and
                        // then dismisses the dialog.
                        binding.imageViewRecommendedGame1.setOnClickListener(ExitDialogClickListener(gameId, gameUrl, orientation, iconUrlRef))

                    }
                    // Slots 2 to 6 repeat slot 1's steps on their own image view. The icon URL is
                    // the square entry's image, or the last entry's image when no square exists.
                    1 -> {
                        var iconUrl = ""
                        if (value?.availableIconSizes != null && value.availableIconSizes!!.isNotEmpty()) {
                            for (value in value.availableIconSizes) {
                                iconUrl = value?.image?.toString().orEmpty()
                                if (value?.name.orEmpty() == "square") {
                                    val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(4))
                                    Glide.with(this)
                                        .load(iconUrl)
                                        .centerCrop()
                                        .apply(requestOptions.error(R.color.grey_light))
                                        .placeholder(R.color.grey_light)
                                        .into(binding.imageViewRecommendedGame2)
                                    break
                                }
                            }
                        }
                        val gameId: String = value?.gameId.orEmpty()
                        val orientation: Int = value?.orientation ?: 0
                        val gameUrl: String = value?.livePlayUrl.orEmpty()
                        // `also` fills the wrapper inline, the same as the two steps used for slot
                        // 1.
                        binding.imageViewRecommendedGame2.setOnClickListener(ExitDialogClickListener(gameId, gameUrl, orientation, Ref.ObjectRef<String>().also { it.element = iconUrl }))
                    }
                    2 -> {
                        var iconUrl = ""
                        if (value?.availableIconSizes != null && value.availableIconSizes!!.isNotEmpty()) {
                            for (value in value.availableIconSizes) {
                                iconUrl = value?.image?.toString().orEmpty()
                                if (value?.name.orEmpty() == "square") {
                                    val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(4))
                                    Glide.with(this)
                                        .load(iconUrl)
                                        .centerCrop()
                                        .apply(requestOptions.error(R.color.grey_light))
                                        .placeholder(R.color.grey_light)
                                        .into(binding.imageViewRecommendedGame3)
                                    break
                                }
                            }
                        }
                        val gameId: String = value?.gameId.orEmpty()
                        val orientation: Int = value?.orientation ?: 0
                        val gameUrl: String = value?.livePlayUrl.orEmpty()
                        binding.imageViewRecommendedGame3.setOnClickListener(ExitDialogClickListener(gameId, gameUrl, orientation, Ref.ObjectRef<String>().also { it.element = iconUrl }))
                    }
                    3 -> {
                        var iconUrl = ""
                        if (value?.availableIconSizes != null && value.availableIconSizes!!.isNotEmpty()) {
                            for (value in value.availableIconSizes) {
                                iconUrl = value?.image?.toString().orEmpty()
                                if (value?.name.orEmpty() == "square") {
                                    val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(4))
                                    Glide.with(this)
                                        .load(iconUrl)
                                        .centerCrop()
                                        .apply(requestOptions.error(R.color.grey_light))
                                        .placeholder(R.color.grey_light)
                                        .into(binding.imageViewRecommendedGame4)
                                    break
                                }
                            }
                        }
                        val gameId: String = value?.gameId.orEmpty()
                        val orientation: Int = value?.orientation ?: 0
                        val gameUrl: String = value?.livePlayUrl.orEmpty()
                        binding.imageViewRecommendedGame4.setOnClickListener(ExitDialogClickListener(gameId, gameUrl, orientation, Ref.ObjectRef<String>().also { it.element = iconUrl }))
                    }
                    4 -> {
                        var iconUrl = ""
                        if (value?.availableIconSizes != null && value.availableIconSizes!!.isNotEmpty()) {
                            for (value in value.availableIconSizes) {
                                iconUrl = value?.image?.toString().orEmpty()
                                if (value?.name.orEmpty() == "square") {
                                    // Unlike the other slots, this one also logs on "square".
                                    Utils.log(1, "GamePlayActivity.kt", "the icon url is:" + value?.image)
                                    val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(4))
                                    Glide.with(this)
                                        .load(iconUrl)
                                        .centerCrop()
                                        .apply(requestOptions.error(R.color.grey_light))
                                        .placeholder(R.color.grey_light)
                                        .into(binding.imageViewRecommendedGame5)
                                    break
                                }
                            }
                        }
                        val gameId: String = value?.gameId.orEmpty()
                        val orientation: Int = value?.orientation ?: 0
                        val gameUrl: String = value?.livePlayUrl.orEmpty()
                        binding.imageViewRecommendedGame5.setOnClickListener(ExitDialogClickListener(gameId, gameUrl, orientation, Ref.ObjectRef<String>().also { it.element = iconUrl }))
                    }
                    5 -> {
                        var iconUrl = ""
                        if (value?.availableIconSizes != null && value.availableIconSizes!!.isNotEmpty()) {
                            // The loop variable is named `item` here, but the scan is the same as
                            // in the other slots.
                            for (item in value.availableIconSizes) {
                                iconUrl = item?.image?.toString().orEmpty()
                                if (item?.name.orEmpty() == "square") {
                                    val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(4))
                                    Glide.with(this)
                                        .load(iconUrl)
                                        .centerCrop()
                                        .apply(requestOptions.error(R.color.grey_light))
                                        .placeholder(R.color.grey_light)
                                        .into(binding.imageViewRecommendedGame6)
                                    break
                                }
                            }
                        }
                        val gameId: String = value?.gameId.orEmpty()
                        val orientation: Int = value?.orientation ?: 0
                        val gameUrl: String = value?.livePlayUrl.orEmpty()
                        binding.imageViewRecommendedGame6.setOnClickListener(ExitDialogClickListener(gameId, gameUrl, orientation, Ref.ObjectRef<String>().also { it.element = iconUrl }))
                    }
                }
                // Counts every entry, null ones included, so the positions in the list map
                // straight onto slots.
                index++
            }
        } else {
            // The title is changed only in this branch. With recommendations, the layout's own
            // title stays.
            binding.textViewDialogTitle.text = "Do you wish to exit current game session?"
            binding.linearLayoutTop.visibility = View.GONE
            binding.linearLayoutBottom.visibility = View.GONE
        }
        // Index 0 marks exit and index 1 marks continue. `ExitAlertClickListener` treats any
        // non-zero index as continue.
        binding.textViewExit.setOnClickListener(ExitAlertClickListener(0))
        binding.textViewContinue.setOnClickListener(ExitAlertClickListener(1))
      }



    /**
     * Index 0 reports the exit with the values stored by `setValue` and then dismisses. Any other
     * index only dismisses.
     */
    private inner class ExitAlertClickListener(private val index: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    // `context` may be null once the fragment is detached. It is passed through
                    // as-is because the callback accepts `Context?`.
                    clickEvents?.onClickEventsOfExitDialog(mGameInfo, mGameId, context)
                    dismiss()
                }
                else -> dismiss()
            }
        }
    }

    /**
     * Holds one slot's game data, captured when the slot was filled. Each tap sends the same
     * values.
     */
    private inner class ExitDialogClickListener(
        private val gameId: String,
        private val gameUrl: String,
        private val gameOrientation: Int,
        private val iconUrl: Ref.ObjectRef<String>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // `requireContext()` throws when detached, so the callback is skipped then.
            // `dismiss()` still runs in both cases.
            if (context != null) {
                clickEvents?.onGamePlayActivity(
                    requireContext(), gameId, gameUrl, gameOrientation, iconUrl.element
                )
            }
            dismiss()
        }

    }

    /**
     * The values are read only when exit is tapped, so this call can happen any time before that
     * tap, even after `show`.
     */
    fun setValue(mGameInfo: Boolean, gameId: String) {
        mGameId = gameId
        this.mGameInfo = mGameInfo
    }

    /**
     * Replaces the base `show` so the transaction commits even after the host saved its state,
     * where a plain commit would throw. The dialog may then be missing after the host's state is
     * restored. Any exception is printed and dropped, so the caller gets no signal that the dialog
     * failed to appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the host activity: the first method handles the exit choice, the second
     * starts a recommended game.
     */
    interface ClickEvents {
        fun onClickEventsOfExitDialog(isGameInfo: Boolean, gameId: String, context: Context?)
        /**
         * Receives the tapped slot's id, play URL, orientation (0 when the entry lacks one) and
         * the icon URL chosen during the square scan.
         */
        fun onGamePlayActivity(
            context: Context, GAME_ID: String, GAME_URL: String, orientation: Int, iconImage: String
        )
    }

}
