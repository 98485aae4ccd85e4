/*
 * Base class for the data-bound taxi card. It holds five TextViews, each set once by the
 * constructor, and the TaxiStop returned by getTaxiStop. The concrete setTaxiStop stores the stop,
 * and inflate and bind go through ViewDataBinding with the default DataBindingComponent.
 */
package com.calvovan.parkingandbici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvovan.core.model.TaxiStop;
import com.calvovan.parkingandbici.R;

/**
 * Base of the data-bound item_taxi card. The adapter writes the texts; taxiStop is the stop the
 * row shows.
 */
public abstract class ItemTaxiBinding extends ViewDataBinding {
  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textDistrictTaxiStop;

  @NonNull
  public final TextView textNumberPlacesTaxi;

  @NonNull
  public final TextView textStopNumber;

  @NonNull
  public final TextView textTitleTaxiStop;

  @Bindable
  protected TaxiStop mTaxiStop;

  protected ItemTaxiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textDistance, TextView textDistrictTaxiStop, TextView textNumberPlacesTaxi,
      TextView textStopNumber, TextView textTitleTaxiStop) {
    // ItemTaxiBindingImpl passes 0 as the local field count, so no observable field is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.textDistance = textDistance;
    this.textDistrictTaxiStop = textDistrictTaxiStop;
    this.textNumberPlacesTaxi = textNumberPlacesTaxi;
    this.textStopNumber = textStopNumber;
    this.textTitleTaxiStop = textTitleTaxiStop;
  }

  public abstract void setTaxiStop(@Nullable TaxiStop taxiStop);

  @Nullable
  public TaxiStop getTaxiStop() {
    // Returns null until a stop is set, or after null has been set.
    return mTaxiStop;
  }

  @NonNull
  public static ItemTaxiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemTaxiBinding>inflateInternal(inflater, R.layout.item_taxi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTaxiBinding bind(@NonNull View view) {
    // Uses the same default component as inflate, so either path yields the same concrete class.
    return (ItemTaxiBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_taxi);
  }
}
