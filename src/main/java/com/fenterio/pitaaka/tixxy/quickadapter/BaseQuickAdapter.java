/*
 * Keeps its own copy of the items. For each position it picks a view type and layout, inflates a
 * BaseAdapterHelper, and passes it with the item to the subclass's convert. Without a
 * MultiItemTypeSupport every row has view type 0 and the single layoutResId; with one, the support
 * maps item to type and type to layout. clear and addAll change the list without notifying the
 * RecyclerView.
 */
package com.fenterio.pitaaka.tixxy.quickadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list to RecyclerView rows: one row layout, or a layout per item type from a MultiItemTypeSupport.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<BaseAdapterHelper> {
    protected final Context context;
    protected final int layoutResId;
    /**
     * Items are copied in, so later changes to the list a caller passed are not seen.
     */
    protected final List<T> data = new ArrayList<>();
    protected MultiItemTypeSupport<T> multiItemTypeSupport;

    public BaseQuickAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    protected BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, multiItemTypeSupport, null);
    }

    protected BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        // Layout id 0 is never used: with a support set, onCreateViewHolder asks the support for
        // the layout.
        this(context, 0, data);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a support that returns the item's length gives "bb" type 2, and that type
        // then picks the layout in onCreateViewHolder.
        return multiItemTypeSupport == null ? 0 : multiItemTypeSupport.getItemViewType(position, data.get(position));
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = multiItemTypeSupport == null ? layoutResId : multiItemTypeSupport.getLayoutId(viewType);
        // Inflated without attaching, because RecyclerView adds the row itself.
        return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        // The cast holds only while H is BaseAdapterHelper itself, the one class
        // onCreateViewHolder creates.
        convert((H) helper, data.get(position));
    }

    protected abstract void convert(H helper, T item);

    public void clear() {
        // No notify call follows, so the caller must notify the adapter before the rows match the
        // list.
        data.clear();
    }

    /**
     * A null list throws; as with clear, the caller must notify the adapter.
     */
    public void addAll(List<T> items) {
        data.addAll(items);
    }
}
