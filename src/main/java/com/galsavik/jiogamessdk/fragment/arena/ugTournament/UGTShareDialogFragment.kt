/*
 * Shows a dialog with a tournament code and an invitation link built from it, where the user can
 * copy the code, share the link through the system chooser, or close the dialog. A caller sets the
 * code with setValue before showing the dialog. onCreateView binds the layout's views by hand, and
 * onViewCreated fills in the texts and wires up the three buttons. The code is the only state kept
 * across recreation: onSaveInstanceState writes it, and onViewCreated reads it back before
 * building the link, so the link always matches the code on screen.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.UgTournamentDetailsBinding
import com.galsavik.jiogamessdk.utils.Utils

class UGTShareDialogFragment : DialogFragment() {

    val TAG = UGTShareDialogFragment::class.java.simpleName
        val mContext: Context? = getContext()

        /**
         * DialogFragment reads this style when it creates the dialog window, so every instance
         * uses the share dialog theme instead of the default.
         */
        override fun getTheme(): Int {
            return R.style.DialogThemeShare
        }

        private var _binding: UgTournamentDetailsBinding? = null

        // This property is only valid between onCreateView and
        // onDestroyView.
        private val binding get() = _binding!!
        /**
         * Starts empty, so if neither setValue nor saved state supplies a code, the dialog shows
         * an empty code and a link ending in link=.
         */
        private var tournamentCode = ""
        /**
         * Built in onViewCreated from the code and used only when sharing; it is never saved
         * because it is rebuilt from the restored code.
         */
        private var invitationLink = ""
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            isCancelable = true
            val view = inflater.inflate(R.layout.dialog_ug_tournament_details, container, false)

            // Every view of the layout must be present; the id of the first missing one is reported
            var id = R.id.imageView5
            view.findViewById<ImageView>(id)?.let {
                id = R.id.imageView_copy
                view.findViewById<ImageView>(id)?.let { imageViewCopy ->
                    id = R.id.imageView_share
                    view.findViewById<ImageView>(id)?.let { imageViewShare ->
                        id = R.id.imageview_close
                        view.findViewById<ImageView>(id)?.let { imageViewClose ->
                            id = R.id.textViewLink
                            view.findViewById<TextView>(id)?.let { textViewLink ->
                                id = R.id.textView_tournament_code
                                view.findViewById<TextView>(id)?.let { textViewTournamentCode ->
                                    id = R.id.textView_tournamentCreated
                                    view.findViewById<TextView>(id)?.let {
                                        id = R.id.topBox
                                        view.findViewById<LinearLayout>(id)?.let {
                                            id = R.id.tv_earnMore
                                            view.findViewById<TextView>(id)?.let {
                                                id = R.id.tv_invitationLinkTitle
                                                view.findViewById<TextView>(id)?.let {
                                                    id = R.id.tv_inviteFriend
                                                    view.findViewById<TextView>(id)?.let {
                                                        id = R.id.tv_joiningTitle
                                                        view.findViewById<TextView>(id)?.let {

                                                            // Only the root and five views go into the binding;
                                                            // the other lookups above only check that those
                                                            // views exist, so a layout missing any of them fails
                                                            // when the view is created.
                                                            _binding = UgTournamentDetailsBinding(
                                                                view as ConstraintLayout,
                                                                imageViewCopy,
                                                                imageViewShare,
                                                                imageViewClose,
                                                                textViewLink,
                                                                textViewTournamentCode
                                                            )
                                                            return binding.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; id still holds the id of that lookup, so
            // its resource name appears in the message.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A saved code overrides the field, which covers recreation where setValue is not
            // called again; without saved state the value from setValue stays.
            savedInstanceState?.getString("tournamentCode")?.let { tournamentCode = it }
            binding.textViewTournamentCode.setText(tournamentCode)
            // The code is appended as the link parameter after the shared base URL; for a code
            // ABC, the link ends in aId=6400&link=ABC.
            invitationLink = "${Utils.baseShareUrl()}aId=6400&link=$tournamentCode"

            binding.textViewLink.text = invitationLink

            binding.imageViewCopy.setOnClickListener {
               copyTournamentCode(this)
            }

            binding.imageViewShare.setOnClickListener {
                shareInvitationLink(this)
            }
            binding.imageViewClose.setOnClickListener {
                dismissDialog(this)
            }



        }

        /**
         * Puts the raw code, not the link, on the clipboard. If the fragment has no activity,
         * casting the null service throws, and the catch only logs it, so no toast appears.
         */
        private fun copyTournamentCode(fragment:UGTShareDialogFragment)
        {
            try
            {
                val ctx = fragment.context
                val clipboard: ClipboardManager= fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", tournamentCode)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(ctx, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        /**
         * Wraps the link in a plain-text send intent and opens a chooser so the user picks the
         * target app; the message text ends with the link.
         */
        private fun shareInvitationLink(fragment:UGTShareDialogFragment)
        {
            val share = Intent(Intent.ACTION_SEND)
            share.setType("text/plain")
            share.putExtra(Intent.EXTRA_SUBJECT,"Join from Invitation Link")
            share.putExtra(Intent.EXTRA_TEXT, "Hey! I am playing a tournament on ArcadeNest. Click the link to join me now: $invitationLink")
            fragment.startActivity(Intent.createChooser(share, "Share App Link Via :"))
        }

        private fun dismissDialog(fragment:UGTShareDialogFragment)
        {
            // Does nothing when the fragment has no dialog.
            fragment.dialog?.dismiss()
        }

        /**
         * Call this before the view is created: onViewCreated copies the code into the texts once,
         * so later calls change only the field. A null value becomes an empty code.
         */
        fun setValue(value: String?,value1: String?) {
            this.tournamentCode = value ?: ""
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // Stored under the key that onViewCreated reads back.
            outState.putString("tournamentCode", tournamentCode)
        }

        /**
         * Adds the fragment through its own transaction; because state loss is allowed, showing
         * does not throw after the host's state was saved, but the dialog is then not guaranteed
         * to be restored.
         */
        override fun show(fragmentManager: FragmentManager, tag: String?) {
            val ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }

    }
