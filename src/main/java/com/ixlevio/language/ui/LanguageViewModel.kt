/*
 * Holds the language list and selection state for LanguageFragment and passes loading and
 * refreshing on to LanguageRepository, which is injected at construction. The fragment fills
 * languages and selectedLanguageCode, and getSelectedLanguage matches one against the other.
 */
package com.ixlevio.language.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.language.model.LanguageResponseModel
import com.ixlevio.language.repository.LanguageRepository
import javax.inject.Inject

class LanguageViewModel : ViewModel() {

    @Inject
    lateinit var languageRepository: LanguageRepository
    var languages: List<LanguageResponseModel> = emptyList()
    var selectedLanguageCode: String? = null

    /**
     * Starts false; LanguageFragment sets it after each selection.
     */
    val languageChangedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun getSelectedLanguage(): LanguageResponseModel? {
        // Returns null when the list is empty or no code matches.
        return languages.firstOrNull { it.languageCode == selectedLanguageCode }
    }

    val languagesLiveData: LiveData<ApiResult<List<LanguageResponseModel>>>
        get() = languageRepository.getLanguages()

    fun refreshLanguages() {
        languageRepository.refresh()
    }
}
