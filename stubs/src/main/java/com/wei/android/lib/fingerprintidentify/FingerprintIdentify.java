// Stand-in for the fingerprint library com.wei.android.lib.fingerprintidentify (no registry serves it):
// a device with no fingerprint hardware, so fingerprint payment is never offered.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public FingerprintIdentify(Context context) {
    }

    public void setSupportAndroidL(boolean support) {
    }

    public void init() {
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    public boolean isHardwareEnable() {
        return false;
    }

    public boolean isRegisteredFingerprint() {
        return false;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        listener.onStartFailedByDeviceLocked();
    }

    public void resumeIdentify() {
    }

    public void cancelIdentify() {
    }
}
