/*
 * Builds a tabbed pager of list pages from the tab titles held by the data view model. When the
 * view is created, the fragment reads those titles and maps each known title to a new page
 * fragment. It hands the titles and pages to a ListPagerAdapter on the ViewPager2 and links a
 * TabLayout so each tab shows its title. The titles must already be set in the view model before
 * the view is created.
 */
package com.calvovan.parkingandbici.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.databinding.FragmentListBinding
import com.calvovan.parkingandbici.ui.list.adapter.ListPagerAdapter
import com.calvovan.parkingandbici.ui.list.pages.BikeFragment
import com.calvovan.parkingandbici.ui.list.pages.FreePlaceFragment
import com.calvovan.parkingandbici.ui.list.pages.RecommendedFragment
import com.calvovan.parkingandbici.ui.list.pages.TaxiFragment
import com.calvovan.parkingandbici.utils.DepthPageTransformer
import com.calvovan.parkingandbici.utils.autoCleared
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListFragment : Fragment() {
  /*region Members*/
  private var binding by autoCleared<FragmentListBinding>()
  private val dataViewModel: DataViewModel by viewModel()
  private lateinit var pager: ListPagerAdapter
  private val pages: MutableList<Fragment> = mutableListOf()
  private var titlesTabs: List<String> = listOf()
  /*endregion*/

  /*region Overrides*/
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed so onCreateOptionsMenu is called and the list menu gets added.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    // Must run before the adapter is built, since it fills titlesTabs and pages, which the adapter
    // and the page limit read.
    populateTabSection()
    binding.lifecycleOwner = viewLifecycleOwner
    pager = ListPagerAdapter(this, titlesTabs, pages)
    binding.viewpager.adapter = pager
    binding.viewpager.setPageTransformer(DepthPageTransformer())
    // Keeps every page alive off screen; for example, four titles keep all four page fragments
    // retained.
    binding.viewpager.offscreenPageLimit = titlesTabs.size
    val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
    val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
    // Each tab gets the title at its own position; the forEach only repeats that same assignment
    // once per title.
    TabLayoutMediator(tabLayout, viewPager) { tab, position ->
      titlesTabs.forEach {
        tab.text = titlesTabs[position]
      }
    }.attach()
  }

  /*endregion*/
  @LayoutRes
  private fun getLayoutResId() = R.layout.fragment_list

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_list, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  private fun populateTabSection() {
    // The non-null assertion throws if the view model has no tab list yet. Titles are matched
    // against localized strings, so a title matching none of the four gets no page.
    titlesTabs = dataViewModel.tabsSection.value!!
    // Cleared first so a recreated view does not append the previous pages again.
    pages.clear()
    if (titlesTabs.isNotEmpty()) {
      for (item in titlesTabs) {
        when (item) {
          getString(R.string.parking) -> pages.add(FreePlaceFragment())
          getString(R.string.bicimad) -> pages.add(BikeFragment())
          getString(R.string.taxis) -> pages.add(TaxiFragment())
          getString(R.string.recommended) -> pages.add(RecommendedFragment())
        }
      }
    }
  }

}
