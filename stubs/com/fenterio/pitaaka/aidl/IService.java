package com.fenterio.pitaaka.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** Stand-in for Champaka's service interface (Champaka is another app): its Stub serves one process only. */
public interface IService extends IInterface {
    boolean isRegistered() throws RemoteException;

    List<Card> getCard(int instid) throws RemoteException;

    List<SysNotification> getNotification(int instid) throws RemoteException;

    abstract class Stub extends Binder implements IService {
        private static final String DESCRIPTOR = IService.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder binder) {
            // A binder from another process gives null here; AIDL-generated asInterface wraps it
            // in a proxy.
            return binder == null ? null : (IService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
