/*
 * Runnable host-side demonstration under Robolectric. It issues keys through ServerAndLock from
 * system properties and decodes a hex lock status payload. It then drives a
 * DigitalKeyAssaabloyManager through setup, registration, key loading, opening and closing, and
 * prints every callback and query result. The printer callback is the only output channel, so the
 * printed order follows the order in which the manager fires callbacks. Bluetooth, automatic time
 * and the location permission are in place before activation, which the manager's tests show it
 * requires.
 */
package com.solrebex.digitalkey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import com.assaabloy.mobilekeys.api.ServerAndLock;
import com.solrebex.digitalkey.Model.DigitalKeyEntity;
import com.solrebex.digitalkey.Providers.DigitalKeyAssaabloyManager;

import org.apache.weex.WXEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The host app's part, under Robolectric: mvn -q test -Dtest=DigitalKeyExample -Dinvitation=CODE
 * -Dkeys="label/begin/end,..." -Dlock=HEX [-Dtyped=CODE]
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalKeyExample {

    /**
     * Prints each callback with its argument; reloadKeysCompleted also prints one indented line
     * per key, e.g. "  Room 101, from <start> to <end>" with yyyy-MM-dd dates.
     */
    private final DigitalKeyProviderOutputProtocol printer = new DigitalKeyProviderOutputProtocol() {
        public void doorAccessGranted() { System.out.println("doorAccessGranted"); }
        public void doorAccessRejected(String error) { System.out.println("doorAccessRejected: " + error); }
        public void startupCompleted() { System.out.println("startupCompleted"); }
        public void startupCompletedFailed() { System.out.println("startupCompletedFailed"); }
        public void startupCompletedFailedError(String error) { System.out.println("startupCompletedFailedError: " + error); }
        public void reloadKeysFailed(String error) { System.out.println("reloadKeysFailed: " + error); }
        public void reloadKeysCompleted(ArrayList<DigitalKeyEntity> keys) {
            System.out.println("reloadKeysCompleted: " + keys.size() + " key(s)");
            for (DigitalKeyEntity key : keys) {
                System.out.println("  " + key.getName() + ", from " + key.getStartDate() + " to " + key.getEndDate());
            }
        }
    };

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager's initData throws IllegalStateException while this static is null, so it has
        // to be set first.
        WXEnvironment.sApplication = app;
        // The same code issues the keys and, unless -Dtyped overrides it, registers the phone; a
        // typed code the server does not know leads to DK_ERROR_CODE_INVALID_INVITATION_CODE.
        String invitation = System.getProperty("invitation", "HOTEL-2026");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Each comma-separated entry is label/begin/end, e.g. "Room 101/yyyy-MM-dd/yyyy-MM-dd". An
        // entry with fewer than three parts throws ArrayIndexOutOfBoundsException, and a badly
        // formed date throws ParseException out of run.
        for (String key : System.getProperty("keys", "Room 101/2026-12-20/2026-12-24").split(",")) {
            String[] parts = key.split("/");
            Calendar begin = Calendar.getInstance(), end = Calendar.getInstance();
            begin.setTime(format.parse(parts[1]));
            end.setTime(format.parse(parts[2]));
            ServerAndLock.issueKey(invitation, parts[0], begin, end);
        }
        // Hex digits, two per byte: the default "000001" becomes {0x00, 0x00, 0x01}, the payload
        // the manager's test treats as a granted opening, whereas "00004A" is rejected with
        // DK_ERROR_CODE_LOCK_REJECTED_4A.
        String lock = System.getProperty("lock", "000001");
        // Because length/2 rounds down, an odd-length string loses its last digit, and a non-hex
        // pair throws NumberFormatException. Pairs 80 to FF become negative bytes through the
        // cast, which keeps the bit pattern.
        byte[] payload = new byte[lock.length() / 2];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) Integer.parseInt(lock.substring(2 * i, 2 * i + 2), 16);
        }

        DigitalKeyAssaabloyManager manager = new DigitalKeyAssaabloyManager();
        // Empty JSON objects are given for both the stay data and the configuration.
        manager.initData(app, "{}", "{}", printer);
        // Turns on the Robolectric adapter and prints true when that works; the manager rejects
        // opening and stopping while Bluetooth is off.
        System.out.println("setbluetoothAtive: " + manager.setbluetoothAtive());
        // With automatic time off, activation is rejected with ERROR_AUTO_TIME.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Without this permission activation neither scans nor reports anything, as the manager's
        // test shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No scan is running yet, so this only marks the lock as in range; the connection happens
        // once activateKeyWithIndex starts scanning.
        ServerAndLock.putLockInRange(payload);

        // setInvitationCode reports started or an invalid-code error; startProcess then reports
        // started again, or "not set up" on the printer if registration failed.
        manager.setInvitationCode(System.getProperty("typed", invitation));
        manager.startProcess();
        // Prints the keys after a successful registration; otherwise it prints reloadKeysFailed
        // with a JSON error naming DK_ERROR_CODE_ENDPOINT_NOT_SETUP.
        manager.reloadKeys();
        System.out.println("activateKeyWithIndex(0):");
        // The lock is already in range, so this opens at once, and the default payload prints
        // doorAccessGranted.
        manager.activateKeyWithIndex(0, "");
        System.out.println("deactivateKeyWithIndex(0):");
        // With Bluetooth on this prints no callback; a running scan stops and its notification
        // goes away.
        manager.deactivateKeyWithIndex(0, "");
        // After a successful registration the manager's tests show isUserRegistered and
        // isEndpointSetUpComplete as true; a wrong typed code leaves isEndpointSetUpComplete
        // false.
        System.out.println("isUserRegistered: " + manager.isUserRegistered()
                + ", isBluetoothEnabled: " + manager.isBluetoothEnabled()
                + ", isEndpointSetUpComplete: " + manager.isEndpointSetUpComplete());
        // Once registered, the manager's test expects true, true, false, false, true for these
        // five answers.
        System.out.println("needsBlockButtonDesactive: " + manager.needsBlockButtonDesactive()
                + ", needsMobilePhoneRegistration: " + manager.needsMobilePhoneRegistration()
                + ", needsEmailRegistration: " + manager.needsEmailRegistration()
                + ", needsSMSConfirmation: " + manager.needsSMSConfirmation()
                + ", needsPermissionLocation: " + manager.needsPermissionLocation());
    }
}
