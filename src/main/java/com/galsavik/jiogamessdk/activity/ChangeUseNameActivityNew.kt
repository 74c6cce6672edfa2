/*
 * Lets the user pick a new username. The screen shows the current name and avatar, and each edit
 * to the new-name field is checked locally at once. After a one-second pause in typing, the name
 * is also checked on the server through the view model, and the update card sends the profile
 * through Utils.updateProfile. Two flags gate the update: canGamerNameBeChanged, set from the
 * 60-day cooldown check in onResume, and isUserNameAvailable, set by the companion's enable and
 * disable helpers. The activity finishes after an update result, a discard or a back press, and it
 * saves the flags and current name so they survive recreation.
 */
package com.galsavik.jiogamessdk.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.ApiProvider
import com.galsavik.jiogamessdk.ArenaViewModel
import com.galsavik.jiogamessdk.ActivityChangeUsernameBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.UsernameAvailabilityCallback
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Utils

class ChangeUseNameActivityNew  : AppCompatActivity() {
    lateinit var mContext: ChangeUseNameActivityNew
    /**
     * Gate for both the update and edit clicks; it stays false until the cooldown callback in
     * onResume or a restored state sets it.
     */
    private var canGamerNameBeChanged: Boolean = false
    private val TAG = "ChangeUseNameActivityNew"
    /**
     * Main-thread handler used only to delay availability checks; the watcher clears all its
     * pending posts on each edit.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read from Utils once when the activity is constructed; onCreate picks the theme and status
     * bar colours from it.
     */
    private var isDarkTheme : Boolean = Utils.isDarkTheme
    var profileImageUrl: String = ""
    /**
     * Username currently in effect, shown in textViewEditUsername; typing it again is rejected as
     * unchanged.
     */
    private var gamerName: String = ""
    /**
     * Starts true and is switched by enableSaveButton and disableSaveButton; onUpdateClick sends
     * nothing while it is false.
     */
    private var isUserNameAvailable : Boolean = true
    /**
     * Name that onUpdateClick sends; it is taken from the intent and cleared to empty when the
     * field is emptied.
     */
    internal var username: String=""
    private var fullName: String=""
    private var dateOfBirth: String=""
    private var gender: String=""

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    internal val binding: ActivityChangeUsernameBinding by lazy {
        ActivityChangeUsernameBinding.inflate(layoutInflater)
    }
    /**
     * Its repository is assigned in onCreate before any availability check can run.
     */
    lateinit var validateDataViewModel: ArenaViewModel


     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
         // The status bar colour and theme follow the dark flag; the insets controller below then
         // asks for dark status bar icons only on the light theme.
         if (isDarkTheme) {
             this.window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
             setTheme(R.style.NoActionBarDarkTheme)
         } else {
             this.window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
             setTheme(R.style.NoActionBarLightTheme)
         }
         val window: Window = window
         WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme
         setContentView(binding.root)
         val toolbar = binding.toolbarChangeUsername
         setSupportActionBar(toolbar)
         toolbar.setNavigationOnClickListener {
             onBackClick(this,it)
         }

         this.setTitle(this.resources!!.getString(R.string.change_username))

        // A string template turns a missing extra into the text null rather than an empty string,
        // so none of these four fields is ever null.
        username = "${intent.getStringExtra("username")}"
        fullName = "${intent.getStringExtra("fullName")}"
        dateOfBirth = "${intent.getStringExtra("dob")}"
        gender = "${intent.getStringExtra("gender")}"

        // On a fresh instance profileImageUrl is empty, so this falls back to the stored image
        // URL, or to the default avatar when none is stored.
        if (profileImageUrl.isEmpty()) profileImageUrl = (Utils.getDataFromSP(
            this,
            Utils.JG_PROFILE_IMAGE_KEY, Utils.SPTYPE.STRING
        ) ?: "https://assets.example/Profile_Avatar/Avattar1.png").toString()

        // The default avatar shows while the image loads and replaces a failed load.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.default_user)
            .circleCrop()
        Glide.with(this)
            .load(profileImageUrl).centerCrop()
            .apply(requestOptions)
            .error(R.drawable.default_user).into(binding.imageViewCurrentUserProfile)

         binding.textViewCurrentUsernameNew.text=username

         // The save card only opens the edit layout; the actual update is sent from
         // cardViewUpdate.
         binding.cardViewSave.setOnClickListener {
             onEditClick(this, it)
         }
         binding.textViewDiscard.setOnClickListener {
             onDiscardClick(this,it)
         }
        validateDataViewModel = ViewModelProvider(this).get(ArenaViewModel::class.java)

         validateDataViewModel.validateDataRepo = ApiProvider(mContext)

        // The intent name is filled in before the watcher is attached, so it starts no check here.
        binding.editTextNewUsername.text = Editable.Factory.getInstance().newEditable(this.username)
         binding.editTextNewUsername.addTextChangedListener(object : TextWatcher {
             override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
             }
             override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                 // Each keystroke hides the spinner and cancels any check still waiting on the
                 // handler, so only the text left after a one-second pause is sent to the server.
                 binding.progressbarUpdate.visibility = View.INVISIBLE
                 handler.removeCallbacksAndMessages(null)
                 if (s.toString().isNotEmpty()) {
                     binding.textViewHintNewUsername.visibility = View.VISIBLE
                     // A name matching the current gamer name is rejected locally, without a
                     // server call.
                     if(s.toString() == gamerName) {
                         disableSaveButton()

                         binding.textViewUserNameStatus.visibility = View.VISIBLE
                         binding.textViewUserNameStatus.text = "New username is same as current username"
                         binding.textViewUserNameStatus.setTextColor(ContextCompat.getColor(mContext!!, R.color.timerRed))
                     }
                     else {
                         // The local format rules return a message. Only one starting with User
                         // name Available (any case) goes on to the server check; any other
                         // message is shown in red as the error.
                         val msg = Utils.validGamerName(s.toString())
                         if (msg.startsWith("User name Available", ignoreCase = true)) {
                             // a name other than the one update would send waits for its check
                             if (s.toString() != username) disableSaveButton()

                             // check availability once the user has stopped typing for a second
                             handler.postDelayed({
                                 validateFields(s.toString())
                             }, 1000L)
                         } else {
                             disableSaveButton()
                             binding.textViewUserNameStatus.visibility = View.VISIBLE
                             binding.textViewUserNameStatus.text = msg
                             binding.textViewUserNameStatus.setTextColor(ContextCompat.getColor(mContext!!, R.color.timerRed))
                         }
                     }

                 } else {
                     disableSaveButton()

                     // An emptied field clears the name onUpdateClick would send and disables the
                     // update card; the status text is set, but its visibility is left as it was.
                     username = ""

                        binding.textViewUserNameStatus.text = resources.getString(R.string.invalid_userName)
                        binding.textViewHintNewUsername.visibility = View.VISIBLE

                 }
             }

             override fun afterTextChanged(p0: Editable?) {

             }

         })

        // Sends the profile only when both gate flags are true; see onUpdateClick.
        binding.cardViewUpdate.setOnClickListener {
            onUpdateClick(this, it)
        }
    }

     /**
      * Android calls this after onStart and before onResume, so the name and flags restored here,
      * and copied into Utils, are in place when onResume reads Utils.gamerName.
      */
     override fun onRestoreInstanceState(savedInstanceState: Bundle) {
         super.onRestoreInstanceState(savedInstanceState)
         // The currency balance is reloaded from shared preferences under a key derived from the
         // stored cookie, and it defaults to 0 when absent.
         val cookie = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: ""
         Utils.currencyValue =  Utils.getDataFromSP(this, updateSessionAndGetCurrencyKey(cookie, Utils), Utils.SPTYPE.INTEGER) as Int? ?: 0
         // Restored so that the next onSaveInstanceState writes the same value.
         isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")

         canGamerNameBeChanged = savedInstanceState.getBoolean("canGamerNameBeChanged")
         gamerName = savedInstanceState.getString("gamerName", "")
         Utils.gamerName = gamerName
         Utils.lastChanged = savedInstanceState.getString("lastChanged", "")
     }
     @SuppressLint("SetTextI18n")
     override fun onResume() {
         super.onResume()

             // Logs a page view each time the screen comes to the front.
             EventTracker(this).pv("ob_ep", "", "", "")

             // A non-empty shared name in Utils takes precedence over the one held here.
             if(Utils.gamerName.isNotEmpty()) {
                 gamerName = Utils.gamerName

             }

         // The callback sets the gate flag and styles the save card; until it runs, the flag keeps
         // its earlier value.
         Utils.canGamerNameBeChanged(this) { canChange, daysRemaining ->
             setCanGamerNameBeChanged(canChange)
             Utils.log(4, TAG, "onResuime aZcasd $canChange")
             Utils.log(4, TAG, "onResuime aZcasd $daysRemaining")
             if (canChange) {
                 binding.cardViewSave.setCardBackgroundColor(ContextCompat.getColor(this, R.color.jioGreen))
                 binding.cardViewSave.alpha = 1f
                 binding.textViewChangingUsernameDesc.text =
                     "Username can be changed once every 60 days. The update takes effect immediately and will affect how Your friends & followers see you."
             } else {

                 //disabling save button
                 binding.cardViewSave.setCardBackgroundColor(ContextCompat.getColor(this, R.color.viewAll))
                 binding.cardViewSave.alpha = 0.4f
                 // The callback's second value is subtracted from the 60-day window: 45 gives 15
                 // and the plural text, 59 gives 1 and the singular text, and 60 gives 0 and the
                 // tomorrow text.
                 val daysLeft = 60 - daysRemaining
                 binding.textViewChangingUsernameDesc.text = when (daysLeft) {
                     0L -> {
                         "You can change your username tomorrow."
                     }
                     1L -> {
                         "You have recently changed your username.\nYou can now change your username in next $daysLeft day."
                     }
                     else -> {
                         "You have recently changed your username.\nYou can now change your username in next $daysLeft days."
                     }
                 }
             }
         }
        binding.textViewEditUsername.text = gamerName
         // Rewriting the field fires the watcher, so each resume starts a fresh check of the shown
         // name, unless it is empty, equals gamerName or fails the local rules.
         binding.editTextNewUsername.text = Editable.Factory.getInstance().newEditable(username)

    }
     /**
      * These four values are the ones onRestoreInstanceState reads back.
      */
     override fun onSaveInstanceState(outState: Bundle) {
         super.onSaveInstanceState(outState)
         outState.putBoolean("isDarkTheme", isDarkTheme)
         outState.putBoolean("canGamerNameBeChanged", canGamerNameBeChanged)
         outState.putString("gamerName", gamerName)
         outState.putString("lastChanged", Utils.lastChanged)
     }

     fun setCanGamerNameBeChanged(h: Boolean) {
         canGamerNameBeChanged=h
     }

     private fun validateFields(username: String) {
         // The spinner shown here is hidden again by the watcher on the next edit.
         binding.progressbarUpdate.visibility=View.VISIBLE
         // The earlier check's observers are removed before a new check replaces its live data;
         // the new one is tied to this activity's lifecycle and stops when it is destroyed.
         validateDataViewModel.validateFieldsLiveData?.removeObservers(this)
         // The view model is asked first, so the live data observed next belongs to this request.
         validateDataViewModel.validateFields(username)
         // The checked name is passed to the result handler; inside this method the parameter
         // shadows the username field.
         validateDataViewModel.validateFieldsLiveData?.observe(this, Observer(UsernameAvailabilityCallback(this, username)))
     }

     companion object {
         /**
          * Declared as extensions in the companion so the watcher and the companion's click
          * handlers can call them on the activity. They style cardViewUpdate and set the
          * availability flag that onUpdateClick checks.
          */
         fun ChangeUseNameActivityNew.enableSaveButton() {
             binding.cardViewUpdate.setCardBackgroundColor(ContextCompat.getColor(this, R.color.jioGreen))
             binding.cardViewUpdate.alpha = 1f
             isUserNameAvailable = true
         }

         fun ChangeUseNameActivityNew.disableSaveButton() {
             binding.cardViewUpdate.setCardBackgroundColor(ContextCompat.getColor(this, R.color.viewAll))
             binding.cardViewUpdate.alpha = 0.4f
             isUserNameAvailable = false
         }

         /**
          * Does nothing beyond logging unless both the cooldown and availability flags are true.
          * Discard is hidden and the card is disabled so a second tap can't send a duplicate
          * request. The activity then finishes on either result, with a toast saying which.
          */
         private fun onUpdateClick(activity: ChangeUseNameActivityNew, view: View) {
             Utils.log(1, activity.TAG, "canGamerNameBeChanged: ${activity.canGamerNameBeChanged}")
             Utils.log(1, activity.TAG, "isUserNameAvailable: ${activity.isUserNameAvailable}")
             if(activity.canGamerNameBeChanged && activity.isUserNameAvailable) {
                 activity.binding.textViewDiscard.visibility=View.INVISIBLE
                 activity.binding.cardViewUpdate.isEnabled = false
                 activity.binding.progressbarUpdate.visibility=View.VISIBLE
                 Utils.updateProfile(activity,
                     activity.username,
                     activity.fullName,
                     activity.dateOfBirth,
                     activity.gender,
                     { isSuccess ->
                         if (isSuccess) {
                             Toast.makeText(activity, "Profile Updated Successfully", Toast.LENGTH_SHORT).show()
                         } else {
                             Toast.makeText(activity, "Profile Update Failed. Please Try Later.", Toast.LENGTH_LONG).show()
                         }
                         activity.finish()

                     }
                 )

             }
         }
         private fun onBackClick(activity: ChangeUseNameActivityNew, view: View) {
             activity.finish()
         }
         /**
          * The tap is ignored while the cooldown blocks a change; otherwise the read-only layout
          * is swapped for the edit layout.
          */
         private fun onEditClick(activity: ChangeUseNameActivityNew, view: View) {
             if (activity.canGamerNameBeChanged) {
                 activity.binding.layoutChangeUsername.visibility=View.GONE
                 activity.binding.changeUsernameLayout.visibility=View.VISIBLE
             }
         }
         /**
          * Leaves without sending anything.
          */
         private fun onDiscardClick(activity: ChangeUseNameActivityNew, view: View) {
             activity.finish()
         }
     }
}
