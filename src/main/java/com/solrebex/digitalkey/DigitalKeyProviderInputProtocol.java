/*
 * Abstract contract a host app programs against to drive a digital-key provider: set it up,
 * register the phone with an invitation code, load keys, start and stop door opening, and ask
 * yes-or-no questions about state and required setup steps. The shown tests always call initData
 * before any other method.
 */
package com.solrebex.digitalkey;

import android.content.Context;

/**
 * The calls a host app makes on a digital-key provider. Results come back through the
 * DigitalKeyProviderOutputProtocol given to initData.
 */
public abstract class DigitalKeyProviderInputProtocol {

    /**
     * In the tests sData is a JSON object string of stay data, and the output passed here receives
     * every later callback.
     */
    public abstract void initData(Context con, String sData, String sConfinguration, DigitalKeyProviderOutputProtocol digitalKeyProviderOutput);

    public abstract void activateKeyWithIndex(int index, String keyId);

    public abstract void deactivateKeyWithIndex(int index, String keyId);

    /**
     * The test's manager reports either startupCompleted or startupCompletedFailedError with
     * DK_ERROR_CODE_INVALID_INVITATION_CODE.
     */
    public abstract void setInvitationCode(String invitationCode);

    public abstract void startProcess();

    public abstract boolean isUserRegistered();

    public abstract boolean isBluetoothEnabled();

    public abstract boolean setbluetoothAtive();

    public abstract void reloadKeys();

    public abstract boolean isEndpointSetUpComplete();

    public abstract boolean needsBlockButtonDesactive();

    public abstract boolean needsMobilePhoneRegistration();

    public abstract boolean needsEmailRegistration();

    public abstract boolean needsSMSConfirmation();

    public abstract boolean needsPermissionLocation();
}
