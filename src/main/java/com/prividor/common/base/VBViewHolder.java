/*
 * Row holder for BaseBindingAdapter that keeps the row's binding, so convert can reach child views
 * through getVb() instead of looking them up.
 */
package com.prividor.common.base;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 持有条目 ViewBinding 的 ViewHolder，itemView 即 binding 的根视图
 */
public class VBViewHolder<VB extends ViewBinding> extends BaseViewHolder {
    private final VB vb;

    public VBViewHolder(VB vb) {
        super(vb.getRoot());
        this.vb = vb;
    }

    public VB getVb() {
        return vb;
    }
}
