package com.ixlevio.di.component

import android.app.Application
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.CountryCodeLoader
import com.ixlevio.core.ServerConfig
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.login.LoginFragment
import com.ixlevio.user.login.LoginRepository
import com.ixlevio.user.login.NumberLoginFragment
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.user.login.viewmodels.BaseLoginViewModel
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.user.resetPassword.dialog.ResetPasswordDialog
import com.ixlevio.user.data.EnterOtpActivityLight
import com.ixlevio.user.login.VerifyPhoneNoFragment
import com.ixlevio.user.login.LoginRouter
import com.ixlevio.user.resetPassword.viewmodel.ForgotPasswordViewModel
import com.ixlevio.user.resetPassword.viewmodel.OtpViewModel
import com.ixlevio.user.resetPassword.viewmodel.ResetPasswordViewModel
import com.ixlevio.user.resetPassword.viewmodel.ChangePasswordViewModel
import com.ixlevio.language.ui.LanguageFragment
import com.ixlevio.language.ui.LanguageViewModel
import com.ixlevio.permissions.manager.AccessControlManager
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The app's dependency graph: fills the injected fields of the objects handed to inject.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(target: SplashActivity)
    fun inject(target: ServerConfig)
    fun inject(target: CountryCodeLoader)
    fun inject(target: PhoneNumberController)
    fun inject(target: SubLoginActivity)
    fun inject(target: LoginFragment)
    fun inject(target: NumberLoginFragment)
    fun inject(target: BaseLoginViewModel)
    fun inject(target: LoginRepository)
    fun inject(target: ResetPasswordRepository)
    fun inject(target: ResetPasswordDialog)
    fun inject(target: EnterOtpActivityLight)
    fun inject(target: VerifyPhoneNoFragment)
    fun inject(target: LoginRouter)
    fun inject(target: ForgotPasswordViewModel)
    fun inject(target: OtpViewModel)
    fun inject(target: ResetPasswordViewModel)
    fun inject(target: ChangePasswordViewModel)
    fun inject(target: LanguageFragment)
    fun inject(target: LanguageViewModel)
    fun inject(target: AccessControlManager.PermissionChecker)
    fun inject(target: ReportIssueActivityViewModel)
    fun inject(target: ExistingIssueActivityViewModel)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
