/*
 * Lists the user's saved addresses and lets them add, edit and delete entries through
 * SavedAddressPresenter. The presenter calls back into fillRecyclerView, setStreets, showProgress
 * and errorToast. Edit and delete requests arrive as EventBus events, and the plus button opens an
 * add dialog. One shared streets list is passed to both the list adapter and the add dialog.
 */
package com.galmevio.shifu.view.activity.impl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SavedAddressPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.adapter.adapters.SavedAddressListAdapter
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.dialog.CustomSaveAddressDialog
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.callback.DeleteSaveAddress
import com.galmevio.shifu.view.event_manager.callback.EditSaveAddress
import com.galmevio.shifu.view.utils.ResourcesHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SavedAddressActivity : BaseActivity(AppCompatActivity()), FlexibleToolbar.OnToolbarEventObserver {

    @BindView(R.id.contentContainer)
    lateinit var mContent:LinearLayout

    @BindView(R.id.flexibleToolBar)
    lateinit var mFlexibleToolbar: FlexibleToolbar

    @BindView(R.id.addressRecyclerView)
    lateinit var mAddressRecyclerView:RecyclerView

    /**
     * The presenter is taken from the Kodein container. It is given this view in setupUi and
     * released in onDestroy.
     */
    private val savedAddressPresenter: SavedAddressPresenter = KodeinX.kodein.instance()

    /**
     * The same list object goes to every adapter and dialog, so streets appended later through
     * setStreets are in that object too.
     */
    private var streets:ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.saved_address_layout)
        ButterKnife.bind(this)
        val linearLayoutManager = LinearLayoutManager(this)
        mAddressRecyclerView.layoutManager = linearLayoutManager
        // setupUi reads the views bound just above, so it must run after ButterKnife.bind.
        setupUi()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, and EventBus rejects a second
        // registration of the same subscriber, so the check guards against that.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun setupUi() {
        savedAddressPresenter.view = this
        // The cast requires the container's parent to be a FrameLayout. The top margin pushes the
        // content below the toolbar's height.
        val mParams = mContent.layoutParams as FrameLayout.LayoutParams
        mParams.topMargin = ResourcesHelper.getToolbarSize(this)
        mContent.layoutParams = mParams
        mFlexibleToolbar.setTwoImagesStyle(R.drawable.ic_back_arrow, getString(R.string.saved_address), R.drawable.ic_plus)
        mFlexibleToolbar.setOnToolbarEventObserver(this)
    }

    /**
     * MAIN delivers the event on the UI thread, which the presenter call and the dialogs need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editSavedAddress(editSaveAddress: EditSaveAddress){
        savedAddressPresenter.updateAddress(editSaveAddress.saveAddressItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteAddress(deleteSaveAddress: DeleteSaveAddress){
        // The presenter deletes only when the alert reports true, so cancelling leaves the address
        // untouched.
        ShowAlert { a -> if (a) {
            savedAddressPresenter.deleteAddress(deleteSaveAddress.saveAddressItem)
        } }.showCustomAlert(this, getString(R.string.delete_address), getString(android.R.string.ok), getString(R.string.cancel))
    }

    fun errorToast(message:String){
        Toast.makeText(this,message,Toast.LENGTH_LONG).show()
    }

    override fun onToolbarItemClick(type: Int) {
        // 1: back arrow, 6: plus button
        if (type == 1) {
            onBackPressed()
        }
        if (type == 6) {
            // The dialog gets the shared streets list, and the callback saves only when its flag
            // is true.
            val dialog = CustomSaveAddressDialog(this, streets, CustomSaveAddressDialog.CallbackSaveAddress { a, saveAddressItem -> if (a) {
                savedAddressPresenter.saveAddress(saveAddressItem)
            } }, getString(R.string.save_address))
            // The transparent window background lets only the dialog's own layout show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }

    fun fillRecyclerView(list:List<SaveAddressItem>){
        // A new adapter replaces the old one on each call, so the list always reflects the latest
        // presenter result.
        mAddressRecyclerView.adapter = SavedAddressListAdapter(list, streets)
    }

    override fun onDestroy() {
        super.onDestroy()
        savedAddressPresenter.unbindView()
        // Unregistering here pairs with the registration in onResume, so events still arrive while
        // the activity is paused.
        EventBus.getDefault().unregister(this)
    }

    fun showProgress(){
        showProgress(getString(R.string.please_wait), getString(R.string.loadings))
    }

    fun setStreets(streets:List<String>) {
        // addAll appends, so passing the same streets twice lists each street twice.
        this.streets.addAll(streets)
    }

}
