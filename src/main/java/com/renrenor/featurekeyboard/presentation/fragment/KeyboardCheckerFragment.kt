/*
 * A screen that waits for the user to enable this app's keyboard. Its button opens the system
 * input-method settings. Each time the fragment resumes, including on return from those settings,
 * it checks isKeyboardEnabled and reports success to an AppStateViewModel scoped to the activity.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.isKeyboardEnabled
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent
import javax.inject.Inject

class KeyboardCheckerFragment : SimpleFragment() {

    @Inject
    lateinit var factory: ViewModelFactory

    override val layoutId = R.layout.fragment_key_checker

    /**
     * The activity scope makes this the same AppStateViewModel that the activity and its other
     * fragments obtain.
     */
    private val appStateViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(AppStateViewModel::class.java)
    }

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    /**
     * This layout does not react to window insets.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) = Unit

    companion object {

        fun newInstance() = KeyboardCheckerFragment()
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<MaterialButton>(R.id.keyCheckerButton).setOnClickListener {
            openKeyboardSettingsScreen()
        }
    }

    /**
     * onResume fires again after the settings activity closes, so enabling the keyboard there is
     * detected immediately. If the keyboard is still disabled, nothing is reported and the screen
     * remains.
     */
    override fun onResume() {
        super.onResume()
        if (requireContext().isKeyboardEnabled()) {
            appStateViewModel.onKeyboardEnabled()
        }
    }

    private fun openKeyboardSettingsScreen() {
        startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
    }
}
