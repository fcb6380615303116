package com.ixlevio.common.controller;

import com.ixlevio.core.CountryCodeLoader;

import com.ixlevio.core.repository.PhoneNumberResult;

import f.b_2;

/**
 * Each static method writes one field straight into the controller, so those fields must stay
 * visible to this package and assignable.
 */
public final class PhoneNumberControllerMembersInjector implements b_2<PhoneNumberController> {
    public static void injectRepository(PhoneNumberController phoneNumberController, CountryCodeLoader countryCodeLoader) {
        phoneNumberController.repository = countryCodeLoader;
    }

    public static void injectRepositoryProvider(PhoneNumberController phoneNumberController, f.a<PhoneNumberResult> repositoryProvider) {
        phoneNumberController.repositoryProvider = repositoryProvider;
    }
}
