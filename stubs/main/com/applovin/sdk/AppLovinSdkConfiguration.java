// Stand-in for the AppLovin MAX SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.applovin.sdk;

/** Handed to SdkInitializationListener once initialization is done; carries no settings. */
public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
