/*
 * Builds the settings screen shown inside the main activity. During setup it reads configuration
 * flags and stored user data to decide which rows, social links and the profile/bonus block are
 * visible. Each tap is then routed to another activity, a fragment in the main container, a
 * browser or mail intent, or an error dialog. The presenter is attached in init and detached in
 * onDestroyView, and from onResume until onDestroyView the fragment is registered on the default
 * EventBus, where user data, hide-progress signals and notification counts arrive on the main
 * thread and update the bound views.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.SocialLink;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.poster.WriteToUs;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.presenter.impl.SettingsFragmentPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.activity.impl.AboutUsActivity;
import com.galmevio.shifu.view.activity.impl.LogInActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.OnBoardingActivity;
import com.galmevio.shifu.view.activity.impl.PushNotificationActivity;
import com.galmevio.shifu.view.activity.impl.SavedAddressActivity;
import com.galmevio.shifu.view.activity.impl.UserProfileActivity;
import com.galmevio.shifu.view.adapter.adapters.LinkAdapter;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.event_manager.callback.HideProgress;
import com.galmevio.shifu.view.event_manager.callback.NewNotificationsAvailableEvent;
import com.galmevio.shifu.view.fragment.base.BaseFragment;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements FlexibleToolbar.OnToolbarEventObserver {

    /**
     * Resolved from the Kodein container at field initialization, so these exist before init runs.
     * mConstants is used side by side with Constants.Companion.getInstance() in the methods below.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    protected SettingsFragmentPresenter mSettingsFragmentPresenter = KodeinX.kodein.Instance(TypesKt.TT(SettingsFragmentPresenter.class), null);

    /**
     * ButterKnife fills these from the layout returned by setLayoutRes, so they must not be
     * touched before binding or after the view is destroyed.
     */
    @BindView(R.id.btn_delivery_conditions) AppCompatTextView mBtnDeliveryConditions;
    @BindView(R.id.contact_us) View mBtnContactUs;
    @BindView(R.id.versionApp) AppCompatTextView mVersionApp;
    @BindView(R.id.howWorkUp) AppCompatTextView mHowWorkUp;
    @BindView(R.id.wantThisApp) AppCompatButton wantThisApp;
    @BindView(R.id.saveAddress) AppCompatTextView mSaveAddress;
    @BindView(R.id.userName) AppCompatTextView mUserName;
    @BindView(R.id.item_notifications) View mItemNotifications;
    @BindView(R.id.textViewNewNotificationCount) TextView mTextViewNewNotificationCount;
    @BindView(R.id.viber) AppCompatTextView mViber;
    @BindView(R.id.vkontakte) AppCompatTextView mVkontakte;
    @BindView(R.id.facebook) AppCompatTextView mFacebook;
    @BindView(R.id.instagram) AppCompatTextView mInstagram;
    @BindView(R.id.imgLevel) AppCompatImageView mImgLevel;
    @BindView(R.id.tvBonus) AppCompatTextView mTvBonus;
    @BindView(R.id.tvPoints) AppCompatTextView mTvPoints;
    @BindView(R.id.btn_want_to_team) AppCompatTextView btnWantToTeam;
    @BindView(R.id.llVkontakte) LinearLayout llVkontakte;
    @BindView(R.id.llTelegram) LinearLayout llTelegram;
    @BindView(R.id.llOthers) LinearLayout mLlOthers;
    @BindView(R.id.btn_loyalty_conditions) AppCompatTextView mBtnLoyaltyConditions;
    @BindView(R.id.writeMe) View mBtnWriteMe;
    @BindView(R.id.profile_image_container) View mProfileImageContainer;
    @BindView(R.id.relativeProfile) ViewGroup mRelativeProfile;
    @BindView(R.id.bonus_container) View mBonusContainer;
    @BindView(R.id.tv1) TextView tv1;
    @BindView(R.id.imgLoading) ProgressBar mProgressBar;
    @BindView(R.id.logInButton) AppCompatTextView logInButton;
    @BindView(R.id.recyclerLink) RecyclerView recyclerLink;
    @BindView(R.id.offerAgreementLink) TextView offerAgreementLink;

    @Override
    protected int setLayoutRes() {
        return R.layout.settings_fragment;
    }


    @Override
    protected void init(View rootView) {
        // Attaches the view before any other setup so the presenter can call back into this
        // fragment; onDestroyView undoes it with unbindView.
        mSettingsFragmentPresenter.setView(this);
        // The host must be a MainActivity: any other host throws ClassCastException, and a
        // detached fragment fails in requireNonNull.
        FlexibleToolbar flexibleToolbar = Objects.requireNonNull((MainActivity) getActivity()).getToolbar();
        flexibleToolbar.setTextStyle(getString(R.string.settings), "", "");

        // Toolbar clicks are routed to onToolbarItemClick, which ignores them.
        flexibleToolbar.setOnToolbarEventObserver(this);

        // Applies the flag-driven visibility for the optional rows and the profile/bonus block
        // before the extra checks below.
        init();
        final String appName = getString(R.string.app_name);
        // The label is the app name followed by a fixed version, e.g. "Name (1.0)".
        String versionAppStr = appName + " (" + "1.0" + ")";

        mVersionApp.setText(versionAppStr);

        initLinkRecyclerView();

        // Needs both the flag and a non-empty link; otherwise the view keeps the visibility set in
        // the layout.
        if(Constants.Companion.getInstance().getOfferAgreement() && !Constants.Companion.getInstance().getOfferAgreementLink().isEmpty()){
            offerAgreementLink.setVisibility(View.VISIBLE);
        }

        // Sets the initial avatar. setUserData and showLoginButton may later replace it with
        // ic_no_user_photo.
        if(Constants.Companion.getInstance().isPictureInSettings()){
            mImgLevel.setImageDrawable(Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_no_user_photo));
        } else {
            mImgLevel.setImageDrawable(Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.baby));
        }

        // Each check below hides a row whose backing config value is missing. TextUtils.isEmpty
        // treats null and "" alike, so both hide the row.
        if (mConstants.getHideProfileImage()) {
            mProfileImageContainer.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mConstants.getTelegramJobLink())) {
            btnWantToTeam.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mConstants.getLoyaltyConditionsLink())) {
            mBtnLoyaltyConditions.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mConstants.getEmail())) {
            mBtnWriteMe.setVisibility(View.GONE);
        }
        // Unlike the checks around it, this one only ever shows the row. The null check on the
        // terminal also protects onBtnContactUsClick, which calls requireNonNull on it.
        if((mConstants.getSelectedTerminal() != null) && !TextUtils.isEmpty(mConstants.getSelectedTerminal().getContactForm())) {
            mBtnContactUs.setVisibility(View.VISIBLE);
        }

        // getCity() must not return null here, because it is called directly.
        if (TextUtils.isEmpty(mConstants.getCity().getDeliveryConditions())) {
            mBtnDeliveryConditions.setVisibility(View.GONE);
        }
        // The notification row is only made visible here and is never hidden by this method.
        if (mConstants.getApp().getEnablePushNotifications()) {
            mItemNotifications.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Product data is gone (e.g. process was restored), so restart the main screen
        if (mProductListSingleton.getProductList() == null && getActivity() != null) {
            // The exit animation is suppressed, and the fresh MainActivity is started on a new
            // task so the screen is rebuilt from the start.
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @OnClick(R.id.offerAgreementLink)
    void clickOfferAgreementLink(View v) {
        // The link is not validated here as it is in openSocialLink. If no app can open it, the
        // tap does nothing.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Companion.getInstance().getOfferAgreementLink()));

        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * One handler serves these ids, and each one has a case in the switch below.
     */
    @OnClick({R.id.pushNotification, R.id.wantThisApp, R.id.saveAddress, R.id.telegram, R.id.instagram, R.id.vkontakte,
            R.id.facebook, R.id.profile, R.id.writeMe, R.id.aboutUs, R.id.howWorkUp})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.pushNotification:
                // Adds the notification fragment to MainActivity's container with the last
                // argument set to true. The item_notifications row opens PushNotificationActivity
                // instead.
                BaseActivity.Companion.showFragment(Objects.requireNonNull(getActivity()), FragmentFactory.Companion.getInstance().createFragment(FragmentId.PUSH_NOTIFICATION_FRAGMENT), ((MainActivity) getActivity()).getContainerId(), null, true);
                break;
            case R.id.aboutUs:
                openAboutUs();
                break;
            case R.id.wantThisApp:
                openWantAppDialog();
                break;
            case R.id.vkontakte:
                openVkontakte();
                break;
            case R.id.facebook:
                openFacebook();
                break;
            case R.id.instagram:
                openInstagram();
                break;
            case R.id.profile:
                openProfile();
                break;
            case R.id.writeMe:
                sendEmail();
                break;
            case R.id.howWorkUp:
                openOnBoarding();
                break;
            case R.id.saveAddress:
                openSavedAddress();
                break;
            case R.id.telegram:
                openTelegram();
                break;
        }
    }

    @OnClick(R.id.contact_us)
    void onBtnContactUsClick() {
        // The row is visible only when a terminal with a contact form exists, so requireNonNull
        // holds on a normal tap. ActivityNotFoundException is not caught here.
        String contactFormUrl = Objects.requireNonNull(mConstants.getSelectedTerminal()).getContactForm();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(contactFormUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }

    @OnClick(R.id.btn_want_to_team)
    void onWantToTeamBtnClick() {
        // The row is hidden when this link is empty, so parsing here only sees configured values.
        // A failed launch is swallowed.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mConstants.getTelegramJobLink())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }


    @OnClick(R.id.btn_loyalty_conditions)
    void onLoyaltyConditionsBtnClick() {
        // Same pattern as the team link: the row exists only for a non-empty link, and a failed
        // launch is ignored.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mConstants.getLoyaltyConditionsLink())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @OnClick(R.id.item_notifications)
    void onItemNotificationsClick() {
        // Opens the notification screen as its own activity, separate from the fragment route used
        // by the pushNotification id.
        startActivity(new Intent(getContext(), PushNotificationActivity.class));
    }

    private void initLinkRecyclerView(){
        // The cast assumes every adapter item is a SocialLink; tapping one sends its link through
        // validation in openSocialLink.
        LinkAdapter adapter = new LinkAdapter(linkAdapter -> {
            SocialLink link = (SocialLink) linkAdapter;

            openSocialLink(link.getLink());
            return  null;
        });

        recyclerLink.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerLink.setAdapter(adapter);
        // The data comes from configuration and is set after the layout manager and adapter are
        // attached.
        adapter.setData(mConstants.getSocialLinkList());
    }

    private void openSocialLink(String link){
        // Only links that java.net.URL and URI both accept are opened, and any rejection or launch
        // failure shows the same error dialog.
        if(isValidURL(link)) {
            Uri uri = Uri.parse(link);
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                showErrorAlert();
            }
        }
        else {
            showErrorAlert();
        }
    }

    private boolean isValidURL(String url) {
        try {
            new URL(url).toURI();
        } catch (MalformedURLException | URISyntaxException e) {
            return false;
        }
        return  true;
    }

    private void showErrorAlert(){
        // A plain dialog with the error_link message; OK cancels it.
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(R.string.error_link)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.cancel())
                .create()
                .show();
    }

    private void openSavedAddress() {
        Intent intent = new Intent(getActivity(), SavedAddressActivity.class);
        startActivity(intent);
    }

    private void openTelegram() {
        // Unlike the other social buttons, no app package is tried first. The generic view intent
        // is used directly, and a failure is silently ignored.
        Uri uri = Uri.parse(Constants.Companion.getInstance().getTelegram());
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void openAboutUs() {
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(intent);
    }


    private void runUserProfileActivity() {
        startActivity(new Intent(getActivity(), UserProfileActivity.class));
    }


    private void openProfile() {
        // How login is detected depends on the configured backend. isIiko checks the stored Iiko
        // user id, isFirebase and isFrontPad check the stored phone number, and otherwise the
        // presenter's user id must be non-zero. Each logged-out branch stores
        // NAVIGATION_DRAWER_FRAGMENT in MainActivity.FirstFragmentIdHolder before launching
        // LogInActivity.
        if (Constants.Companion.getInstance().isIiko()) {
            if (!mSettingsFragmentPresenter.getPreferencesManager().getUserIdIiko().isEmpty()) {
                runUserProfileActivity();
            } else {
                MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
                ((MainActivity) Objects.requireNonNull(getActivity())).runActivity(LogInActivity.class, false);
            }
        } else {
            if (Constants.Companion.getInstance().isFirebase()) {
                if (mSettingsFragmentPresenter.getPreferencesManager().getUserNumber().isEmpty()) {
                    MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
                    ((MainActivity) Objects.requireNonNull(getActivity())).runActivity(LogInActivity.class, false);
                } else {
                    runUserProfileActivity();
                }
            } else {
                if (Constants.Companion.getInstance().isFrontPad()) {
                    if (mSettingsFragmentPresenter.getPreferencesManager().getUserNumber().isEmpty()) {
                        MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
                        ((MainActivity) Objects.requireNonNull(getActivity())).runActivity(LogInActivity.class, false);
                    } else {
                        runUserProfileActivity();
                    }
                } else {
                    // A user id of 0 counts as not logged in.
                    if (mSettingsFragmentPresenter.getUserId() != 0) {
                        runUserProfileActivity();
                    } else {
                        MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
                        ((MainActivity) Objects.requireNonNull(getActivity())).runActivity(LogInActivity.class, false);
                    }
                }
            }
        }
    }

    private WriteToUs getEmailStore() {
        String emailServiceSupport = Constants.Companion.getInstance().getEmail();
        // The subject joins the support string, app name, manufacturer and model, and a fixed
        // version. Manufacturer and model are appended with no space between them, so manufacturer
        // "X" and model "Y 2" give "XY 2".
        String subject = new StringBuilder().append(Objects.requireNonNull(getActivity()).getString(R.string.supports)).append(" ").append(getActivity().getString(R.string.app_name)).append(" ").append(Build.MANUFACTURER).append(Build.MODEL).append(" v. ").append("1.0").toString();
        String versionApp = "1.0";
        return new WriteToUs(emailServiceSupport, subject, versionApp);
    }

    private void sendEmail() {
        WriteToUs writeToUs = getEmailStore();
        // ACTION_SENDTO with a mailto URI limits the targets to mail apps. The address comes from
        // Constants via getEmailStore, and the row is hidden when that email is empty.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", writeToUs.getEmail(), null));
        email.putExtra(Intent.EXTRA_SUBJECT, writeToUs.getVersionApp());
        email.putExtra(Intent.EXTRA_TEXT, " ");
        // The chooser is titled with support_service, so the user picks the mail app each time.
        startActivity(Intent.createChooser(email, getString(R.string.support_service)));
    }

    private void openOnBoarding() {
        Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
        startActivity(intent);
    }

    private void openVkontakte() {
        Uri uri = Uri.parse(Constants.Companion.getInstance().getVkontakte());
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        // The intent is first limited to the VKontakte app package. If that app is missing,
        // ActivityNotFoundException triggers a second, unrestricted view intent, which usually
        // opens a browser.
        likeIng.setPackage("com.vkontakte.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void openFacebook() {
        Uri uri = Uri.parse(Constants.Companion.getInstance().getFacebook());
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        // Same two-step launch as openVkontakte: the app package first, then the generic intent.
        likeIng.setPackage("com.facebook.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void openInstagram() {
        Uri uri = Uri.parse(Constants.Companion.getInstance().getInstagram());
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        // Same two-step launch: the Instagram package first, then any handler for the URI.
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @OnClick(R.id.viber)
    void onViberClick() {
        Uri uri = Uri.parse(mConstants.getViber());

        try {
            // Tries the Viber package first and falls back to any app that can view the URI.
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.viber.voip"));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @OnClick(R.id.btn_delivery_conditions)
    void onBtnDeliverConditionsClick() {
        // The row is hidden when delivery conditions are empty, so only configured text reaches
        // Uri.parse. The launch is not wrapped in a try.
        Uri uri = Uri.parse(mConstants.getCity().getDeliveryConditions());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void init() {
        // Unlike several checks in init(View), this flag sets both states explicitly.
        if (Constants.Companion.getInstance().getWantThisApp()) {
            wantThisApp.setVisibility(View.VISIBLE);
        } else {
            wantThisApp.setVisibility(View.GONE);
        }

        mHowWorkUp.setVisibility(Constants.Companion.getInstance().isHowToWorkAppEnable() ? View.VISIBLE : View.GONE);

        // Saved addresses need the feature flag and a stored phone number. getUserNumber() is
        // expected to return non-null because isEmpty is called on it directly.
        if (mConstants.isSaveAddresses() && !mPreferencesManager.getUserNumber().isEmpty()) {
            mSaveAddress.setVisibility(View.VISIBLE);
        } else {
            mSaveAddress.setVisibility(View.GONE);
        }

        // Telegram, Facebook, Instagram and VKontakte are checked for null before empty. Only
        // Telegram is also hidden here; the other three are only ever made visible.
        if (Constants.Companion.getInstance().getTelegram() != null &&
                !Constants.Companion.getInstance().getTelegram().isEmpty()) {
            llTelegram.setVisibility(View.VISIBLE);
        } else {
            llTelegram.setVisibility(View.GONE);
        }

        if (Constants.Companion.getInstance().getFacebook() != null &&
                !Constants.Companion.getInstance().getFacebook().isEmpty()) {
            mFacebook.setVisibility(View.VISIBLE);
        }
        if (Constants.Companion.getInstance().getInstagram() != null &&
                !Constants.Companion.getInstance().getInstagram().isEmpty()) {
            mInstagram.setVisibility(View.VISIBLE);
        }
        if (Constants.Companion.getInstance().getVkontakte() != null &&
                !Constants.Companion.getInstance().getVkontakte().isEmpty()) {
            llVkontakte.setVisibility(View.VISIBLE);
        }
        // No stored phone hides the bonus container first; the branches below may hide it again
        // but never show it.
        if (TextUtils.isEmpty(mPreferencesManager.getUserNumber())) {
            mBonusContainer.setVisibility(View.GONE);
        }
        // Order matters: discounts win over bonuses. For example, with discounts off, bonuses on
        // and not hidden, and no phone stored, the profile block is shown but the bonus container
        // stays hidden from the check above.
        if (mConstants.isDiscounts()) {
            mRelativeProfile.setVisibility(View.VISIBLE);
            mBonusContainer.setVisibility(View.GONE);
        } else if (needShowBonuses()) {
            mRelativeProfile.setVisibility(View.VISIBLE);
            // With isIiko or bonus levels disabled, the points label and value are hidden, but the
            // bonus amount stays.
            if (mConstants.isIiko() || !mConstants.getApp().getBonusesLevelsEnable()) {
                tv1.setVisibility(View.GONE);
                mTvPoints.setVisibility(View.GONE);
            }
        } else {
            mRelativeProfile.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mConstants.getViber())) {
            mViber.setVisibility(View.VISIBLE);
        }
    }

    private void openWantAppDialog() {
        // The phone parameter is always added, even when empty, which gives "phone="; name and
        // email are added only when present. For example, number "123", name "Ann" and no email
        // give the query "?phone=123&name=Ann".
        String phone = "phone=" + mSettingsFragmentPresenter.getPreferencesManager().getUserNumber();
        String url = "http://builder.example";
        url += ("?" + phone);
        if (!mSettingsFragmentPresenter.getPreferencesManager().getUserName().isEmpty()) {
            url += ("&name=" + mSettingsFragmentPresenter.getPreferencesManager().getUserName());
        }
        if (!TextUtils.isEmpty(mSettingsFragmentPresenter.getPreferencesManager().getUserEmail())) {
            url += ("&email=" + mSettingsFragmentPresenter.getPreferencesManager().getUserEmail());
        }

        Intent likeIng = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Replaces the profile block with the login button. The avatar container is shown again unless
     * configured hidden, and getContext is checked so getResources can be called safely.
     */
    public void showLoginButton() {
        mRelativeProfile.setVisibility(View.GONE);
        logInButton.setVisibility(View.VISIBLE);

        if (!mConstants.getHideProfileImage() && getContext() != null) {
            mProfileImageContainer.setVisibility(View.VISIBLE);
            mImgLevel.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_user_photo));
        }
    }

    /**
     * Paired with hideProgress, which the HideProgress event also triggers.
     */
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread while registered. The count text is always set, but the badge is
     * shown only for counts above zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showThatNewNotificationsAvailable(NewNotificationsAvailableEvent event) {
        mTextViewNewNotificationCount.setText(String.valueOf(event.getCount()));
        mTextViewNewNotificationCount.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isSend(HideProgress hideProgress) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserData(User user) {
        // Fills the profile block from a User posted on the bus. getActivity() is assumed
        // non-null, which holds while the fragment is registered between onResume and
        // onDestroyView.
        AppLogger.asJson("user", user);

        String userName = user.getFirstName() + " " + user.getLastName();
        // A null or empty bonus counts as 0.0; other text must parse as a double or
        // NumberFormatException is thrown. For example, "150.5" is formatted by TextHelper and
        // followed by the currency string.
        double bonus = TextUtils.isEmpty(user.getBonus()) ? 0.0 : Double.parseDouble(user.getBonus());
        String formattedDouble  = TextHelper.getInstance().formatDoubleToBonusesString(bonus) + " " + getActivity().getResources().getString(R.string.currency);

        mUserName.setText(userName);
        mTvBonus.setText(formattedDouble);

        mTvPoints.setText(String.valueOf(user.getTotalPayedSum()));

        mImgLevel.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_user_photo));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run several times for one view, and registering the same subscriber twice
        // raises an EventBusException, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in onResume and releases the presenter attached in
        // init(View).
        EventBus.getDefault().unregister(this);
        mSettingsFragmentPresenter.unbindView();
    }

    /**
     * Left empty because every dependency is resolved by field initializers.
     */
    @Override
    protected void inject() {

    }

    private boolean needShowBonuses() {
        // Bonuses show only when enabled and not hidden from this screen.
        return mConstants.isBonuses() && !mConstants.getHideBonusesFromSettingsFragment();
    }

    @OnLongClick(R.id.versionApp)
    void onAppVersionLongClick() {
        // A long press shows the stored instance id. The copy button puts it on the clipboard
        // labelled "instance_id", and nothing is shown if the fragment has no context.
        Context context = getContext();
        String instanceId = mPreferencesManager.getInstanceId();
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setMessage(instanceId)
                    .setPositiveButton(android.R.string.copy, (dialog1, which) -> {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("instance_id", instanceId);
                        clipboard.setPrimaryClip(clip);
                    })
                    .show();
        }
    }


    /**
     * Required by OnToolbarEventObserver; toolbar item clicks have no effect on this screen.
     */
    @Override
    public void onToolbarItemClick(int id) {

    }
}
