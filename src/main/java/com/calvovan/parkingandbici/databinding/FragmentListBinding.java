/*
 * Abstract data binding for fragment_list that exposes its tab bar and pager. inflate and bind
 * both go through DataBindingUtil's default component and the app's mapper. The mapper builds the
 * concrete FragmentListBindingImpl once the root carries the fragment_list tag.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvovan.parkingandbici.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Base of the data-bound fragment_list: the tabs and the pager of the list section.
 */
public abstract class FragmentListBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and the two views come from the
   * concrete subclass.
   */
  protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns the binding that the mapper chooses for
    // R.layout.fragment_list.
    return ViewDataBinding.<FragmentListBinding>inflateInternal(inflater, R.layout.fragment_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentListBinding bind(@NonNull View view) {
    // The mapper throws IllegalArgumentException when the view's tag does not match fragment_list,
    // so only a root inflated from that layout can be bound here.
    return (FragmentListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_list);
  }
}
