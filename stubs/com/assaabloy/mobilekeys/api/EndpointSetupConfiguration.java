// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
package com.assaabloy.mobilekeys.api;

public class EndpointSetupConfiguration {

    public static class Builder {
        public EndpointSetupConfiguration build() {
            return new EndpointSetupConfiguration();
        }
    }
}
