/*
 * Polls the alerts repository on a fixed interval and exposes loading state through two LiveData
 * flags. startPolling launches the loop in viewModelScope, and cancelPolling stops it.
 */
package com.ixlevio.alerts.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.alerts.repository.AlertsRepository
import com.ixlevio.di.component.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AlertsViewModel : ViewModel() {

    @Inject
    lateinit var alertsAndSubsRepository: AlertsRepository

    private var pollingJob: Job? = null
    val showLoaderLiveData = MutableLiveData<Boolean>(true)
    val allAlertsLoadedLiveData = MutableLiveData<Boolean>()

    init {
        // Injection runs during construction, so the lateinit repository is set before any polling
        // reads it.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    // Re-syncs alerts once a minute for as long as the view model scope is alive
    private fun launchAllAlertsPolling(): Job {
        return viewModelScope.launch {
            while (isActive) {
                alertsAndSubsRepository.syncAlerts {
                    // The flags stay opposite: a true callback hides the loader and marks all
                    // alerts as loaded.
                    showLoaderLiveData.value = !it
                    allAlertsLoadedLiveData.value = it
                }
                delay(60000L)
            }
        }
    }

    fun cancelPolling() {
        // Does nothing if polling never started or has already ended.
        if (pollingJob?.isActive == true) pollingJob?.cancel()
    }

    fun startPolling() {
        pollingJob = launchAllAlertsPolling()
    }

}
