/*
 * Robolectric tests that pin down what DigitalKeyAssaabloyManager reports to its host, using
 * ServerAndLock to issue keys and place a lock. Each callback is recorded as a short string in
 * calls, except reloadKeysCompleted, which stores its list in keys, so the assertions compare
 * exact callback sequences. setUp builds a fresh manager with Bluetooth, automatic time and
 * location enabled, and tests switch one off to reach a rejection. ServerAndLock's state is static
 * and outlives each test, so each test issues keys under its own invitation code.
 */
package com.solrebex.digitalkey.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import com.assaabloy.mobilekeys.api.ServerAndLock;
import com.solrebex.digitalkey.DigitalKeyProviderOutputProtocol;
import com.solrebex.digitalkey.Model.DigitalKeyEntity;

import org.apache.weex.WXEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DigitalKeyAssaabloyManagerTest {
    /**
     * Callbacks in the order received, e.g. "rejected DK_ERROR_CODE_LOCK_REJECTED_4A"; JUnit
     * creates a new test instance per method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Holds only the last list given to reloadKeysCompleted, and stays null until one arrives.
     */
    private ArrayList<DigitalKeyEntity> keys;
    private Application app;
    private DigitalKeyAssaabloyManager manager;

    private final DigitalKeyProviderOutputProtocol output = new DigitalKeyProviderOutputProtocol() {
        public void doorAccessGranted() { calls.add("granted"); }
        public void doorAccessRejected(String error) { calls.add("rejected " + error); }
        public void startupCompleted() { calls.add("started"); }
        public void startupCompletedFailed() { calls.add("not set up"); }
        public void startupCompletedFailedError(String error) { calls.add("error " + error); }
        public void reloadKeysCompleted(ArrayList<DigitalKeyEntity> list) { keys = list; }
        public void reloadKeysFailed(String error) { calls.add("keys " + error); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // initData throws IllegalStateException when this is null, so it is set first.
        WXEnvironment.sApplication = app;
        manager = new DigitalKeyAssaabloyManager();
        // The room value in this stay data is read back through the static stayData in
        // initDataParsesTheStayAndNeedsTheHostApplication.
        manager.initData(app, "{\"room\":\"101\"}", "{}", output);
        // All three preconditions for activation are met here; the activation tests undo them one
        // at a time.
        BluetoothAdapter.getDefaultAdapter().enable();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Issues a key under a code of this test's own, types it and starts up. */
    private void register(String code) {
        // Calendar months start at zero, so 11 is December; the date strings expected in
        // reloadKeysListsTheIssuedKeysOnceSetUp depend on this.
        ServerAndLock.issueKey(code, "Room 101", new GregorianCalendar(2026, 11, 20), new GregorianCalendar(2026, 11, 24));
        manager.setInvitationCode(code);
        manager.startProcess();
        // Drops the "started" entries from registration so that a test asserts only what follows.
        calls.clear();
    }

    private int notifications() {
        // Counts the notifications currently posted; the tests read 1 as a running scan and 0 as
        // no scan.
        return shadowOf(app.getSystemService(NotificationManager.class)).size();
    }

    @Test
    public void initDataParsesTheStayAndNeedsTheHostApplication() {
        // stayData is static, so it reflects the initData call made in setUp.
        assertEquals("101", DigitalKeyAssaabloyManager.stayData.optString("room"));
        // Only the new manager below sees the cleared application; setUp's manager was already
        // initialised.
        WXEnvironment.sApplication = null;
        assertThrows(IllegalStateException.class,
                () -> new DigitalKeyAssaabloyManager().initData(app, "{}", "{}", output));
    }

    @Test
    public void invitationCodeRegistersThePhoneOnlyWhenTheServerKnowsIt() {
        // The dates of this key do not matter here, only that the code is known to the server.
        ServerAndLock.issueKey("INV-1", "Room 101", new GregorianCalendar(), new GregorianCalendar());
        manager.setInvitationCode("WRONG");
        // An empty code is handled like an unknown one: both report
        // DK_ERROR_CODE_INVALID_INVITATION_CODE, and only the issued code reports started.
        manager.setInvitationCode("");
        manager.setInvitationCode("INV-1");
        assertEquals(Arrays.asList("error DK_ERROR_CODE_INVALID_INVITATION_CODE",
                "error DK_ERROR_CODE_INVALID_INVITATION_CODE", "started"), calls);
    }

    @Test
    public void startProcessNeedsASetUpEndpoint() {
        // Before any registration, startProcess reports startupCompletedFailed, which is recorded
        // as "not set up".
        manager.startProcess();
        assertEquals(Arrays.asList("not set up"), calls);
        ServerAndLock.issueKey("INV-2", "Room 101", new GregorianCalendar(), new GregorianCalendar());
        manager.setInvitationCode("INV-2");
        // Clears the "started" from setInvitationCode so that only startProcess's own report is
        // checked.
        calls.clear();
        manager.startProcess();
        assertEquals(Arrays.asList("started"), calls);
    }

    @Test
    public void reloadKeysListsTheIssuedKeysOnceSetUp() {
        manager.reloadKeys();
        // The failure reason is a JSON object string, not a bare code.
        assertEquals(Arrays.asList("keys {\"error\":\"DK_ERROR_CODE_ENDPOINT_NOT_SETUP\"}"), calls);
        register("INV-3");
        manager.reloadKeys();
        DigitalKeyEntity key = keys.get(0);
        // The type is the fixed "ASSA_BLOY", the name and the single device both come from the
        // key's label, and the dates are the issued calendars formatted as yyyy-MM-dd.
        assertEquals(Arrays.asList("ASSA_BLOY", "Room 101", "2026-12-20", "2026-12-24", Arrays.asList("Room 101")),
                Arrays.asList(key.getType(), key.getName(), key.getStartDate(), key.getEndDate(), key.getDevices()));
    }

    @Test
    public void activateOpensTheDoorInRangeWithTheLocksAnswer() {
        register("INV-4");
        // The lock is in range before activation, so the scan connects as soon as it starts, and a
        // last byte of 0x01 opens the door.
        ServerAndLock.putLockInRange(new byte[] {0, 0, 0x01});
        manager.activateKeyWithIndex(0, "");
        // No notification is left after a granted opening, so the manager has already stopped
        // scanning.
        assertEquals(0, notifications());
        // A last byte of 0x4A turns into the reason suffix 4A, as expected in the assertion below.
        ServerAndLock.putLockInRange(new byte[] {0, 0, 0x4A});
        manager.activateKeyWithIndex(0, "");
        // A null payload makes the connection fail, which reaches the host as a rejection with an
        // empty reason.
        ServerAndLock.putLockInRange(null);
        manager.activateKeyWithIndex(0, "");
        assertEquals(Arrays.asList("granted", "rejected DK_ERROR_CODE_LOCK_REJECTED_4A", "rejected "), calls);
    }

    @Test
    public void activateNeedsBluetoothAutomaticTimeAndLocation() {
        // With location denied, activation returns silently: it posts no notification and makes no
        // callback.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.activateKeyWithIndex(0, "");
        assertEquals(0, notifications());
        // Location is still denied, yet turning time off now gives ERROR_AUTO_TIME, so time is
        // checked before location.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        manager.activateKeyWithIndex(0, "");
        // Time is still off as well, yet this gives ERROR_BLUETOOTH_GENERIC, so Bluetooth is
        // checked first of the three.
        BluetoothAdapter.getDefaultAdapter().disable();
        manager.activateKeyWithIndex(0, "");
        assertEquals(Arrays.asList("rejected ERROR_AUTO_TIME", "rejected ERROR_BLUETOOTH_GENERIC"), calls);
    }

    @Test
    public void deactivateStopsScanning() {
        // lockInRange is static and an earlier test may have left it set; clearing it keeps the
        // scan waiting, so its notification stays posted.
        ServerAndLock.takeLockOutOfRange();
        manager.activateKeyWithIndex(0, "");
        assertEquals(1, notifications());
        manager.deactivateKeyWithIndex(0, "");
        assertEquals(0, notifications());
        BluetoothAdapter.getDefaultAdapter().disable();
        // With Bluetooth off, deactivation is rejected instead of quietly stopping.
        manager.deactivateKeyWithIndex(0, "");
        assertEquals(Arrays.asList("rejected ERROR_BLUETOOTH_GENERIC"), calls);
    }

    @Test
    public void bluetoothIsTurnedOnForTheHost() {
        BluetoothAdapter.getDefaultAdapter().disable();
        assertFalse(manager.isBluetoothEnabled());
        // Turns the adapter on and returns true, and the change is then seen by
        // isBluetoothEnabled.
        assertTrue(manager.setbluetoothAtive());
        assertTrue(manager.isBluetoothEnabled());
    }

    @Test
    public void answersWhatTheHostAsks() {
        // False until an invitation code has been redeemed.
        assertFalse(manager.isEndpointSetUpComplete());
        register("INV-5");
        assertTrue(manager.isEndpointSetUpComplete());
        // After registration only the email and SMS steps are reported as not needed; the other
        // four answers are true.
        assertEquals(Arrays.asList(true, true, true, false, false, true),
                Arrays.asList(manager.isUserRegistered(), manager.needsBlockButtonDesactive(),
                        manager.needsMobilePhoneRegistration(), manager.needsEmailRegistration(),
                        manager.needsSMSConfirmation(), manager.needsPermissionLocation()));
    }
}
