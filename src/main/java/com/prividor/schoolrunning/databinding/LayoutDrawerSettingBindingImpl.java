/*
 * Concrete drawer-settings binding. It maps the inflated layout's views into the array slots fixed
 * by sViewsWithIds and passes them, cast, to the parent's fields. The layout has no binding
 * variables or observed fields. Its dirty-flag cycle therefore only records that a bind is pending
 * and then clears it. The constructor ends with invalidateAll, so hasPendingBindings reports true
 * until executeBindings runs.
 */
package com.prividor.schoolrunning.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prividor.schoolrunning.R;

public class LayoutDrawerSettingBindingImpl extends LayoutDrawerSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 is kept for the root, so
        // 13 ids plus the root give the 14 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_close, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_back, 3);
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.rl_start_voice, 5);
        sViewsWithIds.put(R.id.tv_rope_voice_title, 6);
        sViewsWithIds.put(R.id.tv_rope_voice, 7);
        sViewsWithIds.put(R.id.rl_bgm_voice, 8);
        sViewsWithIds.put(R.id.tv_bgm_voice_title, 9);
        sViewsWithIds.put(R.id.switch_bgm, 10);
        sViewsWithIds.put(R.id.rl_display_way, 11);
        sViewsWithIds.put(R.id.tv_display_way_title, 12);
        sViewsWithIds.put(R.id.tv_display_way, 13);
    }

    public LayoutDrawerSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, slots 0 to 13. A slot whose id is absent from the layout stays
        // null, and its @NonNull field would be null too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutDrawerSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.prividor.schoolrunning.widget.CustomSwitch) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The root's tag is cleared and then replaced by setRootTag, which stores this binding on
        // the root view.
        this.rlDrawerRoot.setTag(null);
        setRootTag(root);
        // Overwrites the starting all-bits dirty value with 1 and requests a rebind, so
        // executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit is the only one the class ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending. After the constructor this is true until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId, yet stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, since the local field count is 0, so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind. With no expressions, nothing is pushed into
            // the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
