/*
 * Gives a fixed list of fragments to a ViewPager by position. The page count is the list size, so
 * a position outside the list throws.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class QLiveHomePagerAdapter(fm: FragmentManager, private var fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


}
