/*
 * Shows, in a RecyclerView, the cards the remote service returns for one instance id. onCreate
 * takes that id, the service and ServiceUtils from the hosting MainActivity. main then sets up the
 * list, a QuickAdapter that renders each Card, and the floating button, and finally calls initData
 * to fill the adapter. Row clicks and the button hand their requests to ServiceUtils.
 */
package com.fenterio.pitaaka.tixxy.fargment;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.fenterio.pitaaka.aidl.Card;
import com.fenterio.pitaaka.aidl.IService;
import com.fenterio.pitaaka.aidl.ServiceUtils;
import com.fenterio.pitaaka.tixxy.BaseFragment;
import com.fenterio.pitaaka.tixxy.MainActivity;
import com.fenterio.pitaaka.tixxy.R;
import com.fenterio.pitaaka.tixxy.quickadapter.BaseAdapterHelper;
import com.fenterio.pitaaka.tixxy.quickadapter.QuickAdapter;
import com.mikepenz.iconics.view.IconicsImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A fragment representing a list of cards.
 */
public class CardFragment extends BaseFragment {
    @Bind(R.id.list)
    RecyclerView recyclerView;

    @Bind(R.id.ic_empty) IconicsImageView ic_empty;
    @Bind(R.id.fab) FloatingActionButton fab;

    ServiceUtils serviceUtils;
    private LinearLayoutManager mLayoutManager;

    IService iService;
    public static Fragment newInstance() {
        return new CardFragment();

    }
    /**
     * Holds -1 until onCreate copies the instance id from MainActivity; every service query here
     * passes it.
     */
    int instid = -1;
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The cast requires this fragment to be hosted by MainActivity; any other host throws
        // ClassCastException.
        MainActivity mMainActivity = (MainActivity) getActivity();

        instid = mMainActivity.getInst();
        iService = mMainActivity.getService();
        serviceUtils = mMainActivity.getServiceUtils();

    }
    private QuickAdapter<Card> mQuickAdapter;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_card_list;
    }

    @Override
    protected void main(
            View view, LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable final Bundle bundle) {

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // convert runs for each row that is bound, so the service call below happens once per
        // displayed row.
        mQuickAdapter = new QuickAdapter<Card>(getContext(),R.layout.row_card_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Card f) {


                helper.setText(R.id.txtTitle, f.getCo_cnumber());
                helper.setText(R.id.txtSubtitle,f.getCo_name());

                // Picasso loads the front image asynchronously into the row's image view.
                Picasso.with(CardFragment.this.getContext()).load(f.getFrontcard()).into(helper.getImageView(R.id.image));
                            final View notif = helper.getImageView(R.id.img_notification);

                helper.setOnClickListener(R.id.card_view, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {

                         // Hides the dot only on this row's view; the next bind recomputes it from
                         // the service.
                         notif.setVisibility(View.INVISIBLE);
                        // The card id is a string parsed as a long, so a non-numeric id throws
                        // NumberFormatException here.
                        serviceUtils.do_carddetail(Long.parseLong(f.getId()));
                    }
                });

                try {
                    // The dot depends on whether the service holds any notification for instid,
                    // not on the card f, so every row shows the same state.
                    if (iService.getNotification(instid).size()>0)
                    {
                        helper.getImageView(R.id.img_notification).setVisibility(View.VISIBLE);
                    }else{
                        helper.getImageView(R.id.img_notification).setVisibility(View.INVISIBLE);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        };


        recyclerView.setAdapter(mQuickAdapter);

        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                serviceUtils.do_listMembership();
            }
        });
        initData();
    }
    /**
     * Public so it can be called again to refresh, and it needs mQuickAdapter, which main creates,
     * to exist already. The empty icon shows when the service returns no cards, and a
     * RemoteException leaves the current list untouched.
     */
    public void initData(){
        try{
            List<Card> models = iService.getCard(instid);

            if (models.size()>0)
            {
                ic_empty.setVisibility(View.GONE);
            }else{
                ic_empty.setVisibility(View.VISIBLE);
            }

            // Clearing before addAll replaces the rows instead of appending, so repeated calls
            // don't duplicate cards.
            mQuickAdapter.clear();
            mQuickAdapter.addAll(models);
            mQuickAdapter.notifyDataSetChanged();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
