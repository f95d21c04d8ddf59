package com.prividor.schoolrunning.ui.base.adapter

/** The list adapter base and its holder live in com.prividor.common.base; these names point there. */
typealias BaseBindingAdapter<VB, T> = com.prividor.common.base.BaseBindingAdapter<VB, T>
typealias VBViewHolder<VB> = com.prividor.common.base.VBViewHolder<VB>
