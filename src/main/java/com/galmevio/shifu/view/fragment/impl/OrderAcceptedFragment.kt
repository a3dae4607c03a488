/*
 * Runs the confirmation screen shown after an order is placed. On init it binds the presenter, has
 * it clear the basket, may schedule a delayed review reminder, and may write delivery or pickup
 * details taken from SingletonSuccessOrder. Settings come from Constants, read both through the
 * injected mConstants and through Constants.getInstance(). The two buttons either return to the
 * main screen or open a share chooser.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.SingletonSuccessOrder
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.notification.notification.AlarmReceiver
import com.galmevio.shifu.presenter.impl.OrderAcceptedPresenter
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.OrderAcceptedActivity
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

open class OrderAcceptedFragment : BaseFragment() {

    @BindView(R.id.textDescription)
    lateinit var mTextDescription: TextView
    protected open val mConstants: Constants = KodeinX.kodein.instance()
    private val mOrderAcceptedPresenter: OrderAcceptedPresenter = KodeinX.kodein.instance()

    override fun init(v: View) {
        mOrderAcceptedPresenter.setView(this)
        mOrderAcceptedPresenter.cleanBasket()

        //push
        if (mConstants.reviewNotifPostpone > 0 && mConstants.orderReviewScreenType != 0) {
            generatePush()
        }

        if (mConstants.showPlacedOrderDeliveryInfo) {
            val builder = StringBuilder()
            builder.append(getString(R.string.fragment_order_accepted_operator) + "\n")

            // Next-day orders get a fixed message instead of a time and address.
            if (SingletonSuccessOrder.getInstance().isNextDay)
                mTextDescription!!.text = builder.append(getString(R.string.order_post_next_day)).toString()
            else {
                // Delivery and pickup text differ only in the opening phrase. Both append the
                // order time formatted by TimeParser.getDateWithDays and then the address.
                val infoAboutOrder = if (SingletonSuccessOrder.getInstance().isDelivery)
                    "${getString(R.string.wait_your_order)} " +
                            "${TimeParser.getDateWithDays(SingletonSuccessOrder.getInstance().time)} " +
                            "${getString(R.string.on_adress)} ${SingletonSuccessOrder.getInstance().address}"
                else "${getString(R.string.pickup_your_order)} " +
                        "${TimeParser.getDateWithDays(SingletonSuccessOrder.getInstance().time)} " +
                        "${getString(R.string.on_adress)} ${SingletonSuccessOrder.getInstance().address}"

                mTextDescription!!.text = builder.append(infoAboutOrder).toString()
            }
        }
    }

    private fun generatePush() {
        val alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(activity, AlarmReceiver::class.java)
        val notificationRepeat = Constants.getInstance().reviewNotifPostpone
        // The type defaults to "ordering" and is overwritten with "order_review" only when the
        // review screen type is 2.
        intent.putExtra("notificationType", "ordering")
        if (mConstants.orderReviewScreenType == 2)
            intent.putExtra("notificationType", "order_review")
        if (SingletonSuccessOrder.getInstance().orderId != null)
            intent.putExtra("order_id", SingletonSuccessOrder.getInstance().orderId)

        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every order, so
        // new extras replace old ones. Setting an alarm with it replaces any earlier pending
        // reminder.
        val pendingIntent = PendingIntent.getBroadcast(activity, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Type 0 is AlarmManager.RTC_WAKEUP. The trigger is the order time in milliseconds plus
        // the delay converted from minutes; for example, a delay of 30 fires 1,800,000 ms after
        // the order time.
        alarmManager.setExact(0, SingletonSuccessOrder.getInstance().time + notificationRepeat * 60 * 1000, pendingIntent)
    }

    @OnClick(R.id.shared_with_friends, R.id.closeBtn)
    fun onClick(v: View) {
        when (v.id) {

            R.id.closeBtn -> {
                // This stores the navigation drawer as the first fragment id, then asks the host
                // to start the main activity. The cast requires the host to be an
                // OrderAcceptedActivity.
                MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT)
                val activity: OrderAcceptedActivity = activity as OrderAcceptedActivity
                activity.startMainActivity()
            }
            R.id.shared_with_friends -> {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                // The subject joins the download prompt and the app name, with an empty name if
                // the fragment is detached. The body is the configured branch link.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "${getString(R.string.download_app)} ${this.activity?.resources?.getString(R.string.app_name)
                                ?: ""}")
                shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.getInstance().branchLink)
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is unbound here so it stops addressing this fragment's released views.
        mOrderAcceptedPresenter.unbindView()
    }

    override fun inject() {}

    override fun setLayoutRes(): Int {
        return R.layout.fragment_order_accepted
    }
}
