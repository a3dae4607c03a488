/*
 * Opens a fragment-container screen for a save-card flow and hosts its fragments. Both static
 * performTransaction forms put the SaveCardParams into the Intent under "PAYMENT_DATA" and start
 * the screen for a result, one from an Activity and one from a Fragment. createStartFragment turns
 * that launch data into the first fragment. showResult later replaces it with a PreauthFragment
 * built from the CardTransaction, while showResultDetails only calls the empty onReady hook.
 */
package com.velvetec.ecomsdk.ui.savecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.SaveCardParams;

import java.io.Serializable;

import unnamed.BasePaymentParams;
import unnamed.BasePaymentTransaction;
import unnamed.CardTransaction;
import unnamed.FragmentContainerActivity;
import unnamed.VelvetecCard;
import unnamed.PreauthCardFragment;
import unnamed.PreauthFragment;

public class PreauthCardActivity extends FragmentContainerActivity {
    public static void performTransaction(Activity activity, int requestCode,
                                          SaveCardParams SaveCardParams) {
        Intent intent = new Intent(activity, PreauthCardActivity.class);
        intent.putExtra("PAYMENT_DATA", SaveCardParams);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showResult(BasePaymentTransaction transaction) {
        // The cast assumes every result reaching this screen is a CardTransaction; any other
        // BasePaymentTransaction subtype throws ClassCastException here.
        showCardFragment((CardTransaction) transaction);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void showResultDetails(BasePaymentTransaction transaction, BasePaymentParams params, VelvetecCard card) {
        onReady();
    }

    @Override
    public Fragment createStartFragment(Serializable data) {
        return PreauthCardFragment.newInstance((SaveCardParams) data);
    }

    public static void performTransaction(Fragment fragment, int requestCode,
                                          SaveCardParams SaveCardParams) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, PreauthCardActivity.class);
        intent.putExtra("PAYMENT_DATA", SaveCardParams);
        // The activity is started through the fragment rather than its host activity, so the
        // result returns to the fragment's own onActivityResult with this request code.
        fragment.startActivityForResult(intent, requestCode);
    }

    public void showCardFragment(CardTransaction cardTransaction) {
        setBackButtonActivated(true);
        Fragment fragment = PreauthFragment.newInstance(cardTransaction);
        showFragment(fragment, PreauthFragment.class.getName());
    }

    public void onReady() {
    }
}
