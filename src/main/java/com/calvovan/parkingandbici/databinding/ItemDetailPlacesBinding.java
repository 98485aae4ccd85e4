/*
 * Holds the seven TextViews of the item_detail_places card, which shows resident, free-resident
 * and rotating place values with their titles. inflate builds the layout and passes it to bind.
 * bind finds each view by id in a fixed order and returns a binding rooted at the CardView. If any
 * view is absent, bind throws a NullPointerException naming that resource, and no binding is
 * returned.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calvovan.parkingandbici.R;

public final class ItemDetailPlacesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textResidents;

  @NonNull
  public final TextView textResidentsFree;

  @NonNull
  public final TextView textResidentsFreeTitle;

  @NonNull
  public final TextView textResidentsTitle;

  @NonNull
  public final TextView textRotating;

  @NonNull
  public final TextView textRotatingTitle;

  @NonNull
  public final TextView titleFeature;

  /**
   * Only bind calls this. Each argument is a view already confirmed to be non-null.
   */
  private ItemDetailPlacesBinding(@NonNull CardView rootView, @NonNull TextView textResidents,
      @NonNull TextView textResidentsFree, @NonNull TextView textResidentsFreeTitle,
      @NonNull TextView textResidentsTitle, @NonNull TextView textRotating,
      @NonNull TextView textRotatingTitle, @NonNull TextView titleFeature) {
    this.rootView = rootView;
    this.textResidents = textResidents;
    this.textResidentsFree = textResidentsFree;
    this.textResidentsFreeTitle = textResidentsFreeTitle;
    this.textResidentsTitle = textResidentsTitle;
    this.textRotating = textRotating;
    this.textRotatingTitle = textRotatingTitle;
    this.titleFeature = titleFeature;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the view for it without attaching. The view is
    // added afterwards only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailPlacesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Every failed lookup breaks out here, skipping the constructor call. id keeps the value of
    // the failed lookup, so the exception below names that view.
    missingId: {
      // textResidents, textResidentsFree and textRotating use ids from the
      // com.calvovan.parkingandbici.donostia R class. The title views use the app R class.
      id = com.calvovan.parkingandbici.donostia.R.id.textResidents;
      TextView textResidents = rootView.findViewById(com.calvovan.parkingandbici.donostia.R.id.textResidents);
      if (textResidents == null) {
        break missingId;
      }

      id = com.calvovan.parkingandbici.donostia.R.id.textResidentsFree;
      TextView textResidentsFree = rootView.findViewById(com.calvovan.parkingandbici.donostia.R.id.textResidentsFree);
      if (textResidentsFree == null) {
        break missingId;
      }

      // The title lookups switch back to the app R class.
      id = R.id.textResidentsFreeTitle;
      TextView textResidentsFreeTitle = rootView.findViewById(R.id.textResidentsFreeTitle);
      if (textResidentsFreeTitle == null) {
        break missingId;
      }

      id = R.id.textResidentsTitle;
      TextView textResidentsTitle = rootView.findViewById(R.id.textResidentsTitle);
      if (textResidentsTitle == null) {
        break missingId;
      }

      id = com.calvovan.parkingandbici.donostia.R.id.textRotating;
      TextView textRotating = rootView.findViewById(com.calvovan.parkingandbici.donostia.R.id.textRotating);
      if (textRotating == null) {
        break missingId;
      }

      id = R.id.textRotatingTitle;
      TextView textRotatingTitle = rootView.findViewById(R.id.textRotatingTitle);
      if (textRotatingTitle == null) {
        break missingId;
      }

      id = R.id.titleFeature;
      TextView titleFeature = rootView.findViewById(R.id.titleFeature);
      if (titleFeature == null) {
        break missingId;
      }

      // Casts the root to CardView, which throws ClassCastException if the layout's root is of
      // another type.
      return new ItemDetailPlacesBinding((CardView) rootView, textResidents, textResidentsFree,
          textResidentsFreeTitle, textResidentsTitle, textRotating, textRotatingTitle,
          titleFeature);
    }
    // Resolves the recorded id to a resource name such as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
