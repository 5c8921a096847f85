/*
 * Static helpers that tell whether the phone has a Bluetooth adapter and whether it is on, and
 * that ask to turn it on; each one answers false when there is no adapter.
 */
package com.solrebex.digitalkey.Function;

import android.bluetooth.BluetoothAdapter;

/**
 * The phone's Bluetooth, through the default adapter.
 */
public class Function_Bluetooth {

    public static boolean checkBluetoothHardware() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean checkBluetoothIsEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean enabledBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }
}
