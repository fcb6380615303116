/*
 * Forwards each consent result emitted during sub-login to
 * SubLoginActivityViewModel.handleUserData, one call per emission.
 */
package com.ixlevio.user.login.viewmodels

import com.ixlevio.consent.model.ConsentResponse
import com.ixlevio.core.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class SubLoginResponseCollector(
    private val viewModel: SubLoginActivityViewModel
) : FlowCollector<ApiResult<ConsentResponse>> {

    override suspend fun emit(value: ApiResult<ConsentResponse>) {
        viewModel.handleUserData(value)
    }
}
