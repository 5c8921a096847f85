// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;

public class ReaderConnectionCallback {
    public ReaderConnectionCallback(Context context) {
    }

    /** The listener gets the reader events of the initialized SDK's scans. */
    public void registerReceiver(ReaderConnectionListener listener) {
        MobileKeysApi.getInstance().getReaderConnectionController().addListener(listener);
    }
}
