// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
package com.assaabloy.mobilekeys.api.ble;

public class OpeningResult {
    private final OpeningStatus openingStatus;
    private final byte[] statusPayload;

    public OpeningResult(OpeningStatus openingStatus, byte[] statusPayload) {
        this.openingStatus = openingStatus;
        this.statusPayload = statusPayload;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public byte[] getStatusPayload() {
        return statusPayload;
    }
}
