package com.solrebex.digitalkey;

import com.solrebex.digitalkey.Model.DigitalKeyEntity;

import java.util.ArrayList;

/**
 * Implemented by the host app: the provider reports every result through it.
 */
public interface DigitalKeyProviderOutputProtocol {

    void doorAccessGranted();

    void doorAccessRejected(String error);

    void startupCompleted();

    void startupCompletedFailed();

    void startupCompletedFailedError(String error);

    void reloadKeysCompleted(ArrayList<DigitalKeyEntity> keys);

    void reloadKeysFailed(String error);
}
