/*
 * Binds to the advertising id service in the named package. Once connected, it queries the service
 * with two raw binder transactions on a worker thread and then unbinds. Every outcome (a failed
 * bind, the 3 s timer or the query result) goes through the request's Once object, which runs on
 * the main thread and lets only the first outcome through. A result that arrives after the timeout
 * is dropped.
 */
package com.sdk.platform.core.manager.impl;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.sdk.library.oaid.OnAdvertisingListener;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.manager.AdvertisingManager;

/**
 * Asks the device's advertising id service (the one Google Play services provides) for the id.
 * The listener hears once: the id, or null when the device has no such service, the user has
 * limited ad tracking, or it does not answer within 3 s.
 */
public class AdvertisingManagerImpl implements AdvertisingManager {

    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final long TIMEOUT = 3000L;

    private final Application application;
    /**
     * Main-thread handler: the timeout and every answer run here, which keeps the Once state on a
     * single thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdvertisingManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public void advertising(final OnAdvertisingListener listener) {
        final Once once = new Once(listener);
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                // Captured because inside the Runnable below, this would refer to the Runnable,
                // not the connection.
                final ServiceConnection self = this;
                // Binder transactions block until the service replies, so they run off the main
                // thread where onServiceConnected is called.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String id = null;
                        try {
                            id = query(service);
                        } catch (Exception e) {
                            // Any failure, including one the service reports, leaves id null, so
                            // the listener still gets an answer.
                            PlatformLog.e(e);
                        }
                        once.answer(id);
                        application.unbindService(self);
                    }
                }, "AdvertisingId").start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            Intent intent = new Intent(ACTION).setPackage(PACKAGE);
            bound = application.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        // If bindService returns false or throws, no connection will arrive, so null is answered
        // at once and no timer is set.
        if (!bound) {
            once.answer(null);
        } else {
            // Posted only after a successful bind; it fires even when the query has already
            // answered, and Once then drops it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    once.answer(null);
                }
            }, TIMEOUT);
        }
    }

    /**
     * getId (1), then isLimitAdTrackingEnabled (2).
     */
    private static String query(IBinder binder) throws Exception {
        String id = call(binder, 1).readString();
        boolean limited = call(binder, 2).readInt() != 0;
        return limited ? null : id;
    }

    private static Parcel call(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Only the second call sends an int after the interface token; the first sends the
            // token alone.
            if (code == 2) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, so query fails instead of
            // reading a wrong result.
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }

    /**
     * Delivers the first answer on the main thread and drops the rest.
     */
    private class Once {
        private final OnAdvertisingListener listener;
        /**
         * Read and written only inside main-thread runnables, so it needs no lock.
         */
        private boolean answered;

        Once(OnAdvertisingListener listener) {
            this.listener = listener;
        }

        void answer(final String id) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!answered) {
                        answered = true;
                        listener.onAdvertisingId(id);
                    }
                }
            });
        }
    }
}
