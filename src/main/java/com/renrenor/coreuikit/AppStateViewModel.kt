package com.renrenor.coreuikit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.utils.ext.isKeyboardEnabled
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.coreuikit.viewmodels.livedata.SimpleAction
import javax.inject.Inject

/**
 * App-wide state of the main activity: which screen it shows and whether the full version is
 * bought.
 */
class AppStateViewModel @Inject constructor(
    private val storage: Storage,
    private val context: Context
) : ViewModel() {

    enum class Screen { ONBOARDING, KEYBOARD_CHECK, MAIN }

    private val _screen = MutableLiveData(currentScreen())
    private val _isFullVersionPurchase = MutableLiveData(storage.isFullVersion())
    private val _openFullVersionScreen = ActionLiveData<SimpleAction>()

    /** Onboarding until it is passed, then the keyboard check while the keyboard is off, then main. */
    val screen: LiveData<Screen> get() = _screen
    val isFullVersionPurchase: LiveData<Boolean> get() = _isFullVersionPurchase
    val openFullVersionScreen: LiveData<SimpleAction> get() = _openFullVersionScreen

    fun onOnBoardingFinished() {
        storage.setOnBoardingPassed()
        updateScreen()
    }

    fun onKeyboardEnabled() {
        updateScreen()
    }

    fun onFullVersionOpenClicked() {
        _openFullVersionScreen.value = SimpleAction()
    }

    /**
     * Stores the bought full version and shows it.
     */
    fun onFullVersionPurchased() {
        storage.setFullVersion()
        _isFullVersionPurchase.value = true
    }

    /** Emits only a change, so the screen shown is not built again. */
    private fun updateScreen() {
        val screen = currentScreen()
        if (_screen.value != screen) {
            _screen.value = screen
        }
    }

    private fun currentScreen() = when {
        !storage.isOnBoardingPassed() -> Screen.ONBOARDING
        !context.isKeyboardEnabled() -> Screen.KEYBOARD_CHECK
        else -> Screen.MAIN
    }
}
