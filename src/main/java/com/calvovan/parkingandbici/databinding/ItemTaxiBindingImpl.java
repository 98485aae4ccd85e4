/*
 * Concrete binding for item_taxi. mapBindings fills six slots: the root goes in slot 0 and the
 * five TextViews in slots 1 to 5. The private constructor hands these views to ItemTaxiBinding. A
 * stop set through setVariable or setTaxiStop sets bit 0x1, notifies id 5 and requests a rebind,
 * while invalidateAll sets 0x2. executeBindings only clears the mask, so neither bit changes any
 * view.
 */
package com.calvovan.parkingandbici.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvovan.core.model.TaxiStop;
import com.calvovan.parkingandbici.R;

/**
 * Binds one TaxiStop to a taxi card. The layout has no binding expressions: every view is found by
 * its id, and a new stop only marks the binding dirty.
 */
public class ItemTaxiBindingImpl extends ItemTaxiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textTitleTaxiStop, 1);
        sViewsWithIds.put(R.id.textDistrictTaxiStop, 2);
        sViewsWithIds.put(R.id.textStopNumber, 3);
        sViewsWithIds.put(R.id.textDistance, 4);
        sViewsWithIds.put(R.id.textNumberPlacesTaxi, 5);
    }

    public ItemTaxiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTaxiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, so each slot is chosen by view id,
        // not by position. For example, textDistance was put in slot 4 and is passed first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root, so a later bind of the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped. That changes
                // nothing, since executeBindings reads no bit.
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
        boolean variableSet = true;
        // variable id 5: taxiStop
        if (5 == variableId) {
            setTaxiStop((TaxiStop) variable);
        }
        else {
            // Any other id is not handled here, and returning false tells the caller so.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaxiStop(@Nullable TaxiStop TaxiStop) {
        this.mTaxiStop = TaxiStop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn of the change through property id 5 before the rebind is
        // scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No binding expressions: TaxiAdapter sets the texts itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taxiStop
        flag 1 (0x2L): null
    flag mapping end*/
}
