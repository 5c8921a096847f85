// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
package com.assaabloy.mobilekeys.api;

public enum MobileKeysApiErrorCode {
    DEVICE_NOT_ELIGIBLE, DEVICE_SETUP_FAILED, ENDPOINT_NOT_SETUP, INTERNAL_ERROR, INVALID_INVITATION_CODE,
    SDK_BUSY, SDK_INCOMPATIBLE, SERVER_UNREACHABLE, VAULT_CORRUPT
}
