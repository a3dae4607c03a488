/*
 * Binds the views of a settings screen layout to fields of a SettingsFragment and sends their taps
 * to its handler methods, using Butter Knife. The constructor looks up each view under the given
 * source view and casts it where the field has a narrower type. For clickable views it also
 * attaches a listener that calls back into the fragment. Each view that gets a listener is also
 * kept in a private field here, because unbind needs it to detach that listener after the
 * fragment's own fields are cleared. The constructor runs once per view tree and unbind once
 * afterwards; a second unbind throws.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and callbacks; unbind sets it to null, and that null is how
     * a repeated unbind is detected.
     */
    private SettingsFragment target;

    /**
     * Each of these View fields holds one view that got a listener in the constructor, kept only
     * so unbind can remove that listener; views merely assigned to the fragment are not kept here.
     */
    private View view7f090500;

    private View view7f0900db;

    private View view7f0900c0;

    private View view7f0901cd;

    private View view7f0904fd;

    private View view7f0904f1;

    private View view7f0900b7;

    private View view7f09031c;

    private View view7f090213;

    private View view7f0903c6;

    private View view7f0904ee;

    private View view7f09023d;

    private View view7f090517;

    private View view7f090139;

    private View view7f09024c;

    private View view7f09037c;

    private View view7f090010;

    private View view7f090450;

    private View view7f09038f;

    /**
     * source is the root searched for every ID. Every lookup is required: Butter Knife's
     * findRequiredView throws IllegalStateException, quoting the description string, when the ID
     * is absent, and castView throws when the view is not of the requested class. So a layout that
     * drops or retypes any of these IDs fails here, with the fields bound before that point
     * already assigned on the fragment.
     */
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        // Reused scratch variable for each view that needs both a field and a listener.
        View view;
        target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.imgLevel, "field 'mImgLevel'", AppCompatImageView.class);
        target.mProfileImageContainer = Utils.findRequiredView(source, R.id.profile_image_container, "field 'mProfileImageContainer'");
        // Found as a plain View first so the same reference can be cast for the field, stored for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.wantThisApp, "field 'wantThisApp' and method 'onClick'");
        target.wantThisApp = Utils.castView(view, R.id.wantThisApp, "field 'wantThisApp'", AppCompatButton.class);
        view7f090500 = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until it
        // re-enables itself on the next main-thread pass, so a quick double tap reaches the
        // fragment once; that flag is shared by all such listeners, not kept per view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view along; many views in this binding share onClick, so the
                // fragment has to tell them apart by v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_want_to_team, "field 'btnWantToTeam' and method 'onWantToTeamBtnClick'");
        target.btnWantToTeam = Utils.castView(view, R.id.btn_want_to_team, "field 'btnWantToTeam'", AppCompatTextView.class);
        view7f0900db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This handler takes no argument, so it is dedicated to this one button and never
                // needs to know which view was tapped.
                target.onWantToTeamBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_loyalty_conditions, "field 'mBtnLoyaltyConditions' and method 'onLoyaltyConditionsBtnClick'");
        target.mBtnLoyaltyConditions = Utils.castView(view, R.id.btn_loyalty_conditions, "field 'mBtnLoyaltyConditions'", AppCompatTextView.class);
        view7f0900c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoyaltyConditionsBtnClick();
            }
        });
        // Display-only views: looked up and typed, but given no listener and therefore not kept
        // for unbind.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", AppCompatTextView.class);
        target.llTelegram = Utils.findRequiredViewAsType(source, R.id.llTelegram, "field 'llTelegram'", LinearLayout.class);
        target.mTvBonus = Utils.findRequiredViewAsType(source, R.id.tvBonus, "field 'mTvBonus'", AppCompatTextView.class);
        target.mTvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'mTvPoints'", AppCompatTextView.class);
        target.mRelativeProfile = Utils.findRequiredViewAsType(source, R.id.relativeProfile, "field 'mRelativeProfile'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.facebook, "field 'mFacebook' and method 'onClick'");
        target.mFacebook = Utils.castView(view, R.id.facebook, "field 'mFacebook'", AppCompatTextView.class);
        view7f0901cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vkontakte, "field 'mVkontakte' and method 'onClick'");
        target.mVkontakte = Utils.castView(view, R.id.vkontakte, "field 'mVkontakte'", AppCompatTextView.class);
        view7f0904fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viber, "field 'mViber' and method 'onViberClick'");
        target.mViber = Utils.castView(view, R.id.viber, "field 'mViber'", AppCompatTextView.class);
        view7f0904f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Viber gets its own no-argument handler, while the other social links share
                // onClick.
                target.onViberClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delivery_conditions, "field 'mBtnDeliveryConditions' and method 'onBtnDeliverConditionsClick'");
        target.mBtnDeliveryConditions = Utils.castView(view, R.id.btn_delivery_conditions, "field 'mBtnDeliveryConditions'", AppCompatTextView.class);
        view7f0900b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnDeliverConditionsClick();
            }
        });
        target.llVkontakte = Utils.findRequiredViewAsType(source, R.id.llVkontakte, "field 'llVkontakte'", LinearLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        // Unlike the other dedicated handlers, this one does receive the clicked view.
        view = Utils.findRequiredView(source, R.id.offerAgreementLink, "field 'offerAgreementLink' and method 'clickOfferAgreementLink'");
        target.offerAgreementLink = Utils.castView(view, R.id.offerAgreementLink, "field 'offerAgreementLink'", TextView.class);
        view7f09031c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOfferAgreementLink(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.howWorkUp, "field 'mHowWorkUp' and method 'onClick'");
        target.mHowWorkUp = Utils.castView(view, R.id.howWorkUp, "field 'mHowWorkUp'", AppCompatTextView.class);
        view7f090213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.saveAddress, "field 'mSaveAddress' and method 'onClick'");
        target.mSaveAddress = Utils.castView(view, R.id.saveAddress, "field 'mSaveAddress'", AppCompatTextView.class);
        view7f0903c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // logInButton gets no listener in this binding despite its name; it is only assigned to
        // the fragment.
        target.logInButton = Utils.findRequiredViewAsType(source, R.id.logInButton, "field 'logInButton'", AppCompatTextView.class);
        target.mLlOthers = Utils.findRequiredViewAsType(source, R.id.llOthers, "field 'mLlOthers'", LinearLayout.class);
        // Only view bound for a long press; it gets no click listener here.
        view = Utils.findRequiredView(source, R.id.versionApp, "field 'mVersionApp' and method 'onAppVersionLongClick'");
        target.mVersionApp = Utils.castView(view, R.id.versionApp, "field 'mVersionApp'", AppCompatTextView.class);
        view7f0904ee = view;
        // A plain OnLongClickListener, so long presses are not debounced the way the clicks are.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                target.onAppVersionLongClick();
                // Returning true consumes the long press, so the view does not also treat the
                // release as a click.
                return true;
            }
        });
        view = Utils.findRequiredView(source, R.id.instagram, "field 'mInstagram' and method 'onClick'");
        target.mInstagram = Utils.castView(view, R.id.instagram, "field 'mInstagram'", AppCompatTextView.class);
        view7f09023d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The ProgressBar field is bound to the imgLoading ID; the field name and the ID differ,
        // so search by ID when changing the layout.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.imgLoading, "field 'mProgressBar'", ProgressBar.class);
        target.mBonusContainer = Utils.findRequiredView(source, R.id.bonus_container, "field 'mBonusContainer'");
        // Assigned as an untyped View, so no castView check runs and a view of any class with this
        // ID satisfies the binding.
        view = Utils.findRequiredView(source, R.id.writeMe, "field 'mBtnWriteMe' and method 'onClick'");
        target.mBtnWriteMe = view;
        view7f090517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_us, "field 'mBtnContactUs' and method 'onBtnContactUsClick'");
        target.mBtnContactUs = view;
        view7f090139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnContactUsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_notifications, "field 'mItemNotifications' and method 'onItemNotificationsClick'");
        target.mItemNotifications = view;
        view7f09024c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemNotificationsClick();
            }
        });
        target.mTextViewNewNotificationCount = Utils.findRequiredViewAsType(source, R.id.textViewNewNotificationCount, "field 'mTextViewNewNotificationCount'", TextView.class);
        target.recyclerLink = Utils.findRequiredViewAsType(source, R.id.recyclerLink, "field 'recyclerLink'", RecyclerView.class);
        // These four views are bound for their click only; the fragment holds no field for them,
        // so the private fields here are the only references kept to clear their listeners later.
        view = Utils.findRequiredView(source, R.id.profile, "method 'onClick'");
        view7f09037c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aboutUs, "method 'onClick'");
        view7f090010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.telegram, "method 'onClick'");
        view7f090450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pushNotification, "method 'onClick'");
        view7f09038f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the binding in both directions, so the fragment no longer holds the old views and
     * the views no longer hold listeners that capture the fragment.
     */
    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so if a later step throws, any further call still reports
        // the bindings as already cleared.
        this.target = null;

        // Clears every field the constructor assigned on the fragment, in the same order.
        target.mImgLevel = null;
        target.mProfileImageContainer = null;
        target.wantThisApp = null;
        target.btnWantToTeam = null;
        target.mBtnLoyaltyConditions = null;
        target.mUserName = null;
        target.llTelegram = null;
        target.mTvBonus = null;
        target.mTvPoints = null;
        target.mRelativeProfile = null;
        target.mFacebook = null;
        target.mVkontakte = null;
        target.mViber = null;
        target.mBtnDeliveryConditions = null;
        target.llVkontakte = null;
        target.tv1 = null;
        target.offerAgreementLink = null;
        target.mHowWorkUp = null;
        target.mSaveAddress = null;
        target.logInButton = null;
        target.mLlOthers = null;
        target.mVersionApp = null;
        target.mInstagram = null;
        target.mProgressBar = null;
        target.mBonusContainer = null;
        target.mBtnWriteMe = null;
        target.mBtnContactUs = null;
        target.mItemNotifications = null;
        target.mTextViewNewNotificationCount = null;
        target.recyclerLink = null;

        // Each anonymous listener captures the fragment, so removing it from the view also breaks
        // the reference from the view back to the fragment.
        view7f090500.setOnClickListener(null);
        view7f090500 = null;
        view7f0900db.setOnClickListener(null);
        view7f0900db = null;
        view7f0900c0.setOnClickListener(null);
        view7f0900c0 = null;
        view7f0901cd.setOnClickListener(null);
        view7f0901cd = null;
        view7f0904fd.setOnClickListener(null);
        view7f0904fd = null;
        view7f0904f1.setOnClickListener(null);
        view7f0904f1 = null;
        view7f0900b7.setOnClickListener(null);
        view7f0900b7 = null;
        view7f09031c.setOnClickListener(null);
        view7f09031c = null;
        view7f090213.setOnClickListener(null);
        view7f090213 = null;
        view7f0903c6.setOnClickListener(null);
        view7f0903c6 = null;
        // This view had a long-click listener rather than a click listener, so that is the one
        // removed.
        view7f0904ee.setOnLongClickListener(null);
        view7f0904ee = null;
        view7f09023d.setOnClickListener(null);
        view7f09023d = null;
        view7f090517.setOnClickListener(null);
        view7f090517 = null;
        view7f090139.setOnClickListener(null);
        view7f090139 = null;
        view7f09024c.setOnClickListener(null);
        view7f09024c = null;
        view7f09037c.setOnClickListener(null);
        view7f09037c = null;
        view7f090010.setOnClickListener(null);
        view7f090010 = null;
        view7f090450.setOnClickListener(null);
        view7f090450 = null;
        view7f09038f.setOnClickListener(null);
        view7f09038f = null;
    }
}
