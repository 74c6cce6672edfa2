/*
 * Lets the user view and edit their profile: username, full name, birth date, gender and avatar.
 * The binding is put together by hand from views looked up by ID, failing at once when a required
 * view is absent. Edits land in the activity's gamerName, fullName, dob and gender fields, and
 * updateSaveButton compares them against the values last stored in Utils to decide whether Save is
 * active. Save follows one of two paths. A changed username sends the whole form to a separate
 * screen; otherwise the profile is updated in place, and on success the new values are copied into
 * Utils. onResume reloads the profile through ProfileLoadCallback, and form state is carried
 * across recreation in the saved Bundle.
 */
package com.galsavik.jiogamessdk.activity

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.galsavik.jiogamessdk.ApiProvider
import com.galsavik.jiogamessdk.ArenaViewModel
import com.galsavik.jiogamessdk.ActivityNewProfileBinding
import com.galsavik.jiogamessdk.GenderDialogBinding
import com.galsavik.jiogamessdk.ProfileLoadCallback
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.fragment.ChangeProfileAvatarBSFragment
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

import androidx.lifecycle.ViewModelProvider as ViewModelLocator

import androidx.core.content.ContextCompat as ContextColorCompat

import com.bumptech.glide.request.RequestOptions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProfileNewActivity : AppCompatActivity(), ChangeProfileAvatarBSFragment.OnOptionCLickListener {

    internal val TAG = "ProfileNewActivity"
    internal val binding: ActivityNewProfileBinding by lazy {
        // The root view must be a LinearLayout because of the cast below; a missing child makes
        // requireChild throw while the lazy binding is first read in onCreate.
        val act = layoutInflater.inflate(R.layout.activity_new_profile, null, false)
        val cardViewSave = act.requireChild<CardView>(R.id.cardViewSave)
        // these views are only checked for presence
        val constraintLayoutDob = act.requireChild<ConstraintLayout>(R.id.constraintLayoutDob)
        val constraintLayoutFullName = act.requireChild<ConstraintLayout>(R.id.constraintLayoutFullName)
        val constraintLayoutGender =
            act.requireChild<ConstraintLayout>(R.id.constraintLayoutGender)
        val constraintLayoutUserName =
            act.requireChild<ConstraintLayout>(R.id.constraintLayoutUserName)
        val editText_fullName = act.requireChild<EditText>(R.id.editText_fullName)
        val editText_username = act.requireChild<EditText>(R.id.editText_username)
        val imaViewArrowDob = act.requireChild<ImageView>(R.id.imaViewArrowDob)
        val imaViewArrowGender = act.requireChild<ImageView>(R.id.imaViewArrowGender)
        val imageViewLogo = act.requireChild<ImageView>(R.id.imageViewLogo)
        val imageView_profile_image = act.requireChild<ImageView>(R.id.imageView_profile_image)
        val linearLayoutEditText = act.requireChild<LinearLayout>(R.id.linearLayoutEditText)
        val linearlayoutParent = act.requireChild<LinearLayout>(R.id.linearlayoutParent)
        val ll_gameIconTile = act.requireChild<LinearLayout>(R.id.ll_gameIconTile)
        val llLinks = act.requireChild<LinearLayout>(R.id.llLinks)
        val progressbarUpdate = act.requireChild<ProgressBar>(R.id.progressbar_update)
        val textView_dob = act.requireChild<TextView>(R.id.textView_dob)
        val textView_gender = act.requireChild<TextView>(R.id.textView_gender)
        val textViewHintDob = act.requireChild<TextView>(R.id.textViewHintDob)
        val textViewHintFullName = act.requireChild<TextView>(R.id.textViewHintFullName)
        val textViewHintGender = act.requireChild<TextView>(R.id.textViewHintGender)
        val textViewHintUsername = act.requireChild<TextView>(R.id.textViewHintUsername)
        val textview_change_avatar = act.requireChild<TextView>(R.id.textview_change_avatar)
        val textviewPP = act.requireChild<TextView>(R.id.textviewPP)
        val textviewTnC = act.requireChild<TextView>(R.id.textviewTnC)
        val toolbar_profile = act.requireChild<MaterialToolbar>(R.id.toolbar_profileNew)
        val viewEmpty = act.requireChild<View>(R.id.viewEmpty)

        val viewEmptyCounter = act.requireChild<View>(R.id.viewEmptyCounter)
        ActivityNewProfileBinding(
            act as LinearLayout,
            cardViewSave,
            editText_fullName,
            editText_username,
            imaViewArrowGender,
            imageViewLogo,
            imageView_profile_image,
            linearlayoutParent,
            progressbarUpdate,
            textView_dob,
            textView_gender,
            textViewHintDob,
            textViewHintFullName,
            textViewHintGender,
            textViewHintUsername,
            textview_change_avatar,
            textviewPP,
            textviewTnC,
            toolbar_profile,
            viewEmpty,
            viewEmptyCounter
        )
    }



    private var isDarkTheme = Utils.isDarkTheme
    private var actionBar: ActionBar? = null
    /**
     * Until this is set elsewhere, updateSaveButton does nothing, so canSave stays false and
     * saveProfile ignores taps.
     */
    internal var isFormReady = false
    /**
     * Written only by updateSaveButton and read by saveProfile as the gate for saving.
     */
    private var canSave = false
    private lateinit var genderDialogInflater: LayoutInflater
    private val avatarFragment: ChangeProfileAvatarBSFragment by lazy { ChangeProfileAvatarBSFragment() }

    /**
     * The URL last shown as the avatar; it is saved and restored with the form.
     */
    private var avatarUrl = ""
    internal var gamerName = ""
    internal var fullName = ""
    internal var dob = ""
    /**
     * Holds a single-letter code ("M", "F" or "O") or "", while genderLabel holds the text shown
     * to the user.
     */
    internal var gender = ""
    private var genderLabel = ""

    // Looks up a required child view and fails with its resource name when it is absent
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * A touch that starts outside the focused EditText's on-screen bounds clears its focus and
     * hides the keyboard; the event is still passed on, so the tap also reaches its target.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val r = Rect()
                v.getGlobalVisibleRect(r)
                if (!r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

  /**
   * Counts taps on viewEmptyCounter; every tap before the sixth posts a reset for two seconds
   * later.
   */
  private  var tapCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated views pick up its
        // attributes.
        if (isDarkTheme) {
            window.statusBarColor = ContextColorCompat.getColor(this, com.galsavik.jiogamessdk.R.color.statusbarDark)
            setTheme(com.galsavik.jiogamessdk.R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextColorCompat.getColor(this, com.galsavik.jiogamessdk.R.color.statusbar)
            setTheme(com.galsavik.jiogamessdk.R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)
        val toolbar = binding.toolbarProfileNew
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme

        title = "Profile"
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        genderDialogInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Gives the activity-scoped ArenaViewModel an ApiProvider as its repository before any
        // profile call runs.
        ViewModelLocator(this).get(ArenaViewModel::class.java)
            .repository = ApiProvider(this)

        val genderDialogLayout = genderDialogInflater.inflate(R.layout.dialog_gender, null, false)
        val textViewFemale = genderDialogLayout.requireChild<TextView>(R.id.textViewFemale)
        val textViewMale = genderDialogLayout.requireChild<TextView>(R.id.textViewMale)
        val textViewOther = genderDialogLayout.requireChild<TextView>(R.id.textViewOther)
        val genderBinding = GenderDialogBinding(
            genderDialogLayout as ConstraintLayout,
            textViewFemale, textViewMale, textViewOther
        )

        // A focusable popup, so tapping outside or pressing back dismisses it and its dismiss
        // listener runs.
        val genderDialog =
            PopupWindow(genderBinding.root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)

        genderDialog.contentView.setOnClickListener { genderDialog.dismiss() }

        genderBinding.textViewMale
            .setOnClickListener {
                // Each option stores its code, updates the shown label and dismisses; the save
                // check runs in the dismiss listener.
                gender = "M"; updateGenderLabel(); genderDialog.dismiss()
            }
        genderBinding.textViewFemale
            .setOnClickListener {
                gender = "F"; updateGenderLabel(); genderDialog.dismiss()
            }
        genderBinding.textViewOther
            .setOnClickListener {
                gender = "O"; updateGenderLabel(); genderDialog.dismiss()
            }

        binding.textViewGender.setOnClickListener {
            // A duration of 0 with fillAfter snaps the arrow straight to 90 degrees and holds it
            // there while the popup is open.
            val anim: Animation = RotateAnimation(
                0f, 90f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 0
            anim.fillAfter = true
            binding.imaViewArrowGender.startAnimation(anim)
            genderDialog.showAsDropDown(binding.textViewGender)
        }
        com.bumptech.glide.Glide.with(this)
            .load("https://cdn.example/mc/sp/miniapp/logo/AppIcon128.png")
            .apply(com.bumptech.glide.request.RequestOptions().fitCenter())
            .into(binding.imageViewLogo)

        binding.textViewDob.setOnClickListener { showDatePicker() }
        binding.textviewChangeAvatar.setOnClickListener { showAvatarSheet() }
        // Runs however the popup closes, including outside taps, and rechecks Save; the
        // zero-length 360-degree turn leaves the arrow upright again.
        genderDialog.setOnDismissListener {
            updateSaveButton()
            binding.imaViewArrowGender.startAnimation(
                RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                    .apply {
                        duration = 0
                        fillAfter = true
                    }
            )
        }

        binding.editTextUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // The hint label shows only while the field has text; the value is stored as
                // typed, without trimming.
                binding.textViewHintUsername.visibility =
                    if (charSequence != null && charSequence.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                gamerName = charSequence.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        binding.editTextFullName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                binding.textViewHintFullName.visibility =
                    if (charSequence != null && charSequence.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                fullName = charSequence.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        binding.cardViewSave.setOnClickListener { saveProfile() }

        binding.textviewPP.setOnClickListener {
            Navigation.toWebPage(
                this,
                "https://portal.example/privacy-policy-device/?store_id=${Utils.storeFront}",
                "",
                true,
                true
            )
        }

        binding.imageViewProfileImage.setOnClickListener {
            showAvatarSheet()
        }

        binding.viewEmptyCounter.setOnClickListener {
            // Taps 1 to 5 each increment and schedule a reset, so the sixth tap must come within
            // two seconds of the first; it shows the Snackbar and the count ends at 1, because the
            // increment follows the reset.
            if (tapCount == 5) {
                Snackbar.make(binding.linearlayoutParent, "MiniApp: 2.4.0_22", Snackbar.LENGTH_LONG)
                    .show()
                tapCount = 0
            } else {
                Handler(Looper.getMainLooper()).postDelayed({ resetTapCount() }, 2000)
            }
            tapCount++
        }

        binding.textviewTnC.setOnClickListener {
            Navigation.toWebPage(
                this,
                "https://portal.example/t-n-c-device/?store_id=${Utils.storeFront}",
                "",
                true,
                true
            )
        }
    }
    /**
     * Called by the avatar sheet with the chosen image; the CDN token is appended as a query
     * parameter, for example "img.png" becomes "img.png?AkaToken=<token>".
     */
    override fun onManageClick(imageDimension: String, selectedAvatarId: String, selectedImage: String) {
        Utils.log(
            1,
            TAG,
            "onManageClick: $imageDimension,$selectedAvatarId,$selectedImage"
        )
        Utils.updateAvatar(
            this,
            imageDimension,
            selectedAvatarId,
            "$selectedImage?AkaToken=${Utils.cdnToken}",
            {
                // The avatar is reloaded whether or not the update succeeded; only success marks
                // the profile as updated.
                if (it) {
                    Utils.profileUpdated = true
                }
                loadProfileImage()
            }
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Puts global Utils state back from stored preferences, since it may be lost when the
        // process is recreated.
        Utils.profileImage = (
            (Utils.getDataFromSP(
                this,
                Utils.JG_PROFILE_IMAGE_KEY,
                Utils.SPTYPE.STRING
            ) ?: "").toString()
        )
        Utils.currencyValue = (
            (Utils.getDataFromSP(
                this,
                updateSessionAndGetCurrencyKey(
                    Utils.getDataFromSP(
                        this,
                        Utils.JG_COOKIE_KEY,
                        Utils.SPTYPE.STRING
                    ) ?: "", Utils
                ),
                Utils.SPTYPE.INTEGER
            ) ?: 0) as Int
        )
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        // The !! calls rely on each key having been written as a string by onSaveInstanceState.
        avatarUrl = savedInstanceState.getString("profileImage","https://cdn.example/Profile_Avatar/Avattar1.png")!!
        gamerName = savedInstanceState.getString("gamerName", "")!!
        fullName = savedInstanceState.getString("fullName", "")!!
        dob = savedInstanceState.getString("dob", "")!!
        gender = savedInstanceState.getString("gender", "")!!
    }

    override fun onResume() {
        super.onResume()
        // Username editing is disabled and the progress bar shown on every resume, until
        // ProfileLoadCallback handles the loaded profile.
        binding.editTextUsername.isEnabled = false
        binding.progressbarUpdate.visibility = View.VISIBLE
        loadProfileImage()
        Utils.getProfile(this, ProfileLoadCallback(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putBoolean("isDarkTheme", isDarkTheme)
            putString("profileImage", Utils.profileImage)
            putString("gamerName", gamerName)
            putString("fullName", fullName)
            putString("dob", dob)
            putString("gender", gender)
            // This second put under "profileImage" overwrites the value from Utils.profileImage,
            // so the Bundle ends up holding avatarUrl.
            putString("profileImage", avatarUrl)
        }
    }

    internal fun updateGenderLabel() {
        // Any value other than the three codes, including "", is shown as "-".
        genderLabel = when (gender) {
            "M" -> "Male"
            "F" -> "Female"
            "O" -> "Other"
            else -> "-"
        }
        binding.textViewGender.text = genderLabel
    }

    // Shows each hint label only while its field has text
    internal fun updateHintVisibility() {
        binding.textViewHintUsername.visibility =
            if (binding.editTextUsername.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        binding.textViewHintFullName.visibility =
            if (binding.editTextFullName.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        binding.textViewHintDob.visibility =
            if (binding.textViewDob.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        binding.textViewHintGender.visibility =
            if (binding.textViewGender.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    private fun showAvatarSheet() {
        // The sheet opens before the avatar list is fetched; a response whose string form is
        // "null" closes it again with a toast.
        try {
            avatarFragment.show(supportFragmentManager, avatarFragment.tag)
            Utils.getAvatarList(this, {
                Utils.log(
                    1,
                    logTag(),
                    "Response: " + it
                )
                if (it.toString() != "null")
                    avatarFragment.setValues(this, it)
                else {
                    Toast.makeText(this, "Could Not Fetch Avatars. Please Try Later", Toast.LENGTH_SHORT)
                        .show()
                    avatarFragment.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDatePicker() {
        val c = Calendar.getInstance()
        var mYear = c[Calendar.YEAR]
        var mMonth = c[Calendar.MONTH]
        var mDay = c[Calendar.DAY_OF_MONTH]
        try {
            // A stored dob of "2004-07-15" gives year 2004, month 7 and day 15; a value that is
            // not numeric or has fewer than three parts makes the catch fall back to today.
            mYear = if (dob.isNotEmpty()) dob.split("-")[0].toInt() else c[Calendar.YEAR]
            mMonth = if (dob.isNotEmpty()) dob.split("-")[1].toInt() else c[Calendar.MONTH]
            mDay = if (dob.isNotEmpty()) dob.split("-")[2].toInt() else c[Calendar.DAY_OF_MONTH]
        } catch (e: Exception) {
            mYear = c[Calendar.YEAR]
            mMonth = c[Calendar.MONTH]
            mDay = c[Calendar.DAY_OF_MONTH]
        }

        // DatePickerDialog takes a zero-based month, hence mMonth - 1 below: stored month 7 (July)
        // opens the picker at index 6.
        val datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerTheme,
            { _, year, monthOfYear, dayOfMonth ->
                val cal = Calendar.getInstance()
                // Sets year, month and day on a calendar that holds the current time; the format
                // uses only the date part, for example year 2005, month index 2 and day 9 give
                // "2005-03-09".
                cal[year, monthOfYear] = dayOfMonth
                // Locale.US keeps the digits ASCII, so the "-" split in this method can parse the
                // stored text again.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val strDate: String = format.format(cal.time)
                binding.textViewDob.text = strDate
                dob = strDate
                updateSaveButton()
            },
            mYear,
            mMonth - 1,
            mDay
        )
        // latest selectable birth date is about 13 years ago
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis() - 410240376000L
        datePickerDialog.show()
    }

    fun logTag(): String {
        return TAG
    }

    internal fun loadProfileImage() {
        try {
            // When no profile image is known, a default avatar URL is used; default_user is shown
            // while loading and when the load fails.
            avatarUrl = if (Utils.profileImage != null)
                Utils.profileImage!!
            else "https://cdn.example/Profile_Avatar/Avattar1.png"
            com.bumptech.glide.Glide.with(this)
                .load(avatarUrl)
                .centerCrop()
                .apply(
                    com.bumptech.glide.request.RequestOptions().error(R.drawable.default_user)
                        .circleCrop()
                )
                .placeholder(R.drawable.default_user)
                .into(binding.imageViewProfileImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing unless updateSaveButton last found a change while the form was ready.
     */
    private fun saveProfile() {
        Utils.log(1, TAG, "proceeed save : " + canSave)
        if (canSave) {
            // A changed username is not saved here; the whole form goes to the username update
            // screen instead.
            if (gamerName != Utils.gamerName) {
                Navigation.toUpdateUsernameNew(
                    this,
                    gamerName,
                    fullName,
                    dob,
                    gender
                )
            } else {
                // Progress is shown and Save disabled until the callback runs, so a second tap
                // cannot start another update.
                binding.progressbarUpdate.visibility = View.VISIBLE
                binding.cardViewSave.isEnabled = false
                Utils.updateProfile(
                    this,
                    gamerName,
                    fullName,
                    dob,
                    gender,
                    {
                        binding.progressbarUpdate.visibility = View.INVISIBLE
                        binding.cardViewSave.isEnabled = true
                        if (it) {
                            Toast.makeText(this, "Profile Updated..", Toast.LENGTH_SHORT).show()
                            // Copying the saved values into Utils makes the next updateSaveButton
                            // find no difference, so Save turns grey again.
                            Utils.gamerName = gamerName
                            Utils.fullName = fullName
                            Utils.dob = dob
                            Utils.gender = gender
                            updateSaveButton()
                        } else {
                            Toast.makeText(
                                this,
                                "Profile Update Failed. Please Try Later..",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            }
        }
    }

    private fun updateSaveButton() {
        if (isFormReady) {
            // && binds tighter than ||, so username and full name count only when non-empty and
            // different from Utils, while any difference in dob or gender, "" included, enables
            // Save.
            if ((gamerName.isNotEmpty() && gamerName != Utils.gamerName ||
                        (fullName.isNotEmpty() && fullName != Utils.fullName) ||
                        (dob != Utils.dob) ||
                        (gender != Utils.gender))
            ) {
                binding.cardViewSave.setCardBackgroundColor(ContextColorCompat.getColor(this, com.galsavik.jiogamessdk.R.color.jioGreen))
                binding.cardViewSave.alpha = 1f
                canSave = true
            } else {
                binding.cardViewSave.setCardBackgroundColor(ContextColorCompat.getColor(this, com.galsavik.jiogamessdk.R.color.viewAll))
                binding.cardViewSave.alpha = 0.4f
                canSave = false
            }
        }
    }

    fun resetTapCount() {
        tapCount = 0
    }
    /**
     * Builds a new avatar sheet on every invoke.
     */
    class ProfileFragmentFactory : Function0<ChangeProfileAvatarBSFragment> {
        override fun invoke(): ChangeProfileAvatarBSFragment = ChangeProfileAvatarBSFragment()
    }
}
