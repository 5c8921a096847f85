package com.solrebex.digitalkey.Providers;

public class FunctionErrorCode {

    /**
     * The reason for a lock's rejection, from its status code (hex, 40 to 4E).
     */
    public static String getErrorCode(String code) {
        return "DK_ERROR_CODE_LOCK_REJECTED_" + code;
    }
}
