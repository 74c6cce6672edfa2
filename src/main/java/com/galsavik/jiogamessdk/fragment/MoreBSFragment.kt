/*
 * Shows a game's extra details in a full-height bottom sheet. A caller passes a JSONObject to
 * setValues, which fills the string and flag fields. onViewCreated then copies those fields into
 * the bound views, hides rows whose value is empty, and wires the back, privacy policy, website
 * and mail taps. The same fields are written to the outState Bundle and read back in
 * onViewCreated, so they survive the fragment being recreated. setValues has to run before the
 * view is created or state is saved, because the lateinit fields are read in both places.
 */
package com.galsavik.jiogamessdk.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonArray
import com.galsavik.jiogamessdk.MoreInfoGameDetailsBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import org.json.JSONObject

class MoreBSFragment : BottomSheetDialogFragment() {

 val TAG = "MoreBSFragment"

 /**
  * Evaluated once when the fragment object is built, before it is attached to any host.
  */
 var mContext: Context? = context

 var cdnToken = Utils.cdnToken
 private var isSaveEnabled = false
 private var selectedImage = ""
 private var selectedAvatarId = ""

 var items: JsonArray? = null
 private var selectedImageDimen = ""

 private lateinit var privacyPolicy: String
 private lateinit var website: String
 private lateinit var email: String
 private lateinit var address: String
 private lateinit var lastReleaseDate: String
 private lateinit var lastUpdated: String
 private lateinit var version: String
 private lateinit var developersName: String
 private var containsAds = false
 private var containInAppPurchases = false
 private lateinit var ageGroup: String
 private lateinit var gameTitle: String

 private var _binding: MoreInfoGameDetailsBinding? = null

 /**
  * The non-null assertion holds only from onCreateView until _binding is cleared. Reading binding
  * outside that span throws NullPointerException.
  */
 private val binding get() = _binding!!

 /**
  * Stretches the sheet's container to MATCH_PARENT, so the expanded state below fills the window
  * height and does not stop at the content height.
  */
 private fun setupFullHeight(view: View) {
  val layoutParams = view.layoutParams
  layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
  view.layoutParams = layoutParams
 }

 override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
  val dialog = BottomSheetDialog(requireContext(), theme)
  // The listener runs once the dialog is shown, when its layout exists, so the design_bottom_sheet
  // view can be looked up.
  dialog.setOnShowListener { dialogInterface ->
   val bottomSheetDialog = dialogInterface as BottomSheetDialog
   val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
   // If the sheet view is not found, the dialog keeps the default sheet height and state.
   bottomSheet?.let {
    val bottomSheetBehavior = BottomSheetBehavior.from(it)
    setupFullHeight(it)
    // Expanding on show skips the collapsed peek height, so the sheet opens fully.
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
   }
  }
  return dialog
 }

 override fun onCreateView(
  inflater: LayoutInflater,
  container: ViewGroup?,
  savedInstanceState: Bundle?
 ): View {
  // Inflated with attachToRoot false, because the dialog adds the returned view to its own window.
  val view = inflater.inflate(R.layout.activity_more_info_game_details, container, false)
  _binding = MoreInfoGameDetailsBinding.bind(view)
  return binding.root
 }

 /**
  * The keys here must match those read in onViewCreated. Saving before setValues has run throws,
  * because the lateinit strings are not yet set.
  */
 override fun onSaveInstanceState(outState: Bundle) {
  super.onSaveInstanceState(outState)
  outState.putString("gameTitle", gameTitle)
  outState.putString("privacyPolicy", privacyPolicy)
  outState.putString("website", website)
  outState.putString("email", email)
  outState.putString("address", address)
  outState.putString("lastReleaseDate", lastReleaseDate)
  outState.putString("lastUpdated", lastUpdated)
  outState.putString("version", version)
  outState.putString("developersName", developersName)
  outState.putBoolean("containsAds", containsAds)
  outState.putBoolean("containInAppPurchases", containInAppPurchases)
  outState.putString("ageGroup", ageGroup)
 }

 override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  super.onViewCreated(view, savedInstanceState)
  // A non-null Bundle means the fragment is being recreated. A missing string becomes "", so the
  // empty checks below hide its row, and a missing boolean reads as false.
  if (savedInstanceState != null) {
   privacyPolicy = savedInstanceState.getString("privacyPolicy") ?: ""
   website = savedInstanceState.getString("website") ?: ""
   email = savedInstanceState.getString("email") ?: ""
   address = savedInstanceState.getString("address") ?: ""
   lastReleaseDate = savedInstanceState.getString("lastReleaseDate") ?: ""
   lastUpdated = savedInstanceState.getString("lastUpdated") ?: ""
   version = savedInstanceState.getString("version") ?: ""
   developersName = savedInstanceState.getString("developersName") ?: ""
   containsAds = savedInstanceState.getBoolean("containsAds")
   containInAppPurchases = savedInstanceState.getBoolean("containInAppPurchases")
   ageGroup = savedInstanceState.getString("ageGroup") ?: ""
   gameTitle = savedInstanceState.getString("gameTitle") ?: ""
  }

  activity

  binding.imageViewBackButton.setOnClickListener {
   dismiss()
  }

  // With an empty title, the layout's own text is left in place.
  if (gameTitle.isNotEmpty()) {
   binding.textViewGameName.text = gameTitle
  }

  // An empty value hides both the row and the view paired with it; the same pattern repeats for
  // age group, version and both dates.
  if (developersName.isNotEmpty()) {
   binding.textViewDevelopersName.text = developersName
   binding.textViewDevelopersName.contentDescription = "$developersName"
  } else {
   binding.constraintLayoutDevelopersName.visibility = View.GONE
   binding.viewDeveloperName.visibility = View.GONE
  }
  // The two flags always show a row, as "Yes" or "No", with a longer sentence for screen readers.
  if (containsAds) {
   binding.textViewContainsAds.text = "Yes"
   binding.textViewContainsAds.contentDescription = "Yes, this game contains ads"
  } else {
   binding.textViewContainsAds.text = "No"
   binding.textViewContainsAds.contentDescription = "No, this game is not containing ads"
  }

  if (containInAppPurchases) {
   binding.textViewContainInAppPurchases.text = "Yes"
   binding.textViewContainInAppPurchases.contentDescription = "Yes, this game contains in app purchases"
  } else {
   binding.textViewContainInAppPurchases.text = "No"
   binding.textViewContainInAppPurchases.contentDescription = "No, this game is not containing in app purchases"
  }

  if (ageGroup.isNotEmpty()) {
   binding.textViewAgeGroup.text = ageGroup
   binding.textViewAgeGroup.contentDescription = ageGroup
  } else {
   binding.constraintLayoutAgeGroup.visibility = View.GONE
   binding.viewAgeGroup.visibility = View.GONE
  }

  if (version.isNotEmpty()) {
   binding.textViewVersion.text = version
   binding.textViewVersion.contentDescription = version
  } else {
   binding.constraintLayoutVersion.visibility = View.GONE
   binding.viewVersion.visibility = View.GONE
  }

  // The stored value is expected as year-month-day, 'T', then hours:minutes:seconds. Utils.getDate
  // rewrites it as day, short month name, then year, for display.
  if (lastUpdated.isNotEmpty()) {
   val input = lastUpdated
   val inputFormat = "yyyy-MM-dd'T'HH:mm:ss"
   val outputFormat = "dd MMM, yyyy"

   val outputDateStr = Utils.getDate(input, inputFormat, outputFormat)

   binding.textViewLastUpdated.text = outputDateStr
   binding.textViewLastUpdated.contentDescription = outputDateStr
  } else {
   binding.constraintLayoutLastUpdated.visibility = View.GONE
   binding.viewLastUpdate.visibility = View.GONE
  }
  if (lastReleaseDate.isNotEmpty()) {
   val input = lastReleaseDate
   val inputFormat = "yyyy-MM-dd'T'HH:mm:ss"
   val outputFormat = "dd MMM, yyyy"

   val outputDateStr = Utils.getDate(input, inputFormat, outputFormat)

   binding.textViewLastReleaseDate.text = outputDateStr
   binding.textViewLastReleaseDate.contentDescription = outputDateStr
  } else {
   binding.constraintLayoutReleaseDate.visibility = View.GONE
   binding.viewRelease.visibility = View.GONE
  }

  // An empty address is not hidden. The row shows the fixed text "India" instead.
  if (address.isNotEmpty()) {
   binding.textViewAddress.text = address
   binding.textViewAddress.contentDescription = address
  } else {
   binding.textViewAddress.text = "India"
   binding.textViewAddress.contentDescription = "India"
  }

  // Only the email text is hidden; the mail row below stays tappable but does nothing when the
  // address is empty.
  if (email.isNotEmpty()) {
   binding.textViewEmail.text = email
   binding.textViewEmail.contentDescription = email
  } else {
   binding.textViewEmail.visibility = View.GONE
  }

  // Each link is checked for emptiness at tap time, so a blank value turns the tap into a no-op.
  binding.linearLayoutPrivacyPolicy.setOnClickListener { v ->
   if (privacyPolicy.isNotEmpty()) {
    Navigation.toAnywhere(v.context, privacyPolicy)
   }
  }

  binding.linearLayoutWebsite.setOnClickListener(View.OnClickListener { v ->
   if (website.isNotEmpty()) {
    Navigation.toAnywhere(v.context, website)
   }
  })

  binding.linearLayoutDeveloperMailInfo.setOnClickListener(View.OnClickListener {
   if (email.isNotEmpty()) {
    val intent = Intent(Intent.ACTION_SENDTO)
    // A bare address gets the "mailto:" scheme added so that ACTION_SENDTO matches a mail app; an
    // address that already carries the scheme is parsed as given.
    intent.data = Uri.parse(if (email.startsWith("mailto:", ignoreCase = true)) email else "mailto:$email")
    // The chooser lets the user pick which app handles the SENDTO intent, with the given title.
    startActivity(Intent.createChooser(intent, "Send feedback"))
   }
  })
 }

 /**
  * Reads every field from the JSON with getString and getBoolean, which throw JSONException when a
  * key is absent. Fields are assigned in order, so a failure leaves the earlier ones set and the
  * later ones unset.
  */
 fun setValues(jsonObject: JSONObject) {
  privacyPolicy = jsonObject.getString("privacyPolicy")
  website = jsonObject.getString("website")
  email = jsonObject.getString("email")
  address = jsonObject.getString("address")
  lastReleaseDate = jsonObject.getString("lastReleaseDate")
  lastUpdated = jsonObject.getString("lastUpdated")
  version = jsonObject.getString("version")
  developersName = jsonObject.getString("developersName")
  containsAds = jsonObject.getBoolean("containsAds")
  containInAppPurchases = jsonObject.getBoolean("containInAppPurchases")
  ageGroup = jsonObject.getString("ageGroup")
  gameTitle = jsonObject.getString("gameTitle")
 }

}
