// Stand-in for the lock vendor's credential server and for a lock (neither can be had here): the
// hotel's system issues keys under an invitation code; a lock is put in range of the phone, or
// taken out of it.
package com.assaabloy.mobilekeys.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerAndLock {
    private static final Map<String, List<MobileKey>> keysByInvitationCode = new HashMap<>();
    static boolean lockInRange;
    static byte[] lockPayload;

    public static void issueKey(String invitationCode, String label, Calendar beginDate, Calendar endDate) {
        keysByInvitationCode.computeIfAbsent(invitationCode, code -> new ArrayList<>())
                .add(new MobileKey(label, beginDate, endDate));
    }

    /** The keys issued under the code, or null for a code the server does not know. */
    static List<MobileKey> keysFor(String invitationCode) {
        return keysByInvitationCode.get(invitationCode);
    }

    /** The lock answers each connection with this status payload; with null it fails them. */
    public static void putLockInRange(byte[] statusPayload) {
        lockInRange = true;
        lockPayload = statusPayload;
        ReaderConnectionController controller = MobileKeysApi.getInstance().getReaderConnectionController();
        if (controller != null) {
            controller.connectIfLockInRange();
        }
    }

    public static void takeLockOutOfRange() {
        lockInRange = false;
    }
}
