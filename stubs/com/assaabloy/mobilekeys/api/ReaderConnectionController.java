// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
// Scanning shows its notification and, with a ServerAndLock lock in range, opens a connection
// and reports it to the registered listeners.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class ReaderConnectionController {
    private static final int NOTIFICATION_ID = 1;
    private final Context context;
    private final List<ReaderConnectionListener> listeners = new ArrayList<>();
    private boolean scanning;

    ReaderConnectionController(Context context) {
        this.context = context;
    }

    /** Called by ReaderConnectionCallback.registerReceiver. */
    public void addListener(ReaderConnectionListener listener) {
        listeners.add(listener);
    }

    public void startForegroundScanning(Notification notification) {
        scanning = true;
        context.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification);
        // The SDK scans over Bluetooth and reports readers later; this stub connects within this
        // call if ServerAndLock has a lock in range, and otherwise only a later putLockInRange
        // triggers a connection.
        connectIfLockInRange();
    }

    public void stopScanning() {
        scanning = false;
        context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }

    void connectIfLockInRange() {
        if (!scanning || !ServerAndLock.lockInRange) {
            return;
        }
        Reader reader = new Reader();
        byte[] payload = ServerAndLock.lockPayload;
        for (ReaderConnectionListener listener : new ArrayList<>(listeners)) {
            listener.onReaderConnectionOpened(reader, OpeningType.TAP);
        }
        for (ReaderConnectionListener listener : new ArrayList<>(listeners)) {
            if (payload == null) {
                listener.onReaderConnectionFailed(reader, OpeningType.TAP, OpeningStatus.CONNECTION_FAILED);
            } else {
                listener.onReaderConnectionClosed(reader, new OpeningResult(OpeningStatus.SUCCESS, payload));
            }
        }
    }
}
