/*
 * Generated view binder that finds the splash layout's progress bar, text view and login button by
 * id and assigns them to the activity's annotated fields; unbind clears the same three fields.
 */
package com.fenterio.pitaaka.tixxy;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends com.fenterio.pitaaka.tixxy.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is absent from the
    // inflated layout, so a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textView, "field 'text'");
    target.text = finder.castView(view, R.id.textView, "field 'text'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.text = null;
    target.btnLogin = null;
  }
}
