/*
 * Supplies the fragments for a ViewPager2 tab strip, mapping each position to a fragment by
 * looking up the tab label stored in tabNames. The caller sets itemCount and tabNames;
 * getItemCount returns the former unchanged.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragment
import com.galsavik.jiogamessdk.fragment.arena.ArenaHomeFragment
import com.galsavik.jiogamessdk.fragment.eSports.EsportsHomeFragment
import com.galsavik.jiogamessdk.fragment.watch.WatchHomeFragment
import com.galsavik.jiogamessdk.utils.Utils

class GameTabsAdapter(
    private val mContext: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Should not exceed the size of tabNames when that list is set, since createFragment indexes
     * it by position.
     */
    internal var itemCount: Int = 0
    internal var tabNames: List<String>? = null

    override fun createFragment(position: Int): Fragment {
        // Both home fragments are built on every call, though only one can be returned; they
        // differ in where the tid comes from and in pid.
        val gameHomeFragment = JioGamesHomeFragment().apply {
            setTid(Utils.getGameTabTid(mContext))
            setPid("i_hm")
        }
        val gamesTrayFragment = JioGamesHomeFragment().apply {
            setTid(Utils.getTid(mContext).toString(), true)
            setPid("g_hm")
        }
        // The condition reduces to tabNames being non-null, and a null list gives the showcase
        // tray for every position.
        return if (tabNames != null && tabNames!!.isEmpty() || tabNames != null) {

            when (tabNames!![position]) {
                "SHOWCASE" -> {
                    gamesTrayFragment
                }

                "INSTA GAMES" -> {
                    gameHomeFragment
                }
                "WATCH" -> {
                    WatchHomeFragment()
                }
                "ARENA" -> {
                    ArenaHomeFragment()
                }

                "ESPORTS" -> {
                        EsportsHomeFragment()
                }

                else -> {
                    // Any unrecognised label also falls back to the showcase tray.
                    gamesTrayFragment
                }
            }
        } else {
            gamesTrayFragment
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
