/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and whose ad service
 * cannot be reached here: only the members that Back end and its example call. Not the SDK.
 */
package com.google.android.gms.ads;

public class AdValue {
    private final long mValueMicros;
    private final String mCurrencyCode;

    public AdValue(long valueMicros, String currencyCode) {
        mValueMicros = valueMicros;
        mCurrencyCode = currencyCode;
    }

    public long getValueMicros() {
        return mValueMicros;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }
}
