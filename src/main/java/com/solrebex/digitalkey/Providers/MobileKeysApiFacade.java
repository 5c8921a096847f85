package com.solrebex.digitalkey.Providers;

/**
 * The SDK's startup and endpoint events, as a provider receives them.
 */
public interface MobileKeysApiFacade {

    void onStartUpComplete();

    void onEndpointSetUpComplete();

    void endpointNotPersonalized();
}
