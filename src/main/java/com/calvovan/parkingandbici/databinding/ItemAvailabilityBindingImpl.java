/*
 * Binds a FreePlace to the views of a card item. The constructor maps the layout's views into an
 * array, passes them to the ItemAvailabilityBinding base and schedules a first rebind. Setting the
 * place or invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes those bits, reads address, name, last update and distance from the place, and writes them
 * into four TextViews. The distance gets a kilometres suffix from resources. mDirtyFlags is shared
 * between the setters and the rebind pass, so every read and write of it happens under the
 * object's lock.
 */
package com.calvovan.parkingandbici.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvovan.core.model.parking.FreePlace;
import com.calvovan.parkingandbici.R;

public class ItemAvailabilityBindingImpl extends ItemAvailabilityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no bound expression, with their slots in the bindings
        // array (5 to 8). Slot 0 is the card, and slots 1 to 4 are the four views whose tags are
        // cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_info, 5);
        sViewsWithIds.put(R.id.backgroundNumber, 6);
        sViewsWithIds.put(R.id.textNumberPlacesAvailables, 7);
        sViewsWithIds.put(R.id.textPlacesAvailable, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemAvailabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: the root, four bound TextViews and the four id-only
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemAvailabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are tracked, so onFieldChange never has work to do. The casts
        // must follow the base constructor's parameter order: slot 6 becomes backgroundNumber,
        // slot 5 becomes llInfo, slot 2 becomes the address view, and so on.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags on the card and on the four views that executeBindings writes to.
        this.mboundView0.setTag(null);
        this.textAddressParkingAva.setTag(null);
        this.textDistance.setTag(null);
        this.textTitleParkingAva.setTag(null);
        this.textUpdate.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind writes every view even if no FreePlace is ever set; in
        // that case all four texts become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits and keeps only bit 1 (0x2). That bit
                // still passes the 0x3 test in executeBindings, so all views are rewritten.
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
        // Only id 1 is accepted. Any other id returns false and leaves the binding untouched.
        boolean variableSet = true;
        // variable id 1: freePlace
        if (1 == variableId) {
            setFreePlace((FreePlace) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFreePlace(@Nullable FreePlace FreePlace) {
        // The field is written before the lock is taken, and only the dirty bit is set under it.
        // notifyPropertyChanged(1) then tells listeners that property id 1 changed.
        this.mFreePlace = FreePlace;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setter that runs during this pass
        // therefore marks fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String freePlaceLastUpd = null;
        java.lang.String freePlaceName = null;
        java.lang.String freePlaceAddress = null;
        java.lang.String freePlaceDistance = null;
        java.lang.String freePlaceDistanceSpaced = null;
        java.lang.String freePlaceDistanceText = null;

        FreePlace freePlace = mFreePlace;

        // 0x3 matches bit 0 (the place was set) or bit 1 (invalidateAll was called).
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null place, all four strings stay null and the bound views are cleared.
            if (freePlace != null) {
                // read freePlace.address
                freePlaceAddress = freePlace.getAddress();
                // read freePlace.lastUpd
                freePlaceLastUpd = freePlace.getLastUpd();
                // read freePlace.distance
                freePlaceDistance = freePlace.getDistance();
                // read freePlace.name
                freePlaceName = freePlace.getName();
            }

            // read freePlace.distance + " "
            if (freePlaceDistance != null) {
                freePlaceDistanceSpaced = freePlaceDistance.concat(" ");
            }
            // read (freePlace.distance + " ") + (textDistance.getResources().getString(R.string.kms))
            if (freePlaceDistanceSpaced != null) {
                // Builds the distance text in two steps, for example "1.2" becomes "1.2 " and then
                // "1.2 " followed by the kms string. If the distance is null, the whole text stays
                // null rather than showing only the unit.
                freePlaceDistanceText = freePlaceDistanceSpaced.concat(textDistance.getResources().getString(R.string.kms));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAddressParkingAva, freePlaceAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDistance, freePlaceDistanceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleParkingAva, freePlaceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUpdate, freePlaceLastUpd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): freePlace
        flag 1 (0x2L): null
    flag mapping end*/
}
