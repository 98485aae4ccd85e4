/*
 * Holds the item_detail_prices card views: a LinearLayout, a RecyclerView and a title TextView.
 * inflate creates the layout and passes it to bind. bind locates each view by id and returns a
 * binding with the CardView as root. If any view is missing, bind throws a NullPointerException
 * naming that id.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvovan.parkingandbici.R;

public final class ItemDetailPricesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout itemsFeature;

  @NonNull
  public final RecyclerView rvPrices;

  @NonNull
  public final TextView titleFeature;

  private ItemDetailPricesBinding(@NonNull CardView rootView, @NonNull LinearLayout itemsFeature,
      @NonNull RecyclerView rvPrices, @NonNull TextView titleFeature) {
    this.rootView = rootView;
    this.itemsFeature = itemsFeature;
    this.rvPrices = rvPrices;
    this.titleFeature = titleFeature;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailPricesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates using the parent but without attaching, and adds the view afterwards only when
    // asked. A null parent with attachToParent set to true would fail here.
    View root = inflater.inflate(R.layout.item_detail_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailPricesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup leaves the block with id set to the view that was not found. Only a complete
    // set of views reaches the return.
    missingId: {
      id = R.id.itemsFeature;
      LinearLayout itemsFeature = rootView.findViewById(R.id.itemsFeature);
      if (itemsFeature == null) {
        break missingId;
      }

      // rvPrices is looked up with the com.calvovan.parkingandbici.donostia R class id.
      id = com.calvovan.parkingandbici.donostia.R.id.rvPrices;
      RecyclerView rvPrices = rootView.findViewById(com.calvovan.parkingandbici.donostia.R.id.rvPrices);
      if (rvPrices == null) {
        break missingId;
      }

      id = R.id.titleFeature;
      TextView titleFeature = rootView.findViewById(R.id.titleFeature);
      if (titleFeature == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemDetailPricesBinding((CardView) rootView, itemsFeature, rvPrices,
          titleFeature);
    }
    // Looks up the resource name of the failed id to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
