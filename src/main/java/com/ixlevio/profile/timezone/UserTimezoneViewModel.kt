/*
 * Holds a user's pending timezone choice and submits it through the injected UserRepository.
 */
package com.ixlevio.profile.timezone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.user.data.UserRepository
import javax.inject.Inject

class UserTimezoneViewModel : ViewModel() {
    var currentTimezone: String? = null
        private set

    @Inject
    lateinit var userRepository: UserRepository
    val loading = MutableLiveData(false)

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun submitTimezone(): LiveData<SuccessMessageResponse>? {
        // Returns null without calling the repository when no timezone has been set yet.
        return userRepository.updateTimezone(currentTimezone ?: return null)
    }

    fun getStoredTimezone(): String = PrefsManager.getDefault().getString("USER_TIMEZONE", "")

    /**
     * Checking changes in timezones given from backend versus user selected
     */
    fun setTimezone(timezone: String) {
        // The stored value defaults to an empty string, so before any save every selection posts
        // true; choosing the stored timezone posts false.
        loading.postValue(getStoredTimezone() != timezone)
        currentTimezone = timezone
    }
}
