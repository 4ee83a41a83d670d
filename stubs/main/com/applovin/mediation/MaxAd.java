// Stand-in for the AppLovin MAX SDK: serves blank placeholder ads at once; nothing goes to a network.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
