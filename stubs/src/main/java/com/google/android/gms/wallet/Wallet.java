// Stands in for com.google.android.gms.wallet.Wallet (Google Pay, play-services-wallet, which no
// registry serves): makes the PaymentsClient. The device's Google Pay account has no card unless a
// test's own call sets the payer (setPayer); without one, Google Pay is not ready and the payment
// sheet is cancelled.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {

    private static volatile String[] payer;

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options);
    }

    /** The payer's name, email, phone and card (network, e.g. "VISA", and last digits); null: no card. */
    public static void setPayer(String name, String email, String phone, String cardNetwork, String cardDetails) {
        payer = name == null ? null : new String[]{name, email, phone, cardNetwork, cardDetails};
    }

    static String[] payer() {
        return payer;
    }

    public static final class WalletOptions {

        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {

            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
