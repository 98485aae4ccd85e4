/*
 * Binds a bike Station to the views of a card item. The constructor maps ten views into an array,
 * passes nine of them to ItemBikeBinding and schedules a first rebind. setStation and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings takes and clears those bits, then fills four TextViews with the station's name,
 * address, total bases and distance, with a kilometres suffix on the distance.
 */
package com.calvovan.parkingandbici.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvovan.core.model.bicimad.Station;
import com.calvovan.parkingandbici.R;

public class ItemBikeBindingImpl extends ItemBikeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the five views that have ids but no bound expression to array slots 5 to 9. Slots 1
        // to 4 hold the views written in executeBindings.
        sViewsWithIds.put(R.id.ll_info, 5);
        sViewsWithIds.put(R.id.textOcupation, 6);
        sViewsWithIds.put(R.id.backgroundNumber, 7);
        sViewsWithIds.put(R.id.textNumberBikesAvailables, 8);
        sViewsWithIds.put(R.id.textBikesAvailable, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemBikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: the card at 0, four bound TextViews at 1 to 4, and
        // five id-only views at 5 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemBikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order: slot 7 becomes
        // backgroundNumber, slot 9 becomes textBikesAvailable, slot 6 becomes textOcupation, and
        // so on. Passing 0 local fields matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textAddressBikeStation.setTag(null);
        this.textDistance.setTag(null);
        this.textTitleBikeStation.setTag(null);
        this.textTotalBikes.setTag(null);
        setRootTag(root);
        // Schedules the first full rebind. Without a station this shows null texts and a total of
        // "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with bit 1 only. That still satisfies the 0x3 test, so
                // every view is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4 (station) is handled. Any other id returns false.
        boolean variableSet = true;
        // variable id 4: station
        if (4 == variableId) {
            setStation((Station) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStation(@Nullable Station Station) {
        // Sets dirty bit 0 under the lock, notifies property id 4, then asks for a rebind.
        this.mStation = Station;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags atomically, so a change made during this pass is picked
        // up by the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, so a null station still produces a total text.
        int stationTotalBases = 0;
        java.lang.String stationAddress = null;
        java.lang.String stationDistance = null;
        java.lang.String stationDistanceSpaced = null;
        java.lang.String stationDistanceText = null;
        java.lang.String stationName = null;
        java.lang.String stationTotalBasesJavaLangIntegerToString = null;

        Station station = mStation;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null station, the address, distance and name stay null, while the total falls
            // back to 0.
            if (station != null) {
                // read station.totalBases
                stationTotalBases = station.getTotalBases();
                // read station.address
                stationAddress = station.getAddress();
                // read station.distance
                stationDistance = station.getDistance();
                // read station.name
                stationName = station.getName();
            }


            // read Integer.toString(station.totalBases)
            stationTotalBasesJavaLangIntegerToString = Integer.toString(stationTotalBases);
            // read station.distance + " "
            if (stationDistance != null) {
                stationDistanceSpaced = stationDistance.concat(" ");
            }
            // read (station.distance + " ") + (textDistance.getResources().getString(R.string.kms))
            if (stationDistanceSpaced != null) {
                // For example, a distance of "0.8" becomes "0.8 " followed by the kms string. A
                // null distance leaves the whole text null.
                stationDistanceText = stationDistanceSpaced.concat(textDistance.getResources().getString(R.string.kms));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAddressBikeStation, stationAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDistance, stationDistanceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleBikeStation, stationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTotalBikes, stationTotalBasesJavaLangIntegerToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): station
        flag 1 (0x2L): null
    flag mapping end*/
}
