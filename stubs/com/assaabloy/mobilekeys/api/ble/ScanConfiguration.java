// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
// What the provider only sets is kept as plain values.
package com.assaabloy.mobilekeys.api.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder-built scan settings; this stub only stores the triggers, service code, Bluetooth mode,
 * background flag, scan mode, sensitivity and timeout, and scans with none of them, unlike the
 * SDK, whose scanning follows this configuration.
 */
public class ScanConfiguration {
    private final List<OpeningTrigger> rootOpeningTrigger;
    private final int lockServiceCode;
    private final BluetoothMode bluetoothMode;
    private final boolean allowBackgroundScanning;
    private final ReaderScanningParams readerScanningParams = new ReaderScanningParams();
    private ScanMode scanMode;
    private RssiSensitivity rssiSensitivity;

    private ScanConfiguration(Builder builder) {
        rootOpeningTrigger = new ArrayList<>(Arrays.asList(builder.openingTriggers));
        lockServiceCode = builder.lockServiceCode;
        bluetoothMode = builder.bluetoothMode;
        allowBackgroundScanning = builder.allowBackgroundScanning;
    }

    public List<OpeningTrigger> getRootOpeningTrigger() {
        return rootOpeningTrigger;
    }

    public ReaderScanningParams getReaderScanningParams() {
        return readerScanningParams;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setRssiSensitivity(RssiSensitivity rssiSensitivity) {
        this.rssiSensitivity = rssiSensitivity;
    }

    public static class ReaderScanningParams {
        private long scanTimeout;

        public void setScanTimeout(long scanTimeout) {
            this.scanTimeout = scanTimeout;
        }
    }

    public static class Builder {
        private final OpeningTrigger[] openingTriggers;
        private final int lockServiceCode;
        private BluetoothMode bluetoothMode;
        private boolean allowBackgroundScanning;

        public Builder(OpeningTrigger[] openingTriggers, int lockServiceCode) {
            this.openingTriggers = openingTriggers;
            this.lockServiceCode = lockServiceCode;
        }

        public Builder setBluetoothModeIfSupported(BluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        public ScanConfiguration build() {
            return new ScanConfiguration(this);
        }
    }
}
