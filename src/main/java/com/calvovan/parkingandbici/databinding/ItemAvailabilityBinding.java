/*
 * Base class for the data-bound availability card. It holds the card's two LinearLayouts and six
 * TextViews, each set once by the constructor, and the FreePlace that the subclass stores for
 * getFreePlace to return. inflate and bind both go through ViewDataBinding with the default
 * DataBindingComponent, which supplies the concrete binding for item_availability.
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

import com.calvovan.core.model.parking.FreePlace;
import com.calvovan.parkingandbici.R;

/**
 * Base of the data-bound item_availability card. The subclass's setFreePlace applies a new
 * FreePlace.
 */
public abstract class ItemAvailabilityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundNumber;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView textAddressParkingAva;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textNumberPlacesAvailables;

  @NonNull
  public final TextView textPlacesAvailable;

  @NonNull
  public final TextView textTitleParkingAva;

  @NonNull
  public final TextView textUpdate;

  @Bindable
  protected FreePlace mFreePlace;

  /**
   * _localFieldCount is the number of observable fields this binding listens to.
   */
  protected ItemAvailabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backgroundNumber, LinearLayout llInfo, TextView textAddressParkingAva,
      TextView textDistance, TextView textNumberPlacesAvailables, TextView textPlacesAvailable,
      TextView textTitleParkingAva, TextView textUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundNumber = backgroundNumber;
    this.llInfo = llInfo;
    this.textAddressParkingAva = textAddressParkingAva;
    this.textDistance = textDistance;
    this.textNumberPlacesAvailables = textNumberPlacesAvailables;
    this.textPlacesAvailable = textPlacesAvailable;
    this.textTitleParkingAva = textTitleParkingAva;
    this.textUpdate = textUpdate;
  }

  public abstract void setFreePlace(@Nullable FreePlace freePlace);

  @Nullable
  public FreePlace getFreePlace() {
    // Returns null until a FreePlace is set, or after null has been set.
    return mFreePlace;
  }

  @NonNull
  public static ItemAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemAvailabilityBinding>inflateInternal(inflater, R.layout.item_availability, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAvailabilityBinding bind(@NonNull View view) {
    // Uses the same default component as inflate, so both paths yield the same concrete class.
    return (ItemAvailabilityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_availability);
  }
}
