// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
package com.assaabloy.mobilekeys.common.tools;

public class HexUtils {
    /** Two upper-case hex digits. */
    public static String toHex(byte value) {
        return String.format("%02X", value & 0xFF);
    }
}
