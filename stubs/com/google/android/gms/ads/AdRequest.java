package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (not served here): it carries nothing, since no ad is
 * ever fetched.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
