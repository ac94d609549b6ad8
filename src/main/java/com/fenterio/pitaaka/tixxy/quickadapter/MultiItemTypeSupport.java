/*
 * Lets an adapter ask, for each position, which layout and view type an item uses.
 */
package com.fenterio.pitaaka.tixxy.quickadapter;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position);
    int getItemViewType(int position, T data);
}
