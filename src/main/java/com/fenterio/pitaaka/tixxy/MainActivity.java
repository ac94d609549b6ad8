/*
 * Main screen: it binds the service on create and, once the service connects, adds a CardFragment
 * to the container. getInst reads the inst_id integer resource.
 */
package com.fenterio.pitaaka.tixxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.fenterio.pitaaka.tixxy.fargment.CardFragment;

/**
 * The main screen: the member's cards, once Champaka's service is connected.
 */
public class MainActivity extends BaseServiceActivity {

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindService();
    }

    public int getInst() {
        return getResources().getInteger(R.integer.inst_id);
    }

    @Override
    protected void onServerConnected(ComponentName className, IBinder service) {
        // The check prevents a second CardFragment when the service reconnects or the activity is
        // recreated with its fragment restored.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, CardFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onServerDisconnected(ComponentName className) {
    }
}
