/*
 * Requests country codes from the authenticated ApiService when the session reports a logged-in
 * user, and from the unauthenticated service otherwise. The session manager is injected at
 * construction, and CountryCodesCallback handles the results.
 */
package com.ixlevio.core

import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.network.api.UnAuthApiService
import com.ixlevio.util.SessionManager
import javax.inject.Inject

class CountryCodeLoader(
        private var httpApiService: ApiService,
        private var unAuthHttpApiService: UnAuthApiService
) {
    @Inject
    lateinit var userUtil: SessionManager

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun fetchCountryCodes() {
        ((if (userUtil.isLoggedIn())
            httpApiService.countryCodes
        else
            unAuthHttpApiService.countryCodes)).enqueue(CountryCodesCallback())
    }

}
