/*
 * Generated view binder that looks up the card list, the empty-state icon and the floating action
 * button by id in the fragment's view and assigns them to the annotated fields; unbind nulls the
 * same fields so the fragment holds no views after unbinding.
 */
package com.fenterio.pitaaka.tixxy.fargment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fenterio.pitaaka.tixxy.R;
import com.mikepenz.iconics.view.IconicsImageView;

public class CardFragment$$ViewBinder<T extends com.fenterio.pitaaka.tixxy.fargment.CardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ic_empty, "field 'ic_empty'");
    target.ic_empty = finder.castView(view, R.id.ic_empty, "field 'ic_empty'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Mirrors bind: each field assigned there is cleared here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ic_empty = null;
    target.fab = null;
  }
}
