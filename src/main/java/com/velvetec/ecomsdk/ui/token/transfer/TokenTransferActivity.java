/*
 * Hosts the token transfer flow in a fragment container. The performTransaction overloads chain
 * down, defaulting cancelable and test to true, to the five-argument forms. Those forms build the
 * Intent with FragmentContainerActivity.createIntent and start the screen for a result from an
 * Activity or a Fragment. The first fragment is made from TokenTransferParams. showResult then
 * shows a TokenPaymentFragment for the returned transaction and showResultDetails shows a
 * TransferCommissionFragment, each with the back button enabled.
 */
package com.velvetec.ecomsdk.ui.token.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.data.TokenPaymentParams;
import com.velvetec.ecomsdk.data.TokenTransferParams;

import java.io.Serializable;

import unnamed.BasePaymentParams;
import unnamed.BasePaymentTransaction;
import unnamed.FragmentContainerActivity;
import unnamed.VelvetecCard;
import unnamed.TokenPaymentFragment;
import unnamed.TokenPaymentTransaction;
import unnamed.TokenTransferFragment;
import unnamed.TransferCommissionFragment;
import unnamed.VerifyCodeFragment;

public class TokenTransferActivity extends FragmentContainerActivity<BasePaymentTransaction> {
    public static void performTransaction(Activity activity, int requestCode,
                                          TokenTransferParams tokenParams) {
        performTransaction(activity, requestCode, tokenParams, true);
    }

    @Override
    public Fragment createStartFragment(Serializable data) {
        return TokenTransferFragment.newInstance((TokenTransferParams) data);
    }

    public static void performTransaction(Fragment fragment, int requestCode,
                                          TokenTransferParams tokenParams) {
        performTransaction(fragment, requestCode, tokenParams, true);
    }

    @Override
    public void showResult(BasePaymentTransaction transaction) {
        setBackButtonActivated(true);

        // There is no type check here: any transaction that is not a TokenPaymentTransaction fails
        // this cast with ClassCastException.
        TokenPaymentTransaction tokenTransferTransaction = (TokenPaymentTransaction) transaction;
        Fragment fragment = TokenPaymentFragment.newInstance(tokenTransferTransaction);
        // The fragment is registered under VerifyCodeFragment's class name as its tag, even though
        // it is a TokenPaymentFragment.
        showFragment(fragment, VerifyCodeFragment.class.getName());
    }

    public static void performTransaction(Activity activity, int requestCode,
                                          TokenTransferParams tokenParams, boolean cancelable) {
        // This overload fills test with true; only the five-argument overloads let a caller pick
        // test = false.
        performTransaction(activity, requestCode, tokenParams, cancelable, true);
    }

    public static void performTransaction(Fragment fragment, int requestCode,
                                          TokenTransferParams tokenParams, boolean cancelable) {
        performTransaction(fragment, requestCode, tokenParams, cancelable, true);
    }

    public static void performTransaction(Activity activity, int requestCode,
                                          TokenTransferParams tokenParams,
                                          boolean cancelable,
                                          boolean test) {
        Intent intent = FragmentContainerActivity.createIntent(activity, TokenTransferActivity.class, tokenParams, cancelable, test);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void performTransaction(Fragment fragment, int requestCode,
                                          TokenTransferParams tokenParams,
                                          boolean cancelable,
                                          boolean test) {
        Context context = fragment.getContext();
        // The Intent is created from the fragment's context, while startActivityForResult is
        // called on the fragment, so the result comes back to that fragment.
        Intent intent = FragmentContainerActivity.createIntent(context, TokenTransferActivity.class, tokenParams, cancelable, test);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public <P extends BasePaymentParams> void showResultDetails(BasePaymentTransaction transaction, P params, VelvetecCard card) {
        setBackButtonActivated(true);

        TokenPaymentTransaction paymentTransaction = (TokenPaymentTransaction) transaction;
        // params is cast to TokenPaymentParams; a params object of any other type throws
        // ClassCastException here.
        TokenPaymentParams paymentParams = (TokenPaymentParams) params;
        Fragment fragment = TransferCommissionFragment.newInstance(paymentTransaction, paymentParams);
        // The fragment uses the fixed tag "COMMISSION", distinct from the class-name tag used by
        // showResult.
        showFragment(fragment, "COMMISSION");
    }
}
