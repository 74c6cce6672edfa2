/*
 * Bottom-sheet dialog that reports a lost connection, with a message, an action button and a close
 * icon. init sets the texts and the tnc flag, and those values survive recreation through the
 * instance-state bundle. onCreateView builds the binding by hand, onViewCreated fills it and wires
 * the clicks, and onDestroyView clears it. Back and the close icon dismiss the sheet and call
 * closeJioGames, while Retry starts loginWOT when the device is online.
 */
package com.galsavik.jiogamessdk.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.NoInternetDialogBinding
import com.galsavik.jiogamessdk.utils.JioGamesSdkManager
import com.galsavik.jiogamessdk.utils.Utils

class NoInternetBSFragment : BottomSheetDialogFragment() {
	
	private var tnc: Boolean = false
	private var message: String = ""
	private var action: String = ""
	
	private var shakeAnimation: Animation? = null
	
	/**
	 * Empty arguments fall back to defaults, so calling init() with no arguments gives a Retry
	 * button and the standard message.
	 */
	fun init(mMessage:String = "", mAction:String = "", tnc:Boolean = false) {
		this.message = if(mMessage.isEmpty()) "Please check your internet connection\nand try again!!"  else mMessage
		this.action = if(mAction.isEmpty()) "Retry" else mAction
		this.tnc = tnc
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Restored values replace whatever init set, and any key missing from the bundle keeps its
		// current value.
		savedInstanceState?.let {
			message = it.getString("message", message)
			action = it.getString("action", action)
			tnc = it.getBoolean("tnc", tnc)
		}
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString("message", message)
		outState.putString("action", action)
		outState.putBoolean("tnc", tnc)
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
	}
	
	override fun onResume() {
        super.onResume()

		// Returning true consumes the back key, so the dialog's own back handling does not also
		// run.
		var listener = DialogInterface.OnKeyListener { dialog, keyCode, event ->
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss()
				Utils.cb?.closeJioGames()
				true
			} else {
				false
			}
        }

		var dialog = dialog
        dialog?.setOnKeyListener(listener)


    }
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.dialog_no_internet, container, false)
		// holds the id of the child being looked up, so a missing one can be reported
		var viewId = R.id.buttonAccept
		// Lookups run in the order buttonAccept, imageViewClose, textViewConsentMessage, and the
		// binding is built only if all three exist.
		val buttonAccept = ViewBindings.findChildViewById<View>(view, viewId) as Button?
		if (buttonAccept != null) {
			viewId = R.id.imageViewClose
			val imageViewClose = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
			if (imageViewClose != null) {
				viewId = R.id.textViewConsentMessage
				val textViewConsentMessage = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
				if (textViewConsentMessage != null) {
					_binding = NoInternetDialogBinding(view as CardView, buttonAccept, imageViewClose, textViewConsentMessage)
					return binding.root
				}
			}
		}
		// Reached only when a lookup returned null, so a missing imageViewClose is reported by
		// that name rather than as buttonAccept.
		val resourceName = view.resources.getResourceName(viewId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		binding.buttonAccept.text = action
		binding.textViewConsentMessage.text = message
		
		// With tnc set, the close icon is hidden but still keeps its space, leaving the action
		// button as the only way out besides back.
		if(tnc){
			binding.imageViewClose.visibility = View.INVISIBLE
		}
		binding.imageViewClose.setOnClickListener{

			dismiss()
			Utils.cb?.closeJioGames()
		}
		binding.buttonAccept.setOnClickListener{
			context?.let {
				// The label decides the mode: the default action label retries, while any custom
				// label just dismisses.
				if(binding.buttonAccept.text == "Retry") {
					if(Utils.isOnline(it)){
						if (Utils.cb != null) {
							JioGamesSdkManager.getInstance(it)
									.loginWOT(Utils.tysrc, Utils.cb!!)
							// Disabling the button after the text change stops later taps from
							// reaching the dismiss branch or starting a second login.
							binding.buttonAccept.text = "Processing..."
							binding.buttonAccept.isEnabled = false
						}
						
					}else{
						shakeAnimation?.let { it1 -> binding.buttonAccept.startAnimation(it1) }
					}
				}else{
					dismiss()
				}
			}
		}
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Once this runs, the binding getter throws until the next onCreateView.
		_binding = null
	}
	
	// <editor-fold defaultstate="collapsed" desc="binding">
	private var _binding: NoInternetDialogBinding? = null
	private val binding get() = _binding!!
	// </editor-fold>
}
