/*
 * Fixes the view holder of BaseQuickAdapter to BaseAdapterHelper, so subclasses only supply the
 * item type T. Each constructor hands its arguments unchanged to the superclass.
 */
package com.fenterio.pitaaka.tixxy.quickadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {


    public QuickAdapter(Context context, @LayoutRes int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    /**
     * These multi-type constructors are protected, so only subclasses can build an adapter that
     * takes its layouts from a MultiItemTypeSupport instead of one layout resource.
     */
    protected QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    protected QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }

}
