/*
 * Binds to the IService of the package named by ServiceUtils.DOWNLOAD_CHAMPAKA, keeps the
 * interface it gets back for getService, and forwards connect and disconnect events to two
 * subclass hooks. A subclass calls bindService itself; MainActivity does so in onCreate. onDestroy
 * unbinds only when that bind succeeded. setContentView is overridden so ButterKnife binding
 * follows every layout set.
 */
package com.fenterio.pitaaka.tixxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.fenterio.pitaaka.aidl.IService;
import com.fenterio.pitaaka.aidl.ServiceUtils;

/**
 * Binds Champaka's service and hands the connection on to the activity.
 */
public abstract class BaseServiceActivity extends AppCompatActivity {
    /**
     * True only when bindService returned true; onDestroy reads it so it never unbinds a
     * connection that was not made.
     */
    protected boolean isBound;
    private IService service;
    private final ServiceUtils serviceUtils = new ServiceUtils(this);

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            service = IService.Stub.asInterface(binder);
            onServerConnected(className, binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared so getService returns null while the service is gone; callers must check for
            // null.
            service = null;
            onServerDisconnected(className);
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected void bindService() {
        // The intent is made explicit by package, with the interface name as its action, because
        // Android rejects implicit service intents from version 5.0 on.
        Intent intent = new Intent(IService.class.getName()).setPackage(ServiceUtils.DOWNLOAD_CHAMPAKA);
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives later
        // through connection, not here.
        isBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public IService getService() {
        return service;
    }

    public ServiceUtils getServiceUtils() {
        return serviceUtils;
    }

    @Override
    protected void onDestroy() {
        if (isBound) {
            unbindService(connection);
            isBound = false;
        }
        super.onDestroy();
    }

    protected abstract void onServerConnected(ComponentName className, IBinder service);

    protected abstract void onServerDisconnected(ComponentName className);
}
