// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
// The phone's endpoint: set up by redeeming an invitation code at the ServerAndLock stand-in.
package com.assaabloy.mobilekeys.api;

import java.util.ArrayList;
import java.util.List;

public class MobileKeys {
    private String invitationCode;
    private List<MobileKey> keys = new ArrayList<>();

    public void applicationStartup(MobileKeysCallback callback) {
        if (MobileKeysApi.getInstance().isInitialized()) {
            callback.handleMobileKeysTransactionCompleted();
        } else {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR));
        }
    }

    /**
     * This stub calls the callback before endpointSetup returns; the SDK itself completes endpoint
     * setup asynchronously, after contacting its server.
     */
    public void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration) {
        if (ServerAndLock.keysFor(invitationCode) == null) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.INVALID_INVITATION_CODE));
        } else {
            this.invitationCode = invitationCode;
            callback.handleMobileKeysTransactionCompleted();
        }
    }

    public void endpointUpdate(MobileKeysCallback callback) {
        if (invitationCode == null) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP));
        } else {
            keys = new ArrayList<>(ServerAndLock.keysFor(invitationCode));
            callback.handleMobileKeysTransactionCompleted();
        }
    }

    public boolean isEndpointSetupComplete() throws MobileKeysException {
        return invitationCode != null;
    }

    public List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (invitationCode == null) {
            throw new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP);
        }
        return keys;
    }
}
