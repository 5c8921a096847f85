package com.solrebex.digitalkey.Function;

import android.content.Context;
import android.provider.Settings;

public class Function_Time {

    /**
     * True when the system's automatic date and time setting is on.
     */
    public static boolean checkAutoTime(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }
}
