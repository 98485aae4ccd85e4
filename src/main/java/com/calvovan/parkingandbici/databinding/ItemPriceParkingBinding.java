/*
 * Holds the item_price_parking layout, whose root LinearLayout is also exposed as itemsFeature,
 * plus price and time TextViews. inflate builds the layout and passes it to bind. bind finds the
 * two texts by id, or throws a NullPointerException naming the first one that is missing.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvovan.parkingandbici.R;

public final class ItemPriceParkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemsFeature;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTime;

  /**
   * rootView and itemsFeature receive the same object from bind.
   */
  private ItemPriceParkingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemsFeature, @NonNull TextView textPrice, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.itemsFeature = itemsFeature;
    this.textPrice = textPrice;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the view only if asked. That path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_price_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceParkingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // itemsFeature is the root itself rather than a looked-up child. A root that is not a
      // LinearLayout throws ClassCastException before any lookup.
      LinearLayout itemsFeature = (LinearLayout) rootView;
      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(R.id.textPrice);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = rootView.findViewById(R.id.textTime);
      if (textTime == null) {
        break missingId;
      }

      // Passes the root twice: once as the binding's root and once as itemsFeature.
      return new ItemPriceParkingBinding((LinearLayout) rootView, itemsFeature, textPrice, textTime);
    }
    // id holds whichever of textPrice or textTime was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
