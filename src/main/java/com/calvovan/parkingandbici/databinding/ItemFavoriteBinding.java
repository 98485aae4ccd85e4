/*
 * Holds the five views of the item_favorite card: an icon, an info container, and address,
 * distance and title texts. inflate creates the layout and passes it to bind. bind finds every
 * view by id in turn and returns a binding with the CardView as root. The first view not found
 * ends the search with a NullPointerException naming it.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calvovan.parkingandbici.R;

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView textAddressFavorite;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textTitleFavorite;

  /**
   * Only bind calls this, after each view has been found.
   */
  private ItemFavoriteBinding(@NonNull CardView rootView, @NonNull ImageView iconFavorite,
      @NonNull LinearLayout llInfo, @NonNull TextView textAddressFavorite,
      @NonNull TextView textDistance, @NonNull TextView textTitleFavorite) {
    this.rootView = rootView;
    this.iconFavorite = iconFavorite;
    this.llInfo = llInfo;
    this.textAddressFavorite = textAddressFavorite;
    this.textDistance = textDistance;
    this.textTitleFavorite = textTitleFavorite;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created without attaching and is added to the parent only on request.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Each null lookup jumps past the return to the throw, with id still set to the view that was
    // missing.
    missingId: {
      id = R.id.iconFavorite;
      ImageView iconFavorite = rootView.findViewById(R.id.iconFavorite);
      if (iconFavorite == null) {
        break missingId;
      }

      // Uses the ll_info id, which the availability and bike bindings also map.
      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(R.id.ll_info);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.textAddressFavorite;
      TextView textAddressFavorite = rootView.findViewById(R.id.textAddressFavorite);
      if (textAddressFavorite == null) {
        break missingId;
      }

      // textDistance is resolved through the com.calvovan.parkingandbici.donostia R class, not the
      // app R class.
      id = com.calvovan.parkingandbici.donostia.R.id.textDistance;
      TextView textDistance = rootView.findViewById(com.calvovan.parkingandbici.donostia.R.id.textDistance);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textTitleFavorite;
      TextView textTitleFavorite = rootView.findViewById(R.id.textTitleFavorite);
      if (textTitleFavorite == null) {
        break missingId;
      }

      // Assumes the root is a CardView; any other type throws ClassCastException here.
      return new ItemFavoriteBinding((CardView) rootView, iconFavorite, llInfo, textAddressFavorite,
          textDistance, textTitleFavorite);
    }
    // The exception message carries the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
