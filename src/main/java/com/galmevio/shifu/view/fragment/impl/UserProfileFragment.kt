/*
 * Shows and edits the signed-in user's profile, loads it from the backend, picks the bonus level
 * from the amount paid, and handles sign-out. `init` fills the city spinner from `Constants` and
 * shows a progress dialog, which is hidden when a `User` arrives through EventBus in
 * `setUserData`. That path fills the fields from either the Iiko response or the Poster response.
 * The presenter reads the edited values back through the getter methods when save is pressed. The
 * fragment registers for EventBus in `onResume` and unregisters in `onDestroyView`.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.google.firebase.auth.FirebaseAuth
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.glide.GlideApp
import com.galmevio.shifu.presenter.impl.UserProfilePresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.BonusLevelsActivity
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.activity.impl.UserProfileActivity
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserProfileFragment : BaseFragment(), FlexibleToolbar.OnToolbarEventObserver, AdapterView.OnItemSelectedListener {

    override fun setLayoutRes(): Int = R.layout.user_profile_layout

    override fun inject() {}

    @BindView(R.id.email)
    lateinit var mEmail: EditText
    @BindView(R.id.dbo)
    lateinit var mDbo: EditText
    @BindView(R.id.firstName)
    lateinit var mFirstName: EditText
    @BindView(R.id.surname)
    lateinit var surname: TextView
    @BindView(R.id.phone)
    lateinit var mPhone: EditText
    @BindView(R.id.bonusLevelView1)
    lateinit var mBonusLevelView1: AppCompatImageView
    @BindView(R.id.spinnerCity)
    lateinit var mSpinnerCity: Spinner
    @BindView(R.id.tvLevel)
    lateinit var mTvLevel: AppCompatTextView
    @BindView(R.id.versionApp)
    lateinit var mVersionApp: TextView
    @BindView(R.id.lineCity)
    lateinit var lineCity: LinearLayout
    @BindView(R.id.btn)
    lateinit var mSignOutButton: RoundedCornersButton
    @BindView(R.id.lineLevel)
    lateinit var lineLevel: LinearLayout
    @BindView(R.id.linearDate)
    lateinit var mLinearDate: LinearLayout
    @BindView(R.id.llEmail)
    lateinit var llEmail: LinearLayout
    @BindView(R.id.surname_container)
    lateinit var surnameContainer: View

    /**
     * Resolved from the Kodein container when the fragment is constructed, so the container must
     * already be set up by then.
     */
    private val pref: IPreferencesManager = KodeinX.kodein.instance()

    private val constants: Constants = KodeinX.kodein.instance()

    /**
     * A stream of settings. Each value it emits shows or hides the birthday, email and surname
     * rows in `init`.
     */
    private val settings: Flowable<Constants> = KodeinX.kodein.instance()
    private val mPresenter: UserProfilePresenter = KodeinX.kodein.instance()
    /**
     * Set by `onItemSelected` from `Constants.citiesAvailable`, not from the `cities` list.
     */
    private var city: String? = ""
    /**
     * Spinner data copied from the available cities. `init` appends to it, and `onDestroyView`
     * clears it so a recreated view does not list each city twice.
     */
    private val cities = ArrayList<String>()

    /**
     * The progress dialog is only opened for backends other than Firebase and FrontPad. It is
     * closed later by `setUserData`. The `!!` on `cityName` throws if any available city has no
     * name.
     */
    override fun init(v: View) {
        mPresenter.setView(this)
        setUpToolbar(activity)
        if (!Constants.getInstance().isFirebase && !Constants.getInstance().isFrontPad) {
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        }
        val size = Constants.getInstance().citiesAvailable.size
        for (i in 0 until size) {
            cities.add(Constants.getInstance().citiesAvailable[i].cityName!!)
        }
        // `activity!!` requires the fragment to be attached when `init` runs.
        val adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, cities)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerCity.adapter = adapter
        mSpinnerCity.onItemSelectedListener = this
        lineLevel.visibility = if (constants.app.bonusesLevelsEnable) View.VISIBLE else View.GONE
        // With no cities the row is hidden. With exactly one city it is selected and the row is
        // still hidden, so `getCity` returns that city. With two or more cities the user chooses.
        if (cities.size < 1) {
            lineCity.visibility = View.GONE
        } else if (constants.citiesAvailable.size==1)  {
            mSpinnerCity.setSelection(0)
            lineCity.visibility = View.GONE
        }else{
            lineCity.visibility = View.VISIBLE
        }
        mSignOutButton.isClickable = true
        mVersionApp.text = "v 1.0"
        // The birthday field is only locked here. Nothing in this file turns it back on.
        if (!constants.canChangeBirthday) {
            mDbo.isEnabled = false
        }


        // The subscription goes into `disposable` and updates views on the main thread. Errors are
        // logged and sent to Crashlytics, and the field visibility is left as it was.
        disposable.add(settings
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { constants ->
                    mLinearDate.visibility = if (constants.birthdayFieldEnable) View.VISIBLE else View.GONE
                    llEmail.visibility = if (constants.emailFieldEnable) View.VISIBLE else View.GONE
                    surnameContainer.visibility = if (constants.surnameFieldEnable) View.VISIBLE else View.GONE
                }, Consumer<Throwable> { e ->
                    AppLogger.e(e)
                    AppLogger.toCrashlytics(e!!)
                }))
    }

    /**
     * Saving variant of the progress dialog, called from outside this fragment.
     */
    fun showProgress(){
        showProgress(getString(R.string.saving), getString(R.string.please_wait))
    }

    private fun setUpToolbar(c: Context?) {
        // The cast throws unless the host is a `UserProfileActivity`. Its toolbar reports clicks
        // back through `onToolbarItemClick`.
        val toolbar = (activity as UserProfileActivity).toolbar
        toolbar.setTextStyle(getString(R.string.back), "", getString(R.string.sign_out))
        toolbar.setOnToolbarEventObserver(this)
    }

    /**
     * The spinner is matched against the city name stored in preferences. The loop does not stop
     * at a match, so if a name appears twice the last one is selected.
     */
    fun setUser(user: User) {
        mFirstName.setText(user.firstName)
        surname.text = user.lastName
        mEmail.setText(user.email)
        mPhone.setText(user.phone)
        mDbo.setText(user.dbo)

        for ((index, value) in cities.withIndex()) {
            if (value == pref.userCityName) {
                mSpinnerCity.setSelection(index)
            }
        }
    }

    fun showUserLevel(level: BonusLevel){
        mTvLevel.text = level.name
    }

    fun showSuccessMessage(){
        Toast.makeText(activity, getString(R.string.profile_successfully_updated), Toast.LENGTH_SHORT).show()
    }

    fun getPhoneNumber(): String {
        return mPhone.text.toString()
    }

    /**
     * `cities` and the spinner adapter share the same list, so the position maps straight back to
     * a name. If nothing is selected the position is -1 and indexing throws.
     */
    fun getCity(): String {
        return cities[mSpinnerCity.selectedItemPosition]
    }

    fun getUserName(): String {
        return mFirstName.text.toString()
    }

    fun getSurname(): String {
        return surname.text.toString()
    }

    fun getEmail(): String {
        return mEmail.text.toString()
    }

    fun getDateOfBirth(): String {
        return mDbo.text.toString()
    }

    /**
     * Runs on the main thread only while the fragment is registered, that is between `onResume`
     * and `onDestroyView`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserData(userData: User) {

        hideProgress()

        // Iiko responses fill the fields and also store the phone and name in preferences. Poster
        // responses put "lastname firstname" into the first-name field. A Poster birthday of
        // exactly "0000-00-00" leaves the date field as it was.
        if (Constants.getInstance().isIiko) {

            initSpinnerForIiko()
            mFirstName.setText(userData.responseUserIiko.name)
            mEmail.setText(userData.responseUserIiko.email)
            mPhone.setText(userData.responseUserIiko.phone)
            if (userData.responseUserIiko.birthday != null)
                mDbo.setText(TimeParser.parseDateFormat(userData.responseUserIiko.birthday))

            mPresenter.preferencesManager.userNumber = "${userData.responseUserIiko.phone}"
            mPresenter.preferencesManager.userName = "${userData.responseUserIiko.name}"

        } else {
            mFirstName.setText("${userData.responseUserInfo.lastname} ${userData.responseUserInfo.firstname}")
            mEmail.setText(userData.responseUserInfo.email)
            mPhone.setText(userData.responseUserInfo.phone)

            if (userData.responseUserInfo.birthday != "0000-00-00") {
                mDbo.setText(userData.responseUserInfo.birthday)
            }

            // Sets email, birthday and phone again and rebuilds the spinner adapter. This must run
            // after the field writes above so that its values win.
            initSpinnerForPoster(userData.responseUserInfo)
        }
    }

    private fun initSpinnerForIiko() {

        // Selection is by exact name. With no match the spinner keeps its current position.
        val userCityName = mPresenter.preferencesManager.userCityName

        for (i in cities.indices) {
            if (cities[i] == userCityName) {
                mSpinnerCity.setSelection(i)
            }
        }
    }

    private fun initSpinnerForPoster(responseUserInfo: ResponseUserInfo) {

        // An empty email from the response does not wipe the value already in the field.
        if (responseUserInfo.email.isNotEmpty()) {
            mEmail.setText(responseUserInfo.email)
        }

        // Unlike `setUserData`, this explicitly clears the field for "0000-00-00".
        if (responseUserInfo.birthday == "0000-00-00") {
            mDbo.setText("")
        } else {
            mDbo.setText(responseUserInfo.birthday)
        }

        mPhone.setText(responseUserInfo.getPhoneNumber())

        // `Integer.parseInt` throws NumberFormatException if the sum is not a plain integer
        // string.
        val totalPayedSum = Integer.parseInt(responseUserInfo.totalPayedSum)

        // The sum is divided by 100 before the thresholds are applied. For example, "250000" gives
        // 2500, which selects the second level with bonus "0.02".
        setBonusLevel(totalPayedSum / 100)

        // This creates a new adapter over the same `cities` list, which replaces the one set in
        // `init`.
        val adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, cities)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerCity.adapter = adapter
        // The adapter is rebuilt from cities and the selection is set by the city name from the
        // response when that name is in the list.
        val cityIndex = cities.indexOf(responseUserInfo.city)
        if (cityIndex >= 0) {
            mSpinnerCity.setSelection(cityIndex)
        }

    }

    /**
     * Butter Knife routes clicks from these three ids here: the button saves, the date field opens
     * a picker and the level row opens the levels screen.
     */
    @OnClick(R.id.btn, R.id.dbo, R.id.lineLevel)
    internal fun onClick(v: View) {
        when (v.id) {
            R.id.btn -> onBtnSaveClick()
            R.id.dbo -> {
                // The picker opens on today's date.
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val dialog = DatePickerDialog(activity!!, AlertDialog.THEME_HOLO_LIGHT, DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    var day = day.toString()
                    // `DatePicker` months start at 0, so one is added. Single digits are
                    // zero-padded, so month index 2 and day 5 become "03" and "05".
                    var month = (month + 1).toString()

                    if (day.length == 1) {
                        day = "0$day"
                    }

                    if (month.length == 1) {
                        month = "0$month"
                    }

                    // Written as year-month-day, the same shape the Poster birthday uses.
                    mDbo.setText("$year-$month-$day")
                }, year, month, day)
                val picker = dialog.datePicker
                // Dates after today cannot be picked.
                picker.maxDate = calendar.timeInMillis
                dialog.show()
            }
            R.id.lineLevel -> showBonusLevelsFragment()
        }
    }


    private fun showBonusLevelsFragment() {
        startActivity(Intent(activity, BonusLevelsActivity::class.java))
    }

    // Picks the level badge, bonus rate and level title by the paid sum
    private fun setBonusLevel(totalPayedSum: Int) {
        // Throws if the fragment is detached when the response arrives.
        val activity = activity!!

        // Thresholds are in the already-divided units. Each range is half-open, so exactly 1000
        // falls in the second level, and the last branch covers everything from 100000 up. Each
        // branch loads a badge, stores a bonus rate string in preferences and sets the title.
        if (totalPayedSum < 1000) {
            GlideApp
                    .with(activity)
                    .load(R.drawable.level1)
                    .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.01"
            mTvLevel.text = "Baby Ролл"
        } else if (1000 <= totalPayedSum && totalPayedSum < 5000) {
            GlideApp
                    .with(activity)
                    .load(R.drawable.level2)
                    .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.02"
            mTvLevel.text = "Васаби"
        } else if (5000 <= totalPayedSum && totalPayedSum < 15000) {
            GlideApp
                    .with(activity)
                    .load(R.drawable.level3)
                    .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.03"
            mTvLevel.text = "Темпура"
        } else if (15000 <= totalPayedSum && totalPayedSum < 40000) {
            GlideApp
                    .with(activity)
                    .load(R.drawable.level4)
                    .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.04"
            mTvLevel.text = "Суши Самурай"
        } else if (40000 <= totalPayedSum && totalPayedSum < 100000) {
            GlideApp
                    .with(activity)
                    .load(R.drawable.level5)
                    .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.05"
            mTvLevel.text = "Король Суши"
        } else if (100000 <= totalPayedSum) {
            GlideApp
                    .with(activity)
                    .load(R.drawable.level6)
                    .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.07"
            mTvLevel.text = "Бог Суши"
        }
    }

    override fun onToolbarItemClick(eventType: Int) {
        when (eventType) {
            // Event 1 is the toolbar's left (back) item. Any exception from `onBackPressed` is
            // swallowed.
            1 -> try {
                activity?.onBackPressed()
            } catch (e: Exception) {
            }
            // Event 2 is the right (sign out) item.
            2 -> onBtnLogOutClick()
        }
    }

    private fun onBtnLogOutClick() {
        // Firebase sign-out happens before the confirmation dialog, so it takes effect even if the
        // user answers no.
        FirebaseAuth.getInstance().signOut()
        showConfirmationDialog()
    }

    private fun onBtnSaveClick() {
        mPresenter.onSaveButtonClick()
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    private fun showConfirmationDialog() {
        val alert = ShowAlert(object : ShowAlert.AlertCallback {
            // Only a positive answer hands sign-out to the presenter.
            override fun onSuccess(mBoolean: Boolean) {
                if (mBoolean) {
                    mPresenter.signOut()
                }
            }
        })
        alert.showCustomAlert(activity!!, getString(R.string.are_you_sure_that_you_wanna_sign_out), getString(R.string.yes), getString(R.string.no))
    }

    /**
     * Detaches the presenter before clearing data. Both branches clear preferences, and
     * Firebase/FrontPad builds also drop the cached product and category lists. It then starts
     * `LogInActivity` via `runActivity` and signs out of Firebase again.
     */
    fun logout(){
        mPresenter.unbindView()
        if (!Constants.getInstance().isFirebase && !Constants.getInstance().isFrontPad) {
            mPresenter.preferencesManager.clearAll(activity!!)
        } else {
            ProductListSingleton.getInstance().setProductList(null)
            ProductListSingleton.getInstance().setCategoriesList(null)
            mPresenter.preferencesManager.clearAll(activity!!)
        }
        (activity as BaseActivity).runActivity(LogInActivity::class.java, true)
        FirebaseAuth.getInstance().signOut()
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        city = Constants.getInstance().getCitiesAvailable()[position].cityName
    }

    /**
     * Unbinds the presenter and stops EventBus delivery, so `setUserData` cannot touch views that
     * are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
        EventBus.getDefault().unregister(this)
        cities.clear()
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws if the same subscriber registers twice, so the check lets `onResume` run
        // any number of times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Modal dialog with a single OK button that just dismisses it.
     */
    fun showErrorUpdatingMsg(){
        AlertDialog.Builder(context)
                .setMessage(R.string.fragment_user_profile_error_updating)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    fun showErrorLoadingDataMsg(){
        AlertDialog.Builder(context)
                .setMessage(R.string.error_when_get_data)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /**
     * `view!!` requires the fragment's view to exist, so these snackbar messages only work while
     * the view is created.
     */
    fun showFillDataMsg(){
        showSnackBar(view!!, getString(R.string.please_fill))
    }

    fun showIncorrectEmailMsg(){
        showSnackBar(view!!, getString(R.string.email_invalid))
    }
}
