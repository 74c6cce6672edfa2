/*
 * Shows a bottom sheet with two actions for one game: proceed, which dismisses the sheet and asks
 * the host activity to open the game, and share, which sends a prefilled message with a link.
 * setValues must be called before the view is created, because onViewCreated builds the share text
 * from the game name and id once. Repeated share taps are throttled by a 1.5 second cooldown flag.
 */
package com.galsavik.jiogamessdk.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.jiogamessdk.FragmentGameInfoBottomSheetBinding
import com.galsavik.jiogamessdk.utils.Utils

class GameInfoBottomSheetFragment : BottomSheetDialogFragment(){
    private var _binding: FragmentGameInfoBottomSheetBinding? = null
    private val binding get() = _binding!!
    private var gameId: String = ""
    private var gamePlayUrl: String = ""
    private var gameName: String = ""
    private val baseShareUrl: String = Utils.baseShareUrl()
    private var buttonProceed: ButtonProceed? = null
    /**
     * True during the share cooldown; onShareCooldownEnd clears it.
     */
    private var disableShare: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            FragmentGameInfoBottomSheetBinding.inflate(inflater, container, false)
        (dialog as BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shareUrl = "Hey! I am playing $gameName on JioGames. ${baseShareUrl}id=$gameId&aId=3000"
        // The hosting activity must implement ButtonProceed, otherwise this cast throws.
        buttonProceed = activity as ButtonProceed

        binding.constraintInfoView.setOnClickListener { onProceedClick() }
        binding.constraintShareView.setOnClickListener { onShareClick(shareUrl) }

    }

    fun onProceedClick(){
        dismiss()
        if(buttonProceed != null){
            // Always passes true for isFullImage; the context argument is null if the fragment is
            // detached.
            buttonProceed?.onClickListener(true, gameId, context)
        }

    }

    private fun onShareClick(shareUrl: String){
        if(!disableShare) {
            // Taps within 1500 ms of a share are ignored until the delayed runnable posted on the
            // share view clears the flag.
            disableShare = true
            context?.let { Utils.share(it, shareUrl) }
            binding.constraintShareView.postDelayed({ onShareCooldownEnd() }, 1500L)
        }
    }

    private fun onShareCooldownEnd(){
        disableShare = false
    }

    public fun setValues(mGameId: String, mGamePlayUrl: String, mGameName: String){
        gameId = mGameId
        gamePlayUrl = mGamePlayUrl
        gameName = mGameName
    }

    interface ButtonProceed {
        fun onClickListener(isFullImage: Boolean, gameId: String, applicationContext: Context?)
    }

}
