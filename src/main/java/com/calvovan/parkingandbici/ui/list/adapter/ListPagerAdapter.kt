package com.calvovan.parkingandbici.ui.list.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per tab; titles[i] is the tab title of pages[i].
 */
class ListPagerAdapter(
    fragment: Fragment,
    val titles: List<String>,
    private val pages: List<Fragment>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = pages.size

    override fun createFragment(position: Int) = pages[position]
}
