/*
 * Binds the registration form's views to the RegistrationFragment fields. It routes save clicks,
 * birthday clicks, surname edits and agreement-link clicks to the fragment's handlers. Each view
 * that gets a listener is also kept in a field, so unbind can remove exactly that listener before
 * it nulls every bound field; unbind may be called only once. findRequiredView fails at once,
 * quoting the field or method name, when an id is missing from the layout.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;

public class RegistrationFragment_ViewBinding implements Unbinder {
    private RegistrationFragment target;

    private View view2131296415;
    private View view2131296606;
    private View view2131297331;
    private TextWatcher view2131297331TextWatcher;
    private View view2131297052;

    public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
        this.target = target;

        View view;
        // The save button is both a field and a click source, so one lookup is cast for the field
        // and reused for the listener. DebouncingOnClickListener drops rapid repeat clicks.
        target.mSaveBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.btn, "field 'mSaveBtn' and method 'clickEventObserver'"), R.id.btn, "field 'mSaveBtn'", RoundedCornersButton.class);
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEventObserver(p0);
            }
        });
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'mFirstName'", EditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
        // Same pattern for the birthday view, whose clicks open the date picker through
        // onClickData.
        target.mDbo = Utils.castView(view = Utils.findRequiredView(source, R.id.dbo, "field 'mDbo' and method 'onClickData'"), R.id.dbo, "field 'mDbo'", TextView.class);
        view2131296606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickData();
            }
        });
        target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
        target.mLineCity = Utils.findRequiredViewAsType(source, R.id.lineCity, "field 'mLineCity'", LinearLayout.class);
        target.offerAgreement = Utils.findRequiredViewAsType(source, R.id.offerAgreement, "field 'offerAgreement'", LinearLayout.class);
        target.mLineLevel = Utils.findRequiredViewAsType(source, R.id.lineLevel, "field 'mLineLevel'", LinearLayout.class);
        target.mLinePhone = Utils.findRequiredViewAsType(source, R.id.linePhone, "field 'mLinePhone'", LinearLayout.class);
        target.mSpinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'mSpinnerCity'", Spinner.class);
        target.mLinearDate = Utils.findRequiredViewAsType(source, R.id.linearDate, "field 'mLinearDate'", LinearLayout.class);
        target.offerAgreementCheckBox = Utils.findRequiredViewAsType(source, R.id.offerAgreementCheckBox, "field 'offerAgreementCheckBox'", CheckBox.class);
        // The surname container is only shown or hidden, so it is bound as a plain View.
        target.mSurnameContainer = Utils.findRequiredView(source, R.id.surname_container, "field 'mSurnameContainer'");
        target.mSurname = Utils.castView(view = Utils.findRequiredView(source, R.id.surname, "field 'mSurname' and method 'onSurnameChanged'"), R.id.surname, "field 'mSurname'", EditText.class);
        view2131297331 = view;
        // Only onTextChanged forwards to the fragment. The watcher is kept in a field so unbind
        // can pass the same instance to removeTextChangedListener.
        view2131297331TextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onSurnameChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view2131297331TextWatcher);
        // The agreement link needs no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.offerAgreementLink, "method 'clickOfferAgreementLink'");
        view2131297052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOfferAgreementLink(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is used because this.target is cleared before the fragment's fields are
        // nulled.
        RegistrationFragment target = this.target;
        // A second unbind throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after unbinding.
        target.mSaveBtn = null;
        target.mFirstName = null;
        target.mEmail = null;
        target.mDbo = null;
        target.llEmail = null;
        target.mLineCity = null;
        target.offerAgreement = null;
        target.mLineLevel = null;
        target.mLinePhone = null;
        target.mSpinnerCity = null;
        target.mLinearDate = null;
        target.offerAgreementCheckBox = null;
        target.mSurnameContainer = null;
        target.mSurname = null;

        // Removing the listeners means the views no longer hold anonymous classes that reference
        // the fragment.
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        ((TextView) view2131297331).removeTextChangedListener(view2131297331TextWatcher);
        view2131297331TextWatcher = null;
        view2131297331 = null;
        view2131297052.setOnClickListener(null);
        view2131297052 = null;
    }
}
