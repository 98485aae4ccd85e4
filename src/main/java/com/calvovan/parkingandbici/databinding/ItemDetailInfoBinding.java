/*
 * Holds the three views of the item_detail_info card. inflate builds the layout and hands it to
 * bind. bind looks up each required child by id and returns a binding whose root is the CardView.
 * If a child is absent, bind throws a NullPointerException that names the missing resource.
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
import androidx.viewbinding.ViewBinding;

import com.calvovan.parkingandbici.R;

public final class ItemDetailInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout itemsFeature;

  @NonNull
  public final TextView textLink;

  @NonNull
  public final TextView titleInfo;

  private ItemDetailInfoBinding(@NonNull CardView rootView, @NonNull LinearLayout itemsFeature,
      @NonNull TextView textLink, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.itemsFeature = itemsFeature;
    this.textLink = textLink;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the view only on request. When
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of this block skips the return and reaches the throw. id then still holds the
    // last id that was looked up.
    missingId: {
      id = R.id.itemsFeature;
      LinearLayout itemsFeature = rootView.findViewById(R.id.itemsFeature);
      if (itemsFeature == null) {
        break missingId;
      }

      // This id comes from the com.calvovan.parkingandbici.donostia R class, unlike the other two.
      id = com.calvovan.parkingandbici.donostia.R.id.textLink;
      TextView textLink = rootView.findViewById(com.calvovan.parkingandbici.donostia.R.id.textLink);
      if (textLink == null) {
        break missingId;
      }

      id = R.id.titleInfo;
      TextView titleInfo = rootView.findViewById(R.id.titleInfo);
      if (titleInfo == null) {
        break missingId;
      }

      // The root must be a CardView; any other view type fails this cast with ClassCastException.
      return new ItemDetailInfoBinding((CardView) rootView, itemsFeature, textLink, titleInfo);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
