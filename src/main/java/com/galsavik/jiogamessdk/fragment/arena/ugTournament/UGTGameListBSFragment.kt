/*
 * Shows a bottom sheet with a two-column grid of tournament games and reports the picked game to
 * the host activity. The caller passes the list through setValue before the view is created.
 * onCreateView inflates the layout and builds the binding by hand. onViewCreated casts the host
 * activity to OnSelectItemEventListener and attaches a GameListAdapter3 whose click callback
 * notifies that listener and then dismisses the sheet.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.jiogamessdk.DialogHostTournamentGameListBinding
import com.galsavik.jiogamessdk.GameListAdapter3
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem

class UGTGameListBSFragment : BottomSheetDialogFragment() {
    private var _binding : DialogHostTournamentGameListBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding : DialogHostTournamentGameListBinding
        get() = _binding!!
    private lateinit var gameListAdapter: GameListAdapter3
    private var onSelectedEventListeners: OnSelectItemEventListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.dialog_host_tournament_game_list,
            container,
            false
        )
        // id is reassigned before each check, so the error below names whichever view was not
        // found.
        var id = R.id.recycler_view_game_list
        val recyclerViewGameList = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerViewGameList != null) {
            id = R.id.textView_header
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                // The header TextView is only checked for presence; it is not passed into the
                // binding.
                _binding = DialogHostTournamentGameListBinding(
                    view as CardView,
                   recyclerViewGameList
                )
                return binding.root
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val activity = activity
            // Throws ClassCastException if the host activity does not implement the interface; the
            // catch below only prints it, so the grid gets no adapter.
            onSelectedEventListeners = activity as OnSelectItemEventListener
            // If setValue was not called before this point, gameItem is null and the grid stays
            // empty.
            val gameItem = this.gameItem
            if (gameItem != null) {
                gameListAdapter = GameListAdapter3(
                    gameItem, activity
                ) { hostTournamentGameListResponseItem ->
                    if (onSelectedEventListeners != null) onSelectedEventListeners!!.onTournamentGameSelected(
                        hostTournamentGameListResponseItem
                    )
                    // Runs after the listener call, so each pick closes the sheet.
                    dismiss()
                }
                binding.recyclerViewGameList.layoutManager =
                    GridLayoutManager(activity, 2)
                binding.recyclerViewGameList.adapter = gameListAdapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var gameItem: ArrayList<HostTournamentGameListResponseItem>? = null
    /**
     * Keeps the given list as is; call this before the sheet is shown so onViewCreated finds it.
     */
    fun setValue(mGameList: ArrayList<HostTournamentGameListResponseItem>) {
        gameItem = mGameList
    }

    interface OnSelectItemEventListener {
        fun onTournamentGameSelected(hostTournamentGameListResponseItem: HostTournamentGameListResponseItem?)
    }
}
