// Stand-in for the lock vendor's Mobile Keys SDK (not served): called members only.
package com.assaabloy.mobilekeys.api;

/**
 * Builder-built holder for the application id and description; this stub only stores both strings.
 */
public class ApiConfiguration {
    private final String applicationId, applicationDescription;

    private ApiConfiguration(Builder builder) {
        applicationId = builder.applicationId;
        applicationDescription = builder.applicationDescription;
    }

    public static class Builder {
        private String applicationId, applicationDescription;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApplicationDescription(String applicationDescription) {
            this.applicationDescription = applicationDescription;
            return this;
        }

        public ApiConfiguration build() {
            return new ApiConfiguration(this);
        }
    }
}
