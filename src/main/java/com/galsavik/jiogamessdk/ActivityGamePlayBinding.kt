package com.galsavik.jiogamessdk

import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the game-play screen (activity_game_play), built by GamePlayActivity from the
 * views it looks up: the game's web view, the launch animation and the floating game-centre card.
 */
class ActivityGamePlayBinding(
    private val root: ConstraintLayout,
    val cardAfter: LinearLayout,
    val cardBefore: ImageView,
    val backButton: ImageView,
    val gameHome: ImageView,
    val leaderBoard: ImageView,
    val logo: ImageView,
    val option: ImageView,
    val gameBanner: ImageView,
    val gameIconTile: LinearLayout,
    val lottie: ConstraintLayout,
    val webView: WebView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
