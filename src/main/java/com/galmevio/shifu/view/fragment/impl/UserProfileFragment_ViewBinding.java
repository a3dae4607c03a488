/*
 * Binds fields of a UserProfileFragment to views of its profile layout through Butter Knife and
 * sends taps on three of them to one shared handler. The constructor finds and casts each view
 * and, for the three clickable ones, also stores the view here. After unbind clears the fragment's
 * fields, it uses those stored views to remove their listeners.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;

public class UserProfileFragment_ViewBinding implements Unbinder {
    private UserProfileFragment target;

    /**
     * Views that received a click listener, kept only so unbind can detach it.
     */
    private View view7f09009f;

    private View view7f09015e;

    private View view7f09028e;

    /**
     * Every lookup is required: a missing ID or a view of another class throws during
     * construction, leaving earlier fields already assigned.
     */
    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
        this.target = target;

        View view;
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'mFirstName'", EditText.class);
        // All three tappable views go to onClick$hamster_1_0_eappRelease with the view passed in,
        // so the fragment branches on v; the sign-out button, mDbo and lineLevel share it.
        view = Utils.findRequiredView(source, R.id.btn, "field 'mSignOutButton' and method 'onClick$hamster_1_0_eappRelease'");
        target.mSignOutButton = Utils.castView(view, R.id.btn, "field 'mSignOutButton'", RoundedCornersButton.class);
        view7f09009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick$hamster_1_0_eappRelease(v);
            }
        });
        target.mBonusLevelView1 = Utils.findRequiredViewAsType(source, R.id.bonusLevelView1, "field 'mBonusLevelView1'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.dbo, "field 'mDbo' and method 'onClick$hamster_1_0_eappRelease'");
        // mDbo is an EditText that also takes taps, so a tap on it is debounced and forwarded like
        // a button press.
        target.mDbo = Utils.castView(view, R.id.dbo, "field 'mDbo'", EditText.class);
        view7f09015e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick$hamster_1_0_eappRelease(v);
            }
        });
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mVersionApp = Utils.findRequiredViewAsType(source, R.id.versionApp, "field 'mVersionApp'", TextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", AppCompatTextView.class);
        target.mSpinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'mSpinnerCity'", Spinner.class);
        target.mLinearDate = Utils.findRequiredViewAsType(source, R.id.linearDate, "field 'mLinearDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lineLevel, "field 'lineLevel' and method 'onClick$hamster_1_0_eappRelease'");
        target.lineLevel = Utils.castView(view, R.id.lineLevel, "field 'lineLevel'", LinearLayout.class);
        view7f09028e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick$hamster_1_0_eappRelease(v);
            }
        });
        target.lineCity = Utils.findRequiredViewAsType(source, R.id.lineCity, "field 'lineCity'", LinearLayout.class);
        target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
        target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
        // Assigned as an untyped View, so no cast check is made for this ID.
        target.surnameContainer = Utils.findRequiredView(source, R.id.surname_container, "field 'surnameContainer'");
    }

    /**
     * Throws when called a second time; otherwise clears the fragment's view fields, then detaches
     * and drops the three stored listener views.
     */
    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFirstName = null;
        target.mSignOutButton = null;
        target.mBonusLevelView1 = null;
        target.mDbo = null;
        target.mEmail = null;
        target.mPhone = null;
        target.mVersionApp = null;
        target.mTvLevel = null;
        target.mSpinnerCity = null;
        target.mLinearDate = null;
        target.lineLevel = null;
        target.lineCity = null;
        target.llEmail = null;
        target.surname = null;
        target.surnameContainer = null;

        // Removing each listener drops the reference to the fragment that the anonymous listener
        // captured.
        view7f09009f.setOnClickListener(null);
        view7f09009f = null;
        view7f09015e.setOnClickListener(null);
        view7f09015e = null;
        view7f09028e.setOnClickListener(null);
        view7f09028e = null;
    }
}
