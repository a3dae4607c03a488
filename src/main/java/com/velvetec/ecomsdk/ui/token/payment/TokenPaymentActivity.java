/*
 * Hosts the token payment flow in a fragment container and picks each screen from the type of
 * transaction it receives. Each performTransaction overload delegates one step down, filling
 * cancelable and then test with true. The five-argument forms build the Intent with
 * FragmentContainerActivity.createIntent and start the screen for a result. createStartFragment
 * expects the launch data to be TokenPaymentParams. showResult and showResultDetails both enable
 * the back button and then branch on TokenPaymentTransaction versus GooglePaymentTransaction; a
 * transaction of neither type leaves the current fragment in place.
 */
package com.velvetec.ecomsdk.ui.token.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.data.GooglePaymentParams;
import com.velvetec.ecomsdk.data.TokenPaymentParams;

import java.io.Serializable;

import unnamed.BasePaymentParams;
import unnamed.BasePaymentTransaction;
import unnamed.CommissionPaymentFragment;
import unnamed.FragmentContainerActivity;
import unnamed.GooglePaymentTransaction;
import unnamed.VelvetecCard;
import unnamed.TokenCommissionFragment;
import unnamed.TokenPaymentFragment;
import unnamed.TokenPaymentStartFragment;
import unnamed.TokenPaymentTransaction;
import unnamed.VerifyCodeFragment;

public class TokenPaymentActivity extends FragmentContainerActivity<BasePaymentTransaction> {
    public static void performTransaction(Activity activity, int requestCode,
                                          TokenPaymentParams tokenParams) {
        // This is the shortest form and equals passing cancelable = true and test = true, so a
        // caller that needs test = false must use a five-argument overload.
        performTransaction(activity, requestCode, tokenParams, true);
    }

    @Override
    public Fragment createStartFragment(Serializable data) {
        return TokenPaymentStartFragment.newInstance((TokenPaymentParams) data);
    }

    public static void performTransaction(Fragment fragment, int requestCode,
                                          TokenPaymentParams tokenParams) {
        performTransaction(fragment, requestCode, tokenParams, true);
    }

    @Override
    public void showResult(BasePaymentTransaction transaction) {
        setBackButtonActivated(true);

        // The fragment stays null for transaction types other than the two handled below, so the
        // null check after the branches skips showing anything, though the back button has already
        // been enabled.
        Fragment fragment = null;
        if (transaction instanceof TokenPaymentTransaction) {
            TokenPaymentTransaction paymentTransaction = (TokenPaymentTransaction) transaction;
            fragment = TokenPaymentFragment.newInstance(paymentTransaction);
        } else if (transaction instanceof GooglePaymentTransaction) {
            GooglePaymentTransaction googlePaymentTransaction = (GooglePaymentTransaction) transaction;
            // The Google case builds its TokenPaymentFragment directly and gives it a Bundle from
            // VerifyCodeFragment.newArguments instead of going through newInstance.
            fragment = new TokenPaymentFragment();
            Bundle args = VerifyCodeFragment.newArguments(googlePaymentTransaction);
            fragment.setArguments(args);
        }

        if (fragment != null) {
            // Both branches register their fragment under VerifyCodeFragment's class name as the
            // tag, whichever fragment was built.
            showFragment(fragment, VerifyCodeFragment.class.getName());
        }
    }

    public static void performTransaction(Activity activity, int requestCode,
                                          TokenPaymentParams tokenParams, boolean cancelable) {
        performTransaction(activity, requestCode, tokenParams, cancelable, true);
    }

    public static void performTransaction(Fragment fragment, int requestCode,
                                          TokenPaymentParams tokenParams, boolean cancelable) {
        performTransaction(fragment, requestCode, tokenParams, cancelable, true);
    }

    public static void performTransaction(Activity activity, int requestCode,
                                          TokenPaymentParams tokenParams,
                                          boolean cancelable,
                                          boolean test) {
        Intent intent = FragmentContainerActivity.createIntent(activity, TokenPaymentActivity.class, tokenParams, cancelable, test);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void performTransaction(Fragment fragment, int requestCode,
                                          TokenPaymentParams tokenParams,
                                          boolean cancelable,
                                          boolean test) {
        Context context = fragment.getContext();
        // The Intent is built from the fragment's context, but the result is delivered to the
        // fragment because the fragment starts the activity itself.
        Intent intent = FragmentContainerActivity.createIntent(context, TokenPaymentActivity.class, tokenParams, cancelable, test);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public <P extends BasePaymentParams> void showResultDetails(BasePaymentTransaction transaction, P params, VelvetecCard card) {
        setBackButtonActivated(true);

        Fragment fragment = null;
        if (transaction instanceof TokenPaymentTransaction) {
            TokenPaymentTransaction tokenPaymentTransaction = (TokenPaymentTransaction) transaction;
            // The params cast must match the branch: a TokenPaymentTransaction that arrives with
            // params of another type throws ClassCastException.
            TokenPaymentParams tokenPaymentParams = (TokenPaymentParams) params;
            fragment = new TokenCommissionFragment();
            Bundle args = CommissionPaymentFragment.createArguments(tokenPaymentTransaction, tokenPaymentParams);
            fragment.setArguments(args);
        } else if (transaction instanceof GooglePaymentTransaction) {
            GooglePaymentTransaction googlePaymentTransaction = (GooglePaymentTransaction) transaction;
            GooglePaymentParams googlePaymentParams = (GooglePaymentParams) params;
            // Both branches produce a TokenCommissionFragment; only the argument Bundle differs,
            // built by the CommissionPaymentFragment.createArguments overload for each
            // transaction/params pair.
            fragment = new TokenCommissionFragment();
            Bundle args = CommissionPaymentFragment.createArguments(googlePaymentTransaction, googlePaymentParams);
            fragment.setArguments(args);
        }

        if (fragment != null) {
            // The fragment is tagged with the fixed string "COMMISSION", separate from the tag
            // that showResult uses.
            showFragment(fragment, "COMMISSION");
        }
    }
}
