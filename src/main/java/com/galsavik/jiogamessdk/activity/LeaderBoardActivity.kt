/*
 * Turns each leaderboard result delivered through LiveData into this screen's content.
 * LeaderBoardObserver hands every emitted value to LeaderBoardCallback, which writes directly into
 * the activity's binding and its leaderList. A non-null result fills the header, the current
 * user's own row and a vertical list of the other players. A null result, or an empty leader list,
 * shows a toast and finishes the activity. Each non-null emission rebuilds leaderList and installs
 * a fresh adapter, so the list shows only the latest result.
 */
package com.galsavik.jiogamessdk.activity

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.ActivityLeaderBoardBinding
import com.galsavik.jiogamessdk.LeaderboardAdapter
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeadersItem
import com.bumptech.glide.load.engine.DiskCacheStrategy

class LeaderBoardActivity : AppBaseActivity() {
    /**
     * Stays null until the first non-null result arrives; after that it holds the entries the list
     * adapter displays.
     */
    private var leaderList: ArrayList<LeadersItem>? = null
    private val binding: ActivityLeaderBoardBinding by lazy {
        ActivityLeaderBoardBinding.inflate(layoutInflater)
    }

    /**
     * Holds the activity it was built with and changes that activity's views directly, so it must
     * be invoked on the main thread while the activity is alive.
     */
    class LeaderBoardCallback constructor(private val activity: LeaderBoardActivity) :
        Function1<LeaderBoardResponseDetails?, Unit> {
        override fun invoke(responseDetails: LeaderBoardResponseDetails?) {
            responseDetails?.let { leaderBoardResponseDetails ->

                activity.hideProgress()
                activity.binding.contentLayout.visibility = View.VISIBLE
                activity.binding.recyclerView.visibility = View.VISIBLE
                activity.binding.emptyView.visibility = View.GONE
                val leaders = leaderBoardResponseDetails.leaders

                activity.populateHeader(leaderBoardResponseDetails)
                activity.leaderList = ArrayList()
                leaders?.run {

                    for (leader: LeadersItem? in leaders) {
                        leader?.run {

                            // Players are matched to the current user by name alone, so every
                            // entry that carries the current name fills the pinned row, and the
                            // last such entry wins.
                            if (this.name == activity.getCurrentUserName()) {
                                activity.binding.currentUserLayout.visibility =
                                    View.VISIBLE
                                activity.binding.rankText.text =
                                    this.rank.toString()
                                activity.binding.scoreText.text =
                                    this.score.toString()
                                activity.binding.nameText.text = this.name
                                Glide.with(activity).load(
                                    "${profileImage}?AkaToken=${
                                        activity.akaToken
                                    }"
                                ).c().apply(
                                    RequestOptions().error(R.drawable.default_user)
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .circleCrop()
                                ).placeholder(R.drawable.default_user)
                                    .into(activity.binding.avatarImage)
                            }

                            // Ranks 1 to 3, a null rank and the current user are excluded: for
                            // ranks 1 to 5 with the user at rank 4, only rank 5 enters the list.
                            if (this.rank != null && this.rank > 3 && this.name != activity.getCurrentUserName()) {
                                // leaderList is reset above for each result, so entries from
                                // earlier emissions are not kept.
                                activity.leaderList?.add(this)
                            }
                        }
                    }
                }
                // A null leaders field is not treated as empty, so the screen stays open and the
                // adapter gets an empty list.
                if (leaders?.isEmpty() == true) {
                    Toast.makeText(
                        activity,
                        "Play, Score & be the leader",
                        Toast.LENGTH_LONG
                    ).show()
                    activity.finish()
                }
                val leaderboardAdapter =
                    LeaderboardAdapter(
                        activity,
                        activity.leaderList
                    )

                val linearLayoutManager = LinearLayoutManager(activity)
                linearLayoutManager.orientation = RecyclerView.VERTICAL
                activity.binding.recyclerView.layoutManager = linearLayoutManager
                activity.binding.recyclerView.adapter = leaderboardAdapter
            } ?: run {
                Toast.makeText(
                    activity,
                    "Something went wrong!! Try Later",
                    Toast.LENGTH_LONG
                ).show()
                activity.finish()
            }
        }
    }

    /**
     * Adapts the callback to LiveData, forwarding each emitted value, null included, unchanged.
     */
    class LeaderBoardObserver(private val function: LeaderBoardCallback) : Observer<LeaderBoardResponseDetails?> {
        override fun onChanged(responseDetails: LeaderBoardResponseDetails?) {
            function.invoke(responseDetails)
        }
    }

}
