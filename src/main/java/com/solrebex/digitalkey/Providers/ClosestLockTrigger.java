package com.solrebex.digitalkey.Providers;

import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;

/**
 * Opening trigger for the closest lock; tells its listener whether a lock is in range.
 */
public class ClosestLockTrigger implements OpeningTrigger {

    public interface LockInRangeListener {
        void onLockInRange(boolean inRange);
    }

    private final LockInRangeListener lockInRangeListener;

    public ClosestLockTrigger(LockInRangeListener lockInRangeListener) {
        this.lockInRangeListener = lockInRangeListener;
    }
}
