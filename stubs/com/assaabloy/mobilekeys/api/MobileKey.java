// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
package com.assaabloy.mobilekeys.api;

import java.util.Calendar;

public class MobileKey {
    private final String label;
    private final Calendar beginDate, endDate;

    public MobileKey(String label, Calendar beginDate, Calendar endDate) {
        this.label = label;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public String getLabel() {
        return label;
    }

    public Calendar getBeginDate() {
        return beginDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }
}
