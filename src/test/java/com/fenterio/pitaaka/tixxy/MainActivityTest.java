/*
 * Tests the main screen against ChampakaService. setUp installs the service package at version
 * 31246 with two cards and one notification for the app's inst_id. Tests then build MainActivity
 * and expect the card list to be on screen when setup returns. Picasso's singleton is replaced
 * once with a request transformer that logs every requested image URI, so tests can check image
 * loads without a network. Further tests cover SplashUI, the SystemNotif helper and QuickAdapter
 * with two item types.
 */
package com.fenterio.pitaaka.tixxy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenterio.pitaaka.aidl.Card;
import com.fenterio.pitaaka.aidl.ServiceUtils;
import com.fenterio.pitaaka.aidl.SysNotification;
import com.fenterio.pitaaka.stubs.ChampakaService;
import com.fenterio.pitaaka.tixxy.quickadapter.BaseAdapterHelper;
import com.fenterio.pitaaka.tixxy.quickadapter.MultiItemTypeSupport;
import com.fenterio.pitaaka.tixxy.quickadapter.QuickAdapter;
import com.fenterio.pitaaka.tixxy.utils.SystemNotif;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static because Picasso.setSingletonInstance throws if called a second time, so the null
     * check installs the logging instance in the first setUp only.
     */
    private static List<Uri> imagesRequested;
    private ChampakaService champaka;

    @Before
    public void setUp() {
        if (imagesRequested == null) {
            imagesRequested = new ArrayList<>();
            Picasso.setSingletonInstance(new Picasso.Builder(getApplication()).requestTransformer(request -> {
                // Returning the request unchanged lets the load go on; the transformer only
                // records it.
                imagesRequested.add(request.uri);
                return request;
            }).build());
        }
        champaka = Android.installChampaka(31246);
        // The same inst_id resource that MainActivity.getInst reads, so the activity asks for
        // exactly these entries.
        int inst = getApplication().getResources().getInteger(R.integer.inst_id);
        // Row 1 shows the second card, whose id is 12 and whose image is 12.png.
        champaka.cards.put(inst, Arrays.asList(new Card("11", "C-011", "Gold", "http://h/11.png"),
                new Card("12", "C-012", "Silver", "http://h/12.png")));
        // A non-empty notification list for the institution is what the first test expects to make
        // the mark visible.
        champaka.notifications.put(inst, Collections.singletonList(new SysNotification()));
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View row(MainActivity activity, int position) {
        // getChildAt returns null for a position with no laid-out row.
        return ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsInstitutionCardsWithNotificationMark() {
        MainActivity activity = start();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list)).getChildCount());
        // Row 1's title is the card number and its subtitle is the card name.
        assertEquals("C-012 Silver", text(row(activity, 1), R.id.txtTitle) + " " + text(row(activity, 1), R.id.txtSubtitle));
        assertTrue(imagesRequested.contains(Uri.parse("http://h/12.png")));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.img_notification).getVisibility());
        // The empty icon stays hidden because the institution has cards.
        assertEquals(View.GONE, activity.findViewById(R.id.ic_empty).getVisibility());
    }

    @Test
    public void hidesMarkWithoutNotificationsAndShowsEmptyIconWithoutCards() {
        // The maps are cleared before start, so the service returns empty lists for inst_id.
        champaka.notifications.clear();
        assertEquals(View.INVISIBLE, row(start(), 0).findViewById(R.id.img_notification).getVisibility());
        champaka.cards.clear();
        // The second start gets no cards, so the empty icon shows.
        assertEquals(View.VISIBLE, start().findViewById(R.id.ic_empty).getVisibility());
    }

    @Test
    public void cardAndFabOpenChampakaScreens() {
        MainActivity activity = start();
        row(activity, 1).performClick();
        // A click hides that row's mark and asks the service app for card 12's detail screen.
        assertEquals(View.INVISIBLE, row(activity, 1).findViewById(R.id.img_notification).getVisibility());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceUtils.DOWNLOAD_CHAMPAKA, detail.getPackage());
        // The card id "12" arrives as a long extra; the default 0 would show the extra missing.
        assertEquals(12L, detail.getLongExtra(ServiceUtils.EXTRA_CARD_ID, 0));
        activity.findViewById(R.id.fab).performClick();
        // The floating button opens the membership list screen by action.
        assertEquals(ServiceUtils.DOWNLOAD_CHAMPAKA + ".action.LIST_MEMBERSHIP",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void splashUiOpensMainScreenAndFinishes() {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        // SplashUI starts MainActivity at once and finishes, with no checks of its own.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificationOpensMainScreenUntilCancelled() {
        // The shadow manager counts posted notifications, so sending and cancelling can both be
        // seen.
        ShadowNotificationManager manager = shadowOf((NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        SystemNotif notif = new SystemNotif(getApplication());
        notif.setTitle("Title");
        notif.setMessage("Message");
        notif.sendNotifSingle();
        assertEquals(1, manager.size());
        Notification shown = manager.getAllNotifications().get(0);
        assertEquals("Title Message", shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notification, shown.getSmallIcon().getResId());
        // contentIntent is a PendingIntent; the shadow gives back the Intent it wraps, which names
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        notif.cancelGroupNotification();
        // cancelGroupNotification removes the one posted notification, leaving none.
        assertEquals(0, manager.size());
    }

    @Test
    public void quickAdapterBindsEachItemInTheLayoutOfItsType() {
        // The view type is the string's length, so "a" gets type 1 and simple_list_item_1, while
        // "bb" gets type 2 and simple_list_item_2, the layout that also has text2.
        QuickAdapter<String> adapter = new QuickAdapter<String>(getApplication(), new MultiItemTypeSupport<String>() {
            public int getLayoutId(int viewType) {
                return viewType == 2 ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1;
            }

            public int getItemViewType(int position, String data) {
                return data.length();
            }
        }, Arrays.asList("a", "bb")) {
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        for (int position = 0; position < 2; position++) {
            // createViewHolder and bindViewHolder are RecyclerView's public wrappers around the
            // adapter's on- methods; a bare FrameLayout is enough as the parent.
            BaseAdapterHelper helper = adapter.createViewHolder(new FrameLayout(getApplication()), adapter.getItemViewType(position));
            adapter.bindViewHolder(helper, position);
            // Only position 1 has text2, which shows its type chose the two-line layout.
            assertEquals(position == 1, helper.itemView.findViewById(android.R.id.text2) != null);
            assertEquals(position == 0 ? "a" : "bb", text(helper.itemView, android.R.id.text1));
        }
    }
}
