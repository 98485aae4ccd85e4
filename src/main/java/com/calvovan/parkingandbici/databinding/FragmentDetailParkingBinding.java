/*
 * Gives typed access to the views of the car-park detail layout. inflate builds the view tree from
 * fragment_detail_parking and passes it to bind. bind finds each of the twelve child views by id
 * and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException that names the first missing id. getRoot returns the CoordinatorLayout at
 * the top.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.calvovan.parkingandbici.R;

/**
 * View binding for fragment_detail_parking: the header, buttons and sections of a car park's detail.
 */
public final class FragmentDetailParkingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers get it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button buttonDirection;

  @NonNull
  public final Button buttonMail;

  @NonNull
  public final Button buttonPhone;

  @NonNull
  public final Button buttonWeb;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final NestedScrollView mainList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textFreePlaces;

  @NonNull
  public final TextView textNumberFreePlaces;

  /**
   * Private, so bind is the only way in and every field it sets has been checked as non-null.
   */
  private FragmentDetailParkingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull Button buttonDirection, @NonNull Button buttonMail, @NonNull Button buttonPhone, @NonNull Button buttonWeb, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FloatingActionButton fab, @NonNull NestedScrollView mainList, @NonNull ProgressBar progressBar, @NonNull TextView textDistance, @NonNull TextView textFreePlaces, @NonNull TextView textNumberFreePlaces) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonDirection = buttonDirection;
    this.buttonMail = buttonMail;
    this.buttonPhone = buttonPhone;
    this.buttonWeb = buttonWeb;
    this.collapsingToolbar = collapsingToolbar;
    this.fab = fab;
    this.mainList = mainList;
    this.progressBar = progressBar;
    this.textDistance = textDistance;
    this.textFreePlaces = textFreePlaces;
    this.textNumberFreePlaces = textNumberFreePlaces;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView would throw
   * otherwise.
   */
  @NonNull
  public static FragmentDetailParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout parameters. The false defers attaching, which
    // happens only when asked.
    View root = inflater.inflate(R.layout.fragment_detail_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends even a fresh inflation through the same checked lookups, so a layout missing a view
    // fails the same way here.
    return bind(root);
  }

  @NonNull
  public static FragmentDetailParkingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves this block without reaching the return and lands on the throw below, with id
    // still holding the view that was not found.
    missingId: {
      // id is updated before each lookup. If appbar is absent, the error names R.id.appbar.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonDirection;
      Button buttonDirection = rootView.findViewById(R.id.buttonDirection);
      if (buttonDirection == null) {
        break missingId;
      }

      id = R.id.buttonMail;
      Button buttonMail = rootView.findViewById(R.id.buttonMail);
      if (buttonMail == null) {
        break missingId;
      }

      id = R.id.buttonPhone;
      Button buttonPhone = rootView.findViewById(R.id.buttonPhone);
      if (buttonPhone == null) {
        break missingId;
      }

      id = R.id.buttonWeb;
      Button buttonWeb = rootView.findViewById(R.id.buttonWeb);
      if (buttonWeb == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(R.id.collapsingToolbar);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(R.id.fab);
      if (fab == null) {
        break missingId;
      }

      id = R.id.mainList;
      NestedScrollView mainList = rootView.findViewById(R.id.mainList);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = rootView.findViewById(R.id.textDistance);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textFreePlaces;
      TextView textFreePlaces = rootView.findViewById(R.id.textFreePlaces);
      if (textFreePlaces == null) {
        break missingId;
      }

      id = R.id.textNumberFreePlaces;
      TextView textNumberFreePlaces = rootView.findViewById(R.id.textNumberFreePlaces);
      if (textNumberFreePlaces == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentDetailParkingBinding((CoordinatorLayout) rootView, appbar, buttonDirection, buttonMail, buttonPhone, buttonWeb, collapsingToolbar, fab, mainList, progressBar, textDistance, textFreePlaces, textNumberFreePlaces);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    // This error is thrown for a missing view, not for a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
