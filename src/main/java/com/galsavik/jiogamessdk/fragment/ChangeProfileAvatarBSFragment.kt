/*
 * Shows a full-height bottom sheet where the user picks a new profile avatar from a grid, then
 * hands the choice back to the hosting activity. The view opens with a progress bar until
 * setValues supplies the avatar JSON. setValues flattens each avatar into a JSONObject with its id
 * and one image URL, and the grid adapter reports taps on those objects. Each tap records the
 * selection and updateSaveButton enables Save only for a non-empty URL that differs from the
 * current profile image. Save passes dimension, id and URL to the activity's OnOptionCLickListener
 * and dismisses; setValues reads the binding, so the view must already exist.
 */
package com.galsavik.jiogamessdk.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonArray
import com.galsavik.jiogamessdk.AvatarListAdapter
import com.galsavik.jiogamessdk.DialogChangeProfileAvatarBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.utils.Utils

import java.util.ArrayList

import org.json.JSONObject

public class ChangeProfileAvatarBSFragment : BottomSheetDialogFragment() {

    val TAG: String = "ChangeProfileAvatarBSFragment"
    private var _binding: DialogChangeProfileAvatarBinding? = null
    private val binding get() = _binding!!
    private var onOptionCLickListener: OnOptionCLickListener? = null
    /**
     * The three selection fields stay empty until an avatar is tapped and are filled only by the
     * adapter callback in setValues.
     */
    private var selectedImage: String = ""
    private var selectedImageDimen: String = ""
    private var selectedAvatarId: String = ""
    /**
     * setValues overwrites this with the context it is given, and the list loop reads the stored
     * token through it.
     */
    var mContext : Context? = context
    /**
     * Set only by updateSaveButton and checked by onSaveClick, so Save stays inert until a valid
     * avatar is chosen.
     */
    private var isSaveEnabled: Boolean = false
    var items: JsonArray? = null
    /**
     * setValues replaces this with the value stored under JG_CDN_TOKEN_KEY, or an empty string
     * when nothing is stored.
     */
    var cdnToken: String = Utils.cdnToken

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        // The sheet view only exists once the dialog is shown, so sizing and expanding are done
        // here rather than at creation.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)

                // Matching the parent height first lets the expanded state fill the screen instead
                // of stopping at the sheet's content height.
                setupFullHeight(it)

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            DialogChangeProfileAvatarBinding.inflate(inflater, container, false)
                return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity must implement OnOptionCLickListener, otherwise this cast throws.
        onOptionCLickListener = activity as OnOptionCLickListener
        // Loading state shown until setValues delivers the avatar list and swaps these
        // visibilities.
        binding.progressbarUpdateAvatar.visibility = View.VISIBLE
        binding.recyclerViewAvatar.visibility = View.GONE

        binding.imageViewBackButton.setOnClickListener { onBackClick(it) }
        binding.cardViewSave.setOnClickListener { onSaveClick(it) }

    }

    private fun onBackClick(v: View){
        dismiss()
    }

    private fun onSaveClick(view: View){

        // While Save is disabled a tap does nothing and the sheet stays open.
        if(isSaveEnabled){
            if(onOptionCLickListener !=null){
                onOptionCLickListener!!.onManageClick(selectedImageDimen, selectedAvatarId, selectedImage)
            }
            dismiss()
        }

    }

    /**
     * Receives the chosen size key (such as "100X100"), the avatar id and the image URL without
     * any token.
     */
    interface OnOptionCLickListener {
        fun onManageClick(dimen: String, avatarId: String, imageUrl: String)
    }

    public fun setValues(context: Context, items:JsonArray?){
        this.items = items
        mContext = context

        try {

            if(items!=null) {
                binding.progressbarUpdateAvatar.visibility = View.GONE
                binding.recyclerViewAvatar.visibility = View.VISIBLE
                val jsonList = ArrayList<JSONObject>()
                cdnToken = (Utils.getDataFromSP(mContext!!, Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                for (item in items!!) {
                    val jsonObject = JSONObject()
                    val avaliableImageElement = item.asJsonObject.get("available_images")

                    // A missing available_images object or size key leaves the matching string
                    // empty.
                    var URL100String: String =
                        avaliableImageElement?.asJsonObject?.get("100X100")?.asString ?: ""
                    var URL150String: String =
                        avaliableImageElement?.asJsonObject?.get("150X150")?.asString ?: ""
                    var URL200String: String =
                        avaliableImageElement?.asJsonObject?.get("200X200")?.asString ?: ""

                    // Gson's toString serialises the element, so a numeric id 12 becomes "12" but
                    // a string id keeps its JSON quotes.
                    jsonObject.put("avatarId", item.asJsonObject.get("id").toString())
                    // Only the first non-empty size is stored, so each object has at most one size
                    // key: with 100X100 empty and 150X150 set, only 150X150 is kept. With all
                    // three empty, only avatarId is stored.
                    if (URL100String.length > 0) {
                        jsonObject.put("100X100", URL100String)
                    } else if (URL150String.length > 0) {
                        jsonObject.put("150X150", URL150String)
                    } else if (URL200String.length > 0) {
                        jsonObject.put("200X200", URL200String)
                    }
                    jsonList.add(jsonObject)

                }

                binding.recyclerViewAvatar.layoutManager = GridLayoutManager(context, 4)
                // Disable item change animations
                (binding.recyclerViewAvatar.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
                // The lambda runs when a grid item is tapped and receives that item's JSONObject.
                binding.recyclerViewAvatar.adapter = AvatarListAdapter(jsonList,mContext) {
                    Utils.log(Log.INFO, TAG, "selected Item: $it")
                    // Same precedence as the loop, so the one size key stored per item is the one
                    // found here.
                    if (it.has("100X100")) {
                        selectedImageDimen = "100X100"
                        selectedImage = it.getString("100X100") ?: ""
                    }else if (it.has("150X150")) {
                        selectedImageDimen = "150X150"
                        selectedImage = it.getString("150X150") ?: ""
                    }else if (it.has("200X200")) {
                        selectedImageDimen = "200X200"
                        selectedImage = it.getString("200X200") ?: ""
                    }else {
                        selectedImage = ""
                    }
                    selectedAvatarId = it.getString("avatarId")
                    Utils.log(1, TAG, "selectedImage:${selectedImage}")

                    updateSaveButton()
                }
            }
        }catch(e: java.lang.Exception){
            e.printStackTrace()
        }
    }


    private fun updateSaveButton(){
        // Returns early when the fragment is no longer attached, leaving the button unchanged.
        val context = context ?: return
        // Save is enabled only for a non-empty URL that, with "?AkaToken=" and the shared token
        // appended, differs from the current profile image. For URL "a.png" and token "t", a
        // profile image of "a.png?AkaToken=t" disables it as unchanged.
        if(!((!selectedImage.isEmpty()) && ((selectedImage+"?AkaToken="+Utils.cdnToken) != Utils.profileImage))) {
            binding.cardViewSave.setCardBackgroundColor(ContextCompat.getColor(context, R.color.viewAll))
            binding.cardViewSave.alpha = 0.4F
            isSaveEnabled = false
        }else{
            binding.cardViewSave.setCardBackgroundColor(ContextCompat.getColor(context, R.color.jioGreen))
            binding.cardViewSave.alpha = 1F
            isSaveEnabled = true
        }
    }
}
