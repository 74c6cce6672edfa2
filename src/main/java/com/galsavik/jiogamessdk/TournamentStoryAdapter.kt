package com.galsavik.jiogamessdk

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.utils.Utils
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class TournamentStoryAdapter() {
    private var arenaToken: String? = null
    private lateinit var context: Context
    private lateinit var progressView: StoriesProgressView


    class TournamentJoinCallback(
        private val adapter: TournamentStoryAdapter,
        private val holder: TournamentStoryViewHolder,
        private val item: TournamentsResponseItem,
        private val array: JSONArray,
        private val index: Int
    ) : (Boolean?, String) -> Unit {
        override fun invoke(success: Boolean?, token: String) {
            if (success == true) {
                adapter.arenaToken = token
                Utils.putDataToSP(adapter.context, Utils.ARENA_TOKEN_KEY, adapter.arenaToken, Utils.SPTYPE.STRING)
                joinTournament(adapter, adapter.arenaToken, holder.analytics, item, array, index)
            } else {
                Toast.makeText(adapter.context, "Tournament couldn't be join right now. Please try later", Toast.LENGTH_SHORT).show()
            }
        }
    }

    class RecyclerScrollListener(private val adapter: TournamentStoryAdapter) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Hold the story progress while the list is being dragged
            if (1 == newState) {
                adapter.progressView.pause()
            } else {
                adapter.progressView.resume()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            try { Utils().dismissTooltip()
            } catch (e: Exception) {}
            if (dx != 0 && dy != 0) {
                adapter.progressView.pause()
            }

        }
    }

    class TimerTextCallback(
        private val finished: Ref.BooleanRef,
        private val holder: TournamentStoryViewHolder,
        private val adapter: TournamentStoryAdapter
    ) : (Long?, String?, Boolean?) -> Unit {
        override fun invoke(original_remainingTime: Long?, remainingTime: String?, isTimerFinished: Boolean?) {
            finished.element = isTimerFinished == true
            if (isTimerFinished == true) {
                holder.countDown.setTextColor(ContextCompat.getColor(adapter.context, R.color.timerRed))
                holder.countDown.setText(remainingTime)
                if (remainingTime == "00h : 00m : 00s") {
                    holder.playButton.setEnabled(false)
                    holder.playButton.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.viewAll))
                }
            } else {
                holder.countDown.setText(remainingTime)
            }
        }
    }

}
