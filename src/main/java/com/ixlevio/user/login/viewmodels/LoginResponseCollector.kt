/*
 * Forwards each consent result emitted for the credential login to
 * LoginFragmentViewModel.handleUserData, one call per emission.
 */
package com.ixlevio.user.login.viewmodels

import com.ixlevio.consent.model.ConsentResponse
import com.ixlevio.core.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class LoginResponseCollector(private val viewModel: LoginFragmentViewModel) :
    FlowCollector<ApiResult<ConsentResponse>> {
    override suspend fun emit(value: ApiResult<ConsentResponse>) {
        viewModel.handleUserData(value)
    }
}
