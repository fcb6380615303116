/*
 * Stand-in for the Truecaller SDK's shared profile: the number and its country.
 */
package com.truecaller.android.sdk;

public class TrueProfile {
    public String phoneNumber;
    public String countryCode;
}
