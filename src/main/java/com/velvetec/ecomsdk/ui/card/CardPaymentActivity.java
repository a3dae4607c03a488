package com.velvetec.ecomsdk.ui.card;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.GooglePaymentParams;

import java.io.Serializable;

import unnamed.BasePaymentParams;
import unnamed.BasePaymentTransaction;
import unnamed.CardCommissionFragment;
import unnamed.CardPaymentFragment;
import unnamed.CardPaymentResultFragment;
import unnamed.CardPaymentTransaction;
import unnamed.CommissionPaymentFragment;
import unnamed.FragmentContainerActivity;
import unnamed.GooglePaymentTransaction;
import unnamed.PaymentResultFragment;
import unnamed.VelvetecCard;

/**
 * Класс активити для выполнения транзакции оплаты картой
 */
@SuppressWarnings("WeakerAccess")
public class CardPaymentActivity extends FragmentContainerActivity<BasePaymentTransaction> {

    /**
     * Выполнить транзакцию оплаты картой предоставляя управление UI экраном процесса
     *
     * @param activity      вызываемый класс, куда прийдёт посыл о результате оплаты
     * @param requestCode   тэг вызова
     * @param paymentParams параметры для транзакции
     */
    public static void performTransaction(Activity activity, int requestCode, CardPaymentParams paymentParams) {
        // The shorter overloads only fill in defaults: showProgressDesc true, then
        // keepSafeErrorResponse true. All of them end in the same createIntent call.
        performTransaction(activity, requestCode, paymentParams, true);
    }

    /**
     * Выполнить транзакцию оплаты картой предоставляя управление UI экраном процесса
     *
     * @param fragment      вызываемый фрагмент, куда прийдёт посыл о результате оплаты
     * @param requestCode   тэг вызова
     * @param paymentParams параметры для транзакции
     */
    public static void performTransaction(Fragment fragment, int requestCode, CardPaymentParams paymentParams) {
        performTransaction(fragment, requestCode, paymentParams, true);
    }

    /**
     * Выполнить транзакцию оплаты картой предоставляя управление UI экраном процесса
     *
     * @param activity         вызываемый класс, куда прийдёт посыл о результате оплаты
     * @param requestCode      тэг вызова
     * @param paymentParams    параметры для транзакции
     * @param showProgressDesc расположить ли текст с подробным описанием прогресса оплаты на экране ожидания orderId
     */
    public static void performTransaction(Activity activity, int requestCode, CardPaymentParams paymentParams, boolean showProgressDesc) {
        performTransaction(activity, requestCode, paymentParams, showProgressDesc, true);
    }

    /**
     * Выполнить транзакцию оплаты картой предоставляя управление UI экраном процесса
     *
     * @param fragment         вызываемый фрагмент, куда прийдёт посыл о результате оплаты
     * @param requestCode      тэг вызова
     * @param paymentParams    параметры для транзакции
     * @param showProgressDesc расположить ли текст с подробным описанием прогресса оплаты на экране ожидания orderId
     */
    public static void performTransaction(Fragment fragment, int requestCode, CardPaymentParams paymentParams, boolean showProgressDesc) {
        performTransaction(fragment, requestCode, paymentParams, showProgressDesc, true);
    }

    /**
     * Выполнить транзакцию оплаты картой предоставляя управление UI экраном процесса
     *
     * @param activity              вызываемый класс, куда прийдёт посыл о результате оплаты
     * @param requestCode           тэг вызова
     * @param paymentParams         параметры для транзакции
     * @param showProgressDesc      расположить ли текст с подробным описанием прогресса оплаты на экране ожидания orderId
     * @param keepSafeErrorResponse в ответе при ошибке оплаты, сохранять ли данные полей, которые могут содержать приватную информацию
     */
    public static void performTransaction(Activity activity, int requestCode, CardPaymentParams paymentParams, boolean showProgressDesc, boolean keepSafeErrorResponse) {
        // The payment result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(createIntent(activity, CardPaymentActivity.class, paymentParams, showProgressDesc, keepSafeErrorResponse), requestCode);
    }

    /**
     * Выполнить транзакцию оплаты картой предоставляя управление UI экраном процесса
     *
     * @param fragment              вызываемый фрагмент, куда прийдёт посыл о результате оплаты
     * @param requestCode           тэг вызова
     * @param paymentParams         параметры для транзакции
     * @param showProgressDesc      расположить ли текст с подробным описанием прогресса оплаты на экране ожидания orderId
     * @param keepSafeErrorResponse в ответе при ошибке оплаты, сохранять ли данные полей, которые могут содержать приватную информацию
     */
    public static void performTransaction(Fragment fragment, int requestCode, CardPaymentParams paymentParams, boolean showProgressDesc, boolean keepSafeErrorResponse) {
        // fragment.getContext() is null while the fragment is not attached, so call this only from
        // an attached fragment. The result is delivered to the fragment's onActivityResult under
        // requestCode.
        fragment.startActivityForResult(createIntent(fragment.getContext(), CardPaymentActivity.class, paymentParams, showProgressDesc, keepSafeErrorResponse), requestCode);
    }

    @NonNull
    @Override
    public Fragment createStartFragment(Serializable paymentParams) {
        // The params passed in must be CardPaymentParams. Any other Serializable throws
        // ClassCastException here.
        return CardPaymentFragment.newInstance((CardPaymentParams) paymentParams);
    }

    @Override
    public <P extends BasePaymentParams> void showResultDetails(@NonNull BasePaymentTransaction transaction, P params, @Nullable VelvetecCard velvetecCard) {
        // Back is enabled before the type check, so it is set even when no fragment is shown.
        setBackButtonActivated(true);
        Fragment fragment = null;
        // The transaction type decides how params is cast: CardPaymentParams for a card
        // transaction, GooglePaymentParams for a Google one. A mismatched pair throws
        // ClassCastException. Only the card path passes velvetecCard on.
        if (transaction instanceof CardPaymentTransaction) {
            fragment = CardCommissionFragment.newInstance((CardPaymentTransaction) transaction, (CardPaymentParams) params, velvetecCard);
        } else if (transaction instanceof GooglePaymentTransaction) {
            fragment = new CardCommissionFragment();
            fragment.setArguments(CommissionPaymentFragment.createArguments((GooglePaymentTransaction) transaction, (GooglePaymentParams) params));
        }
        // A transaction of any other type leaves the current fragment on screen.
        if (fragment != null) {
            showFragment(fragment, "COMMISSION");
        }
    }

    @Override
    public void showResult(@NonNull BasePaymentTransaction transaction) {
        setBackButtonActivated(true);
        Fragment fragment = null;
        // Both branches show CardPaymentResultFragment and differ only in which createArguments
        // overload builds the arguments.
        if (transaction instanceof CardPaymentTransaction) {
            fragment = new CardPaymentResultFragment();
            fragment.setArguments(PaymentResultFragment.createArguments((CardPaymentTransaction) transaction));
        } else if (transaction instanceof GooglePaymentTransaction) {
            fragment = new CardPaymentResultFragment();
            fragment.setArguments(PaymentResultFragment.createArguments((GooglePaymentTransaction) transaction));
        }
        if (fragment != null) {
            // The tag is PaymentResultFragment's class name, not CardPaymentResultFragment's, so a
            // lookup by tag must use that name.
            showFragment(fragment, PaymentResultFragment.class.getName());
        }
    }
}
