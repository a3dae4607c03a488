/*
 * Lets the user pick a master class and send a sign-up with a comment. The presenter, attached at
 * the end of onCreateView, fills the user line and the list; it is told of each pick and of the
 * sign-up click, and it reads the comment back through getComment. On success this fragment swaps
 * itself for MasterClassAcceptedFragment in the same container. A missing choice and server errors
 * show long toasts.
 */
package com.galmevio.shifu.view.fragment.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.presenter.base.IMasterClassesPresenter
import com.galmevio.shifu.presenter.contracts.MasterClassesContract
import com.galmevio.shifu.presenter.impl.MasterClassesPresenter

/**
 * Master class sign-up: the user, the master classes of the settings to choose one from and a
 * comment; a sign-up sent replaces it with MasterClassAcceptedFragment in the activity's container.
 */
class MasterClassesFragment : Fragment(), MasterClassesContract {

    private val presenter: IMasterClassesPresenter = KodeinX.kodein.instance<MasterClassesPresenter>()

    private lateinit var tvUser: TextView
    private lateinit var lvMasterClasses: ListView
    private lateinit var etComment: EditText
    private lateinit var progress: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_master_classes, container, false)
        // Binds only the sign-up click; the other views are looked up by id below.
        ButterKnife.bind(this, view)
        tvUser = view.findViewById(R.id.tv_user)
        lvMasterClasses = view.findViewById(R.id.lv_master_classes)
        etComment = view.findViewById(R.id.et_comment)
        progress = view.findViewById(R.id.progress)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { presenter.onBtnCloseClick() }
        // The items are the strings given to showMasterClasses, so the cast matches. The chosen
        // title, not its index, goes to the presenter.
        lvMasterClasses.setOnItemClickListener { parent, _, position, _ ->
            presenter.onMasterClassSelected(parent.getItemAtPosition(position) as String)
        }
        // Attached last, so any immediate contract call finds every view set.
        presenter.bindView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbindView()
    }

    @OnClick(R.id.btnSinUp)
    fun onBtnSingUpClick() = presenter.onBtnSingUpClick()

    override fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun showUser(user: User) {
        // Example: first name A and phone 123 give "A 123".
        tvUser.text = "${user.firstName} ${user.phone}"
    }

    override fun showMasterClasses(masterClasses: List<String>) {
        // Uses the platform's single-choice row layout; each call replaces the adapter.
        lvMasterClasses.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, masterClasses)
    }

    override fun showSelectMasterClassMsg() = toast(R.string.master_classes_select)

    override fun showSuccessSingInMsg() {
        // Uses the parent manager and R.id.container, so the host has to hold this fragment in
        // that container. The replacement is not added to the back stack, so back does not bring
        // the form back.
        parentFragmentManager.beginTransaction().replace(R.id.container, MasterClassAcceptedFragment()).commit()
    }

    override fun showErrorMsg() = toast(R.string.error_server)

    override fun getComment(): String = etComment.text.toString()

    override fun close() {
        activity?.finish()
    }

    /**
     * Long toast from a string resource; requireContext throws if the fragment is detached.
     */
    private fun toast(id: Int) = Toast.makeText(requireContext(), id, Toast.LENGTH_LONG).show()
}
