/*
 * Inflates each fragment's view from the layout id a subclass gives, binds its ButterKnife fields
 * to it, then hands the view to the subclass's main before returning it.
 */
package com.fenterio.pitaaka.tixxy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false is required: the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);
        // main runs after binding, so bound fields are already set when it uses them.
        main(view, inflater, container, savedInstanceState);
        return view;
    }

    protected abstract int getLayoutID();

    protected abstract void main(View view, LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle);
}
