/*
 * Dagger component that injects the keyboard feature's fragments, drawing shared objects from a
 * DiProvider dependency and view models from PresentationModule.
 */
package com.renrenor.featurekeyboard.di

import com.renrenor.di.FragmentScope
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.presentation.fragment.CreateKeyDialogFragment
import com.renrenor.featurekeyboard.presentation.fragment.FolderFragment
import com.renrenor.featurekeyboard.presentation.fragment.FullVersionFragment
import com.renrenor.featurekeyboard.presentation.fragment.KeyboardCheckerFragment
import com.renrenor.featurekeyboard.presentation.fragment.MyKeysFragment
import com.renrenor.featurekeyboard.presentation.fragment.OnBoardingFragment
import com.renrenor.featurekeyboard.presentation.fragment.PreviewFragment
import com.renrenor.featurekeyboard.presentation.fragment.SettingsFragment

import dagger.Component

/**
 * With this scope, each component instance holds one copy of every FragmentScope binding, such as
 * KeyboardViewModel.
 */
@FragmentScope
@Component(
    dependencies = [DiProvider::class],
    modules = [
        PresentationModule::class,
        DataModule::class
    ]
)
interface KeyboardComponent {

    /**
     * One overload per fragment type; fragments not listed here cannot be injected.
     */
    fun inject(fragment: FolderFragment)
    fun inject(fragment: MyKeysFragment)
    fun inject(fragment: PreviewFragment)
    fun inject(fragment: CreateKeyDialogFragment)
    fun inject(fragment: SettingsFragment)
    fun inject(fragment: KeyboardCheckerFragment)
    fun inject(fragment: OnBoardingFragment)
    fun inject(fragment: FullVersionFragment)

    companion object {
        // Each call builds a fresh component, so scoped instances are shared only by callers
        // reusing the returned object.
        fun init(diProvider: DiProvider): KeyboardComponent {
            return DaggerKeyboardComponent.builder()
                .diProvider(diProvider)
                .build()
        }
    }
}
