// Stands in for com.google.android.gms.wallet.WalletConstants (Google Pay, play-services-wallet,
// which no registry serves): the constants the app uses.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
