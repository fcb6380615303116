/*
 * Supplies the Dagger graph that AppComponentHolder keeps. Preferences and the navigator come from
 * existing static accessors on every injection. The scoped bindings are built once per graph: one
 * Retrofit whose OkHttp client adds the session token, the two REST services it creates, and every
 * repository built on them. Because scoped objects live with the graph, AppComponentHolder.reset()
 * makes the next graph build new repositories as well as new services.
 */
package com.ixlevio.di.component

import com.ixlevio.util.AppUtils
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixlevio.AppStartup
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.consent.ConsentAgreementRepository
import com.ixlevio.core.CountryCodeLoader
import com.ixlevio.core.ServerConfig
import com.ixlevio.feature.wallet.refresh.WalletRefresher
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.inject.InstanceProvider
import com.ixlevio.network.api.ApiService
import com.ixlevio.network.api.UnAuthApiService
import com.ixlevio.notification.repository.NotificationRepository
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.login.LoginRepository
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.util.SessionManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * How the app's shared objects are made. The REST services point at the server endpoint stored
 * when the graph is built; resetting AppComponentHolder rebuilds them for a new endpoint.
 */
@Module
object AppModule {

    @Provides
    fun context(application: Application): Context = application

    /**
     * This is unscoped, so each injection asks PrefsManager again.
     */
    @Provides
    fun prefs(): PrefsManager = PrefsManager.getDefault()

    @Provides
    @Named("non_deleting")
    fun nonDeletingPrefs(): PrefsManager = PrefsManager.getNonDeleting()

    /**
     * This is unscoped, so every injection point gets whatever InstanceProvider returns at that
     * moment.
     */
    @Provides
    fun activityNavigator(): ActivityNavigator = InstanceProvider.getInstance().get()

    /**
     * Background work of the session, such as clearing local data at logout.
     */
    @Provides
    @Singleton
    fun backgroundHandler(): Handler = Handler(HandlerThread("session").apply { start() }.looper)

    /**
     * Reading writableDatabase opens the database at the first injection, on the thread that
     * performs it.
     */
    @Provides
    @Singleton
    fun database(context: Context): SupportSQLiteDatabase =
        AppDatabase.getInstance(context).openHelper.writableDatabase

    @Provides
    @Singleton
    fun retrofit(): Retrofit {
        // The token is read on every request, not when the client is built, so logging in or out
        // takes effect without rebuilding the graph.
        val builder = OkHttpClient.Builder().addInterceptor { chain ->
            val token = SessionManager.getAuthToken()
            val request = chain.request().newBuilder()
            // The token goes into Authorization as stored, with no scheme added; a null or empty
            // token sends the request without the header.
            if (!token.isNullOrEmpty()) request.header("Authorization", token)
            chain.proceed(request.build())
        }
        // This runs after the token interceptor is added, so any interceptors it adds come later
        // in the chain.
        AppStartup.configure(builder)
        // The base URL is read once here; Retrofit rejects a base URL whose path does not end in a
        // slash.
        return Retrofit.Builder()
            .baseUrl(ServerConfig.getInstance().getBaseServerEndpoint())
            .client(builder.build())
            // Answers are handled on the main thread, as the callbacks update LiveData and views.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun apiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /**
     * This is made from the same Retrofit and client as ApiService, so its calls also carry the
     * token whenever one is stored.
     */
    @Provides
    @Singleton
    fun unAuthApiService(retrofit: Retrofit): UnAuthApiService = retrofit.create(UnAuthApiService::class.java)

    @Provides
    @Singleton
    fun loginRepository(api: ApiService, unAuthApi: UnAuthApiService) = LoginRepository(api, unAuthApi)

    @Provides
    @Singleton
    fun userRepository(api: ApiService) = UserRepository(api)

    @Provides
    @Singleton
    fun consentAgreementRepository(api: ApiService) = ConsentAgreementRepository(api)

    @Provides
    @Singleton
    fun resetPasswordRepository(api: ApiService, unAuthApi: UnAuthApiService) = ResetPasswordRepository(api, unAuthApi)

    @Provides
    @Singleton
    fun countryCodeLoader(api: ApiService, unAuthApi: UnAuthApiService) = CountryCodeLoader(api, unAuthApi)

    @Provides
    @Singleton
    fun walletRefresher(api: ApiService) = WalletRefresher(api)

    @Provides
    @Singleton
    fun languageRepository(context: Context, api: ApiService, sessionManager: SessionManager) =
        com.ixlevio.language.repository.LanguageRepository(context, api, sessionManager)

    @Provides
    @Singleton
    fun issuesRepository(api: ApiService) = com.ixlevio.issues.repository.IssuesRepository(api)

    @Provides
    @Singleton
    fun notificationRepository(api: ApiService) = NotificationRepository(api)

    /**
     * AppUtils is an object, so this always hands out its single instance.
     */
    @Provides
    fun appUtils(): AppUtils = AppUtils

    @Provides
    @Singleton
    fun fastagHttpApiService(api: ApiService) = com.ixlevio.fastag.FastagHttpApiService(api)

    @Provides
    @Singleton
    fun alertsRepository(api: ApiService) = com.ixlevio.alerts.repository.AlertsRepository(api)

    @Provides
    @Singleton
    fun documentReminderRepository(api: ApiService) = com.ixlevio.documentreminder.repository.DocumentReminderRepository(api)

    @Provides
    @Singleton
    fun documentRepository(api: ApiService) = com.ixlevio.documents.DocumentRepository(api)
}
