/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and whose ad service
 * cannot be reached here: only the members that Back end and its example call. Not the SDK.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

/** Names the mediation adapter that served an ad; AdMob's own is "AdMob Network". */
public class ResponseInfo {
    static final String ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    private final String mMediationAdapterClassName;
    private final AdapterResponseInfo mLoadedAdapterResponseInfo;

    ResponseInfo(String mediationAdapterClassName) {
        mMediationAdapterClassName = mediationAdapterClassName;
        mLoadedAdapterResponseInfo = new AdapterResponseInfo(ADMOB_ADAPTER.equals(mediationAdapterClassName)
                ? "AdMob Network" : mediationAdapterClassName.substring(mediationAdapterClassName.lastIndexOf('.') + 1));
    }

    public String getMediationAdapterClassName() {
        return mMediationAdapterClassName;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return mLoadedAdapterResponseInfo;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.singletonList(mLoadedAdapterResponseInfo);
    }
}
