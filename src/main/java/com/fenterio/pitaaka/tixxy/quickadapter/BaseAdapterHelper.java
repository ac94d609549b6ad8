/*
 * A holder whose setters look each view up by id in the row on every call and return the holder,
 * so calls can chain.
 */
package com.fenterio.pitaaka.tixxy.quickadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of a BaseQuickAdapter: reaches the row's views by id.
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    public BaseAdapterHelper(View itemView) {
        super(itemView);
    }

    /**
     * The cast throws if the id names a view that is not a TextView, and an id not found in the
     * row gives null, so setText then throws.
     */
    public BaseAdapterHelper setText(int viewId, String value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) itemView.findViewById(viewId);
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        itemView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}
