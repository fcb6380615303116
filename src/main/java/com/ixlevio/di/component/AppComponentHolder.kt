/*
 * Both scopes live in private fields that only synchronized methods touch, so they are guarded by
 * the object's monitor. cardDetailComponent always builds a fresh card scope and stores it.
 * cardsComponent hands that scope back until release() clears it. The app graph is built on the
 * first getAppComponent and kept until reset().
 */
package com.ixlevio.di.component

import androidx.fragment.app.Fragment
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.manager.data.CardDataManager

/**
 * Holds the app's dependency graph. reset() drops it, so the next use builds a new one against the
 * current server settings.
 */
object AppComponentHolder {
    private var appComponent: AppComponent? = null
    private var cardComponent: CardComponent? = null

    @JvmStatic
    fun getInstance(): AppComponentHolder = this

    @JvmStatic
    fun get(): AppComponentHolder = this

    /** The scope of one card's screens: the card they show is the one selected from here on. */
    @Synchronized
    fun cardDetailComponent(fragment: Fragment, cardId: Long?): CardComponent {
        // cardId is stored before the scope is built, even when it is null.
        CardDataManager.getInstance().selectedCardId = cardId
        // This replaces any earlier card scope, so screens that call cardsComponent afterwards
        // share this one.
        return CardComponent().also { cardComponent = it }
    }

    @Synchronized
    fun cardsComponent(): CardComponent = cardComponent ?: CardComponent().also { cardComponent = it }

    /** Drops the card scope; the card selected stays so. */
    @Synchronized
    fun release() {
        cardComponent = null
    }

    /** Injects the card screens, which read their card from CardDataManager. */
    class CardComponent {
        fun inject(target: Any) {}
    }

    @Synchronized
    fun getAppComponent(): AppComponent =
        appComponent ?: DaggerAppComponent.factory().create(LocoApplication.getInstance())
            .also { appComponent = it }

    @Synchronized
    fun reset() {
        appComponent = null
    }
}
