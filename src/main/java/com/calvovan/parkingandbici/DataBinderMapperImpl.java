/*
 * Maps the app's layouts to their generated bindings. getDataBinder goes from layout id to a local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root's tag, and then builds the binding.
 * getLayoutId goes the other way, from tag to layout. Layouts outside these four give null or 0,
 * so the caller can try another mapper. convertBrIdToString names the bindable ids this app uses.
 */
package com.calvovan.parkingandbici;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvovan.parkingandbici.databinding.FragmentListBindingImpl;
import com.calvovan.parkingandbici.databinding.ItemAvailabilityBindingImpl;
import com.calvovan.parkingandbici.databinding.ItemBikeBindingImpl;
import com.calvovan.parkingandbici.databinding.ItemTaxiBindingImpl;

/**
 * Maps the app's data-bound layouts to their binding classes. Each layout's root carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get gives 0 for an absent key, which
   * getDataBinder reads as an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTLIST = 1;
  private static final int LAYOUT_ITEMAVAILABILITY = 2;
  private static final int LAYOUT_ITEMBIKE = 3;
  private static final int LAYOUT_ITEMTAXI = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_availability, LAYOUT_ITEMAVAILABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bike, LAYOUT_ITEMBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_taxi, LAYOUT_ITEMTAXI);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_bike gives 3, the tag "layout/item_bike_0" is checked, and an
    // ItemBikeBindingImpl comes back. Any other layout id gives 0 and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this throws instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTLIST:
          if ("layout/fragment_list_0".equals(tag)) {
            return new FragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        case LAYOUT_ITEMAVAILABILITY:
          if ("layout/item_availability_0".equals(tag)) {
            return new ItemAvailabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_availability is invalid. Received: " + tag);
        case LAYOUT_ITEMBIKE:
          if ("layout/item_bike_0".equals(tag)) {
            return new ItemBikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bike is invalid. Received: " + tag);
        case LAYOUT_ITEMTAXI:
          if ("layout/item_taxi_0".equals(tag)) {
            return new ItemTaxiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_taxi is invalid. Received: " + tag);
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has merge roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // In Java, a switch on a null String throws NullPointerException, so null is answered first.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_list_0": return R.layout.fragment_list;
      case "layout/item_availability_0": return R.layout.item_availability;
      case "layout/item_bike_0": return R.layout.item_bike;
      case "layout/item_taxi_0": return R.layout.item_taxi;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in sKeys, such as 2 or 3, gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "freePlace");
      sKeys.put(4, "station");
      sKeys.put(5, "taxiStop");
    }
  }
}
