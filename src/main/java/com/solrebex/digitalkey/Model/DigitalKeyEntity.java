/*
 * Carries one key to the host: a type, a name, start and end dates and device names, each set once
 * in the constructor and read back through a getter.
 */
package com.solrebex.digitalkey.Model;

import java.util.ArrayList;

/**
 * One key as the host shows it. Dates are yyyy-MM-dd strings.
 */
public class DigitalKeyEntity {
    private final String type, name, endDate, startDate;
    private final ArrayList<String> devices;

    /**
     * Note the argument order: endDate comes before startDate.
     */
    public DigitalKeyEntity(String type, String name, String endDate, String startDate, ArrayList<String> devices) {
        this.type = type;
        this.name = name;
        this.endDate = endDate;
        this.startDate = startDate;
        this.devices = devices;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns the list that was passed in, so a caller's changes to it show in this entity.
     */
    public ArrayList<String> getDevices() {
        return devices;
    }
}
