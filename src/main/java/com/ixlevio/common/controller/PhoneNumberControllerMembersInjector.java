/*
 * Fills a PhoneNumberController's fields for Dagger member injection: injectMembers reads one
 * value from each provider and passes it to a static setter, which writes the matching field
 * directly. The static setters can also be called on their own to set one field.
 */
package com.ixlevio.common.controller;

import com.ixlevio.core.CountryCodeLoader;

import com.ixlevio.prefs.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhoneNumberControllerMembersInjector implements MembersInjector<PhoneNumberController> {
    private final Provider<CountryCodeLoader> repositoryProvider;
    private final Provider<dagger.Lazy<PrefsManager>> prefsProvider;

    public PhoneNumberControllerMembersInjector(Provider<CountryCodeLoader> repositoryProvider,
            Provider<dagger.Lazy<PrefsManager>> prefsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(PhoneNumberController instance) {
        injectRepository(instance, repositoryProvider.get());
        // The dagger.Lazy taken from prefsProvider is stored in the controller's
        // repositoryProvider field, so no PrefsManager is fetched until the controller calls get
        // on it.
        injectRepositoryProvider(instance, prefsProvider.get());
    }

    public static void injectRepository(PhoneNumberController phoneNumberController, CountryCodeLoader countryCodeLoader) {
        phoneNumberController.repository = countryCodeLoader;
    }

    public static void injectRepositoryProvider(PhoneNumberController phoneNumberController, dagger.Lazy<PrefsManager> repositoryProvider) {
        phoneNumberController.repositoryProvider = repositoryProvider;
    }
}
