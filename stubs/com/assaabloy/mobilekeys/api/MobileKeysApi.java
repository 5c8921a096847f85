// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
// One instance per process; initialize starts it on a new endpoint, as the stand-in stores none.
package com.assaabloy.mobilekeys.api;

import android.app.Application;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public class MobileKeysApi {
    private static final MobileKeysApi INSTANCE = new MobileKeysApi();

    private Application application;
    private ApiConfiguration apiConfiguration;
    private ScanConfiguration scanConfiguration;
    private MobileKeys mobileKeys;
    private ReaderConnectionController readerConnectionController;

    public static MobileKeysApi getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
        this.application = application;
        this.apiConfiguration = apiConfiguration;
        this.scanConfiguration = scanConfiguration;
        mobileKeys = new MobileKeys();
        readerConnectionController = new ReaderConnectionController(application);
    }

    public boolean isInitialized() {
        return application != null;
    }

    public MobileKeys getMobileKeys() {
        return mobileKeys;
    }

    public ReaderConnectionController getReaderConnectionController() {
        return readerConnectionController;
    }
}
