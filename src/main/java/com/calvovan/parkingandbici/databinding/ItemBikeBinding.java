/*
 * Holds the views of the item_bike layout as final fields, together with the Station they show.
 * Static inflate and bind factories turn a LayoutInflater or an existing view into an instance;
 * each factory ends in a ViewDataBinding call with R.layout.item_bike. Writing the station and
 * refreshing the views is left to a subclass through the abstract setStation.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvovan.core.model.bicimad.Station;
import com.calvovan.parkingandbici.R;

public abstract class ItemBikeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundNumber;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView textAddressBikeStation;

  @NonNull
  public final TextView textBikesAvailable;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textNumberBikesAvailables;

  @NonNull
  public final TextView textOcupation;

  @NonNull
  public final TextView textTitleBikeStation;

  @NonNull
  public final TextView textTotalBikes;

  /**
   * Written by the subclass's setStation and returned by getStation. It is null until a station is
   * set.
   */
  @Bindable
  protected Station mStation;

  /**
   * The subclass looks up all nine views and passes them in this parameter order. _localFieldCount
   * is how many observable fields the binding watches.
   */
  protected ItemBikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backgroundNumber, LinearLayout llInfo, TextView textAddressBikeStation,
      TextView textBikesAvailable, TextView textDistance, TextView textNumberBikesAvailables,
      TextView textOcupation, TextView textTitleBikeStation, TextView textTotalBikes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundNumber = backgroundNumber;
    this.llInfo = llInfo;
    this.textAddressBikeStation = textAddressBikeStation;
    this.textBikesAvailable = textBikesAvailable;
    this.textDistance = textDistance;
    this.textNumberBikesAvailables = textNumberBikesAvailables;
    this.textOcupation = textOcupation;
    this.textTitleBikeStation = textTitleBikeStation;
    this.textTotalBikes = textTotalBikes;
  }

  public abstract void setStation(@Nullable Station station);

  @Nullable
  public Station getStation() {
    return mStation;
  }

  @NonNull
  public static ItemBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_bike under root, and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ItemBikeBinding>inflateInternal(inflater, R.layout.item_bike, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the view.
    return ViewDataBinding.<ItemBikeBinding>inflateInternal(inflater, R.layout.item_bike, null, false, component);
  }

  public static ItemBikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds the item_bike layout, then casts the result to this type.
    return (ItemBikeBinding)bind(component, view, R.layout.item_bike);
  }
}
