// Stand-in for the host's hybrid-app framework (Apache Weex, not served): it holds the
// Application that the host sets at its start.
package org.apache.weex;

import android.app.Application;

public class WXEnvironment {
    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
