/*
 * Edits the user's name and alert email. Both fields are prefilled from the default prefs keys
 * "name" and "user_email". Save sends only those two fields through UserRepository.updateUser, and
 * the result comes back as a UserEvent on EventBus. The fragment listens only between onStart and
 * onStop, so a result that arrives while it is stopped is missed. On success it posts an
 * "open_view_profile" UserEvent for another subscriber to act on.
 */
package com.ixlevio.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.util.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Edits the user's name and alert email; once the server has them, the profile is shown again.
 */
class EditProfileFragment : Fragment() {

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must run before the save click uses userRepository.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        val name = view.findViewById<EditText>(R.id.edit_name)
        val email = view.findViewById<EditText>(R.id.edit_email)
        // Missing prefs give empty fields.
        name.setText(PrefsManager.getDefault().getString("name", ""))
        email.setText(PrefsManager.getDefault().getString("user_email", ""))
        view.findViewById<View>(R.id.save_profile).setOnClickListener {
            // Only a blank name blocks saving. The email may be empty.
            if (name.text.isBlank()) {
                ToastUtils.showToastRes(R.string.fill_empty_fields)
            } else {
                // Trimmed values are sent, and every other field is left null.
                userRepository.updateUser(UserDataResponse(name = name.text.toString().trim(), alertEmail = email.text.toString().trim()))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistered before super.onStop, pairing with the register in onStart.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdated(event: UserEvent) {
        when (event.message) {
            UserEvent.ON_UPDATE_SUCCESS -> {
                ToastUtils.showToastRes(R.string.profile_updated)
                // Posted for whatever handles opening the profile view. This fragment does nothing
                // further.
                EventBus.getDefault().post(UserEvent("open_view_profile"))
            }
            // Falls back to a generic message when the event carries no String.
            UserEvent.ON_UPDATE_FAILURE -> ToastUtils.showShortToast(event.`object` as? String ?: getString(R.string.something_went_wrong))
        }
    }

    companion object {
        fun newInstance() = EditProfileFragment()
    }
}
