/*
 * A configurable toolbar view that inflates its own layout and binds its child views. It switches
 * between four layouts by showing one of four containers: image with title, two images, three
 * texts, or a main row of feature buttons whose state comes from Constants and
 * IPreferencesManager. Clicks on bound views become integer event codes, which go to a single
 * OnToolbarEventObserver. The search field posts SearchText events to the default EventBus on
 * every text change and on the keyboard search action. Methods that read the context field need
 * setContext to have run first.
 */
package com.galmevio.shifu.view.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.event_manager.callback.SearchText;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlexibleToolbar extends FrameLayout {

    /**
     * Event codes passed to OnToolbarEventObserver.onToolbarItemClick; clickEventObserver picks
     * one from the id of the clicked view.
     */
    public static final int HOME_BUTTON_CLICKED = 1;
    public static final int RIGHT_BUTTON_CLICKED = 2;
    public static final int SEARCH = 3;
    public static final int FILTER = 4;
    public static final int WISH_LIST = 5;
    public static final int CLOSE = 6;
    public static final int EVENT_PRESENT = 7;
    public static final int NOTIFICATION_LIST = 8;
    public static final int BTN_CALL = 9;
    public static final int BTN_VIDEO_STREAM = 10;
    public static final int BTN_QR_CODE = 11;
    public static final int BTN_CITIES = 12;
    public static final int BTN_AWARDS = 13;
    public static final int BTN_PREDICTION = 14;
    public static final int BTN_RESERVATION_TABLE = 15;
    public static final int BTN_MASTER_CLASSES = 16;

    /**
     * Reported to the observer when a clicked view's id matches no case in clickEventObserver.
     */
    private static final int EVENT_NONE = -1;
    /**
     * These fields are filled by ButterKnife.bind in initialize and are null before it runs.
     */
    @BindView(R.id.v1)
    AppCompatImageView mHomeButton;

    @BindView(R.id.v2)
    TextView mTitle1;

    @BindView(R.id.search)
    AppCompatImageView mSearch;

    @BindView(R.id.c2)
    FrameLayout mSecondContainer;

    @BindView(R.id.c1)
    ViewGroup mFirstContainer;

    @BindView(R.id.c3)
    ViewGroup mThirdContainer;

    @BindView(R.id.c4)
    FrameLayout mFourContainer;

    @BindView(R.id.v4)
    TextView mLeftBorderText;

    @BindView(R.id.v5)
    TextView mTitle2;

    @BindView(R.id.v6)
    TextView mRightBorderText;

    @BindView(R.id.v10)
    TextView mTitle9;

    @BindView(R.id.v8)
    TextView mTitle8;

    @BindView(R.id.v7)
    TextView mNameCategory;

    @BindView(R.id.spinner_points)
    MaterialSpinner mPointsSpinner;

    @BindView(R.id.spinner_discounts)
    MaterialSpinner mDiscountsSpinner;

    @BindView(R.id.v9)
    AppCompatImageView mCloseButton;

    @BindView(R.id.edit_query)
    FrameLayout mEditQuery;

    @BindView(R.id.wish)
    AppCompatImageView mWishList;

    @BindView(R.id.btn_prediction)
    AppCompatImageView mBtnPrediction;

    @BindView(R.id.btn_reservation_table)
    AppCompatImageView mBtnReservationTable;

    @BindView(R.id.btn_master_classes)
    AppCompatImageView mBtnMasterClasses;

    @BindView(R.id.btn_awards)
    View mBtnAwards;

    @BindView(R.id.btn_notification)
    View mBtnNotificationList;

    @BindView(R.id.btn_qr_code)
    View mBtnQrCode;

    @BindView(R.id.btn_video_stream)
    View mBtnVideoStream;

    @BindView(R.id.btn_cities)
    View mBtnCities;

    @BindView(R.id.btn_call)
    View mBtnCall;

    @BindView(R.id.search_view)
    EditText mSearchView;

    @BindView(R.id.toolbarMainContainer)
    FrameLayout mToolbarMainContainer;

    @BindView(R.id.buttons_container)
    ViewGroup mButtonsContainer;

    /**
     * Activity set by setContext. clickableSearch, showPointStoreList and showDiscounts(List,
     * listener) read it, so setContext must be called before them.
     */
    Activity context;

    /**
     * Holds at most one observer. Setting a new one replaces the old, and with null the clicks are
     * reported to nobody.
     */
    private OnToolbarEventObserver mOnClickObserver;
    protected Constants mConstants;
    protected IPreferencesManager mPreferencesManager;

    /**
     * Both dependencies are resolved from the kodein container before initialize, because
     * initialize reads mPreferencesManager to choose the prediction icon.
     */
    public FlexibleToolbar(Context context) {
        super(context);
        mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        initialize();
    }

    /**
     * Constructor used for layout inflation; it keeps the same order, dependencies first, then
     * initialize.
     */
    public FlexibleToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        initialize();
    }

    /**
     * Hides the keyboard only when the input method is active and the activity has a focused view,
     * because the window token is taken from that view; otherwise it does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * When clickType is true, each enabled child of mButtonsContainer is made visible and plays
     * the show animation. When it is false, each enabled child plays the hide animation and
     * mEditQuery is hidden at once. Disabled children are not animated, so the enabled flags set
     * in setMainStyle and updateMenu decide which children take part.
     */
    public void clickableSearch(boolean clickType) {
        Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.flexible_tool_bar_hide_items);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide animation does not remove the views, so they are set GONE only once it
                // ends; every child gets GONE here, disabled ones included.
                for (int i = 0; i < mButtonsContainer.getChildCount(); i++) {
                    View v = mButtonsContainer.getChildAt(i);
                    v.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.flexible_tool_bar_show_items);
        for (int i = 0; i < mButtonsContainer.getChildCount(); i++) {
            View v = mButtonsContainer.getChildAt(i);
            // Only the show case sets VISIBLE, before the animation starts, so the buttons are on
            // screen while they animate in.
            if (v.isEnabled() && clickType){
                v.setVisibility(VISIBLE);
            }
            if (v.isEnabled()){
                v.startAnimation(clickType ? showAnimation : hideAnimation);
            }
        }
        if (!clickType) {
            mEditQuery.setVisibility(GONE);
        }
    }

    /**
     * Hides the keyboard and the query field, then empties the text. Emptying the text fires the
     * watcher, which posts a SearchText with an empty string. The cast needs the view to have been
     * created with an Activity context.
     */
    @OnClick(R.id.clearText)
    protected void onClickClearBtn() {
        FlexibleToolbar.hideSoftKeyboard((Activity) getContext());
        mEditQuery.setVisibility(GONE);
        mSearchView.setText("");
    }

    public void setNameCategories(String name) {
        mNameCategory.setText(name);
    }

    /**
     * Inflates the layout into this view and binds the fields first, because every later step uses
     * bound views.
     */
    private void initialize() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.flexible_toolbar, this);
        ButterKnife.bind(this, view);


        // today encoded as yyyyMMdd
        Date now = new Date();
        // getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. Then year*10000 +
        // month*100 + day gives an eight-digit number that can be compared with the stored value.
        int nowDate = (now.getYear() + 1900) * 10000 + (now.getMonth() + 1) * 100 + now.getDate();
        // When the stored prediction date equals today, the button starts with the inactive image;
        // clicking it sets the same image in clickEventObserver.
        if (nowDate == mPreferencesManager.getPredictionLastDate()) {
            mBtnPrediction.setImageResource(R.drawable.flexible_toolbar_btn_prediction_unactive);
        }

        // Overrides the container height with ResourcesHelper.getToolbarSize; setLayoutParams is
        // called so the changed height takes effect.
        ViewGroup.LayoutParams layoutParams = mToolbarMainContainer.getLayoutParams();
        layoutParams.height = ResourcesHelper.getToolbarSize(getContext());
        mToolbarMainContainer.setLayoutParams(layoutParams);

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including text set from code by setTextSearch and
                // onClickClearBtn, not only on typing.
                EventBus.getDefault().post(new SearchText(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the search action is consumed and returns true; any other action returns false so
        // default handling still runs. On search the keyboard and field are hidden and the full
        // current text is posted once more.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                FlexibleToolbar.hideSoftKeyboard((Activity) getContext());
                mEditQuery.setVisibility(GONE);
                EventBus.getDefault().post(new SearchText(mSearchView.getText().toString()));
                return true;
            }
            return false;
        });
        mToolbarMainContainer.setBackgroundColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * Shows only the first container. An imageRes of zero hides the home button, and then name is
     * not written to mTitle8, which keeps its earlier text.
     */
    public void setImageStyle(int imageRes, String title, String name) {
        mFirstContainer.setVisibility(VISIBLE);
        mFourContainer.setVisibility(GONE);
        mSecondContainer.setVisibility(GONE);
        mThirdContainer.setVisibility(GONE);
        if (imageRes != 0) {
            mHomeButton.setVisibility(VISIBLE);
            mHomeButton.setImageResource(imageRes);
            mTitle8.setText(name);
        } else {
            mHomeButton.setVisibility(GONE);
        }
        mTitle1.setTypeface(FontManager.INSTANCE.getSemiBold(getContext()));
        mTitle1.setText(title);
    }

    public void setTextSearch(String query) {
        mSearchView.setText(query);
    }

    /**
     * Shows only the fourth container; an image id of zero hides that button instead of setting an
     * image.
     */
    public void setTwoImagesStyle(int leftImage, String title, int rightImage) {
        mFirstContainer.setVisibility(GONE);
        mSecondContainer.setVisibility(GONE);
        mThirdContainer.setVisibility(GONE);
        mFourContainer.setVisibility(VISIBLE);
        if (leftImage != 0) {
            mHomeButton.setVisibility(VISIBLE);
            mHomeButton.setImageResource(leftImage);
        } else {
            mHomeButton.setVisibility(GONE);
        }

        if (rightImage != 0) {
            mCloseButton.setVisibility(VISIBLE);
            mCloseButton.setImageResource(rightImage);
        } else {
            mCloseButton.setVisibility(GONE);
        }


        mTitle9.setTypeface(FontManager.INSTANCE.getSemiBold(getContext()));

        mTitle9.setText(title);
    }


    /**
     * Shows only the second container: regular typeface for the two side texts, semi-bold for the
     * title.
     */
    public void setTextStyle(String text1, String title, String text2) {
        mThirdContainer.setVisibility(GONE);
        mSecondContainer.setVisibility(VISIBLE);
        mFourContainer.setVisibility(GONE);
        mFirstContainer.setVisibility(GONE);

        mLeftBorderText.setTypeface(FontManager.INSTANCE.getRegular(getContext()));
        mLeftBorderText.setText(text1);
        mTitle2.setTypeface(FontManager.INSTANCE.getSemiBold(getContext()));
        mTitle2.setText(title);
        mRightBorderText.setTypeface(FontManager.INSTANCE.getRegular(getContext()));
        mRightBorderText.setText(text2);
    }

    /**
     * Shows only the third container and sets each feature button from the configuration.
     * Visibility and enabled always change together, because clickableSearch checks isEnabled to
     * decide what to animate or show again.
     */
    public void setMainStyle() {
        mThirdContainer.setVisibility(VISIBLE);
        mFourContainer.setVisibility(GONE);
        mSecondContainer.setVisibility(GONE);
        mFirstContainer.setVisibility(GONE);

        // The search and wish list flags are read through Constants.Companion.getInstance(); the
        // checks after them use the injected mConstants.
        if (!Constants.Companion.getInstance().isSearch()) {
            mSearch.setVisibility(GONE);
            mSearch.setEnabled(false);
        } else {
            mSearch.setVisibility(VISIBLE);
            mSearch.setEnabled(true);
        }

        if (!Constants.Companion.getInstance().isWishList()) {
            mWishList.setVisibility(GONE);
            mWishList.setEnabled(false);
        } else {
            mWishList.setVisibility(VISIBLE);
            mWishList.setEnabled(true);
        }

        if (!mConstants.isPushHistoryOn()) {
            mBtnNotificationList.setVisibility(GONE);
            mBtnNotificationList.setEnabled(false);
        } else {
            mBtnNotificationList.setVisibility(VISIBLE);
            mBtnNotificationList.setEnabled(true);
        }

        if (!mConstants.isShowCallButton()) {
            mBtnCall.setVisibility(GONE);
            mBtnCall.setEnabled(false);
        } else {
            mBtnCall.setVisibility(VISIBLE);
            mBtnCall.setEnabled(true);
        }

        // The video button is shown as soon as at least one stream is listed.
        if (mConstants.getVideoStreams().isEmpty()) {
            mBtnVideoStream.setVisibility(GONE);
            mBtnVideoStream.setEnabled(false);
        } else {
            mBtnVideoStream.setVisibility(VISIBLE);
            mBtnVideoStream.setEnabled(true);
        }


        // The QR button needs the app flag and a non-empty user number; either one missing hides
        // it.
        if (mConstants.getApp().getQrCodeEnable() && !mPreferencesManager.getUserNumber().isEmpty()) {
            mBtnQrCode.setVisibility(VISIBLE);
            mBtnQrCode.setEnabled(true);
        } else {
            mBtnQrCode.setVisibility(GONE);
            mBtnQrCode.setEnabled(false);
        }

        // The city button needs the switcher flag and more than one available city; with exactly
        // one city it stays hidden.
        if (mConstants.getCitySwitcher() && mConstants.getCitiesAvailable().size() > 1){
            mBtnCities.setVisibility(VISIBLE);
            mBtnCities.setEnabled(true);
        } else {
            mBtnCities.setVisibility(GONE);
            mBtnCities.setEnabled(false);
        }

        if (mConstants.getUserAwardsInfo() != null){
            mBtnAwards.setVisibility(VISIBLE);
            mBtnAwards.setEnabled(true);
        } else {
            mBtnAwards.setVisibility(GONE);
            mBtnAwards.setEnabled(false);
        }

        if (mConstants.getApp().getPrediction()){
            mBtnPrediction.setVisibility(VISIBLE);
            mBtnPrediction.setEnabled(true);
        } else {
            mBtnPrediction.setVisibility(GONE);
            mBtnPrediction.setEnabled(false);
        }

        if (mConstants.getApp().getReservationTable()){
            mBtnReservationTable.setVisibility(VISIBLE);
            mBtnReservationTable.setEnabled(true);
        } else {
            mBtnReservationTable.setVisibility(GONE);
            mBtnReservationTable.setEnabled(false);
        }
    }

    /**
     * Handles only the master classes button, using the constants passed in rather than
     * mConstants. It needs that flag and a non-empty user number. setMainStyle never touches this
     * button, so its state comes only from here.
     */
    public void updateMenu(Constants constants){

        if (constants.getShowMasterClasses() && !mPreferencesManager.getUserNumber().isEmpty()){
            mBtnMasterClasses.setVisibility(VISIBLE);
            mBtnMasterClasses.setEnabled(true);
        } else {
            mBtnMasterClasses.setVisibility(GONE);
            mBtnMasterClasses.setEnabled(false);
        }
    }

    /**
     * One handler for every listed id: it maps the id to an event code, then calls the observer if
     * one is set. v11 is listed here and maps to HOME_BUTTON_CLICKED although no field is bound to
     * it.
     */
    @OnClick({R.id.v1,
            R.id.wish,
            R.id.v9,
            R.id.search,
            R.id.v4,
            R.id.v11,
            R.id.v6,
            R.id.v8,
            R.id.btn_notification,
            R.id.btn_call,
            R.id.btn_qr_code,
            R.id.btn_reservation_table,
            R.id.btn_prediction,
            R.id.btn_cities,
            R.id.btn_awards,
            R.id.btn_master_classes,
            R.id.btn_video_stream
    })
    void clickEventObserver(View v){
        // Every case overwrites this starting value, and an id without a case ends as EVENT_NONE,
        // so the observer can receive -1.
        int eventType = FlexibleToolbar.RIGHT_BUTTON_CLICKED;
        switch (v.getId()){
            case R.id.v1:
            case R.id.v4:
            case R.id.v11:
                eventType = FlexibleToolbar.HOME_BUTTON_CLICKED;
                break;
            case R.id.wish:
                eventType = FlexibleToolbar.WISH_LIST;
                break;
            case R.id.v9:
                eventType = FlexibleToolbar.CLOSE;
                break;
            case R.id.search:
                eventType = FlexibleToolbar.SEARCH;
                // Search also shows the query field, focuses it and forces the keyboard open
                // before the event is reported; these steps run even when no observer is set.
                mEditQuery.setVisibility(VISIBLE);
                mSearchView.requestFocus();
                openKeyboard();
                break;
            case R.id.v6:
            case R.id.v8:
                eventType = FlexibleToolbar.RIGHT_BUTTON_CLICKED;
                break;
            case R.id.btn_notification:
                eventType = FlexibleToolbar.NOTIFICATION_LIST;
                break;
            case R.id.btn_call:
                eventType = FlexibleToolbar.BTN_CALL;
                break;
            case R.id.btn_video_stream:
                eventType = FlexibleToolbar.BTN_VIDEO_STREAM;
                break;
            case R.id.btn_qr_code:
                eventType = FlexibleToolbar.BTN_QR_CODE;
                break;
            case R.id.btn_reservation_table:
                eventType = FlexibleToolbar.BTN_RESERVATION_TABLE;
                break;
            case R.id.btn_master_classes:
                eventType = FlexibleToolbar.BTN_MASTER_CLASSES;
                break;
            case R.id.btn_prediction:
                eventType = FlexibleToolbar.BTN_PREDICTION;
                // Switches to the inactive image, the same one initialize sets when today matches
                // the stored prediction date.
                mBtnPrediction.setImageResource(R.drawable.flexible_toolbar_btn_prediction_unactive);
                break;
            case R.id.btn_cities:
                eventType = FlexibleToolbar.BTN_CITIES;
                break;
            case R.id.btn_awards:
                eventType = FlexibleToolbar.BTN_AWARDS;
                break;
                default:
                    eventType = EVENT_NONE;
        }
        if (mOnClickObserver != null) {
            mOnClickObserver.onToolbarItemClick(eventType);
        }
    }

    /**
     * Forces the keyboard with SHOW_FORCED and does nothing when the service lookup returns null.
     */
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void setOnToolbarEventObserver(OnToolbarEventObserver listener) {
        this.mOnClickObserver = listener;
    }

    public void setContext(FragmentActivity activity) {
        this.context = activity;
    }

    /**
     * With fewer than two points the call returns early and the category name stays visible.
     * Otherwise the spinner takes the category name's place, styled white on main_color.
     * selectedIndex is applied only when it is below points.size(); for example, index 3 with
     * three points leaves the spinner's own selection.
     */
    public void showPointStoreList(List<String> points, int selectedIndex, MaterialSpinner.OnItemSelectedListener<String> listener) {
        if (points.size() < 2) return;

        mNameCategory.setVisibility(GONE);
        mPointsSpinner.setVisibility(VISIBLE);

        mPointsSpinner.setBackgroundColor(context.getResources().getColor(R.color.main_color));
        mPointsSpinner.setTextColor(Color.WHITE);
        mPointsSpinner.setArrowColor(Color.WHITE);
        mPointsSpinner.setItems(points);
        mPointsSpinner.setOnItemSelectedListener(listener);
        if (selectedIndex < points.size()) {
            mPointsSpinner.setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Only changes visibility; the items and listener come from showDiscounts(List, listener).
     */
    public void showDiscounts() {
        mDiscountsSpinner.setVisibility(VISIBLE);
    }

    public void hideDiscounts() {
        mDiscountsSpinner.setVisibility(GONE);
    }

    public void setSelectedDiscount(int discountIndex) {
        mDiscountsSpinner.setSelectedIndex(discountIndex);
    }

    /**
     * With fewer than two items the discounts spinner is left as it was; otherwise it is shown,
     * styled like the points spinner, and filled.
     */
    public void showDiscounts(List<String> items, MaterialSpinner.OnItemSelectedListener<String> listener) {
        if (items.size() < 2) return;

        showDiscounts();

        mDiscountsSpinner.setBackgroundColor(context.getResources().getColor(R.color.main_color));
        mDiscountsSpinner.setTextColor(Color.WHITE);
        mDiscountsSpinner.setArrowColor(Color.WHITE);
        mDiscountsSpinner.setItems(items);
        mDiscountsSpinner.setOnItemSelectedListener(listener);
    }

    public MaterialSpinner getPointsSpinner() {
        return this.mPointsSpinner;
    }

    /**
     * Reverses showPointStoreList: the category name comes back and the points spinner is hidden.
     */
    public void showCategoryName() {
        mNameCategory.setVisibility(VISIBLE);
        mPointsSpinner.setVisibility(GONE);
    }

    public void showPointsSpinner() {
        // Shows the spinner again only if it already holds more than one item, for example after
        // showPointStoreList filled it; otherwise nothing changes.
        if (mPointsSpinner.getItems() != null && mPointsSpinner.getItems().size() > 1) {
            mNameCategory.setVisibility(GONE);
            mPointsSpinner.setVisibility(VISIBLE);
        }
    }

    /**
     * True while the query field is visible: from a search click until the clear button, the
     * keyboard search action or clickableSearch(false) hides it.
     */
    public boolean isSearchEnable() {
        return mEditQuery.getVisibility() == VISIBLE;
    }

    /**
     * Receives one of the event codes above, or EVENT_NONE (-1) for an unmatched id.
     */
    public interface OnToolbarEventObserver {

        void onToolbarItemClick(int clickType);
    }
}
