/*
 * Error strings the provider passes to doorAccessRejected, as the tests show.
 */
package com.solrebex.digitalkey.Values;

public class ValuesKey {
    public static final String ERROR_BLUETOOTH_GENERIC = "ERROR_BLUETOOTH_GENERIC";
    public static final String ERROR_AUTO_TIME = "ERROR_AUTO_TIME";
}
