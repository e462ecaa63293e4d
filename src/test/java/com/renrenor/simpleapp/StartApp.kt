package com.renrenor.simpleapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.renrenor.featurekeyboard.presentation.TagsKeyboard
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: Robolectric is the host. It binds the billing stand-in, starts the app as Android
 * would (the manifest's Application, then its launcher activity), prints the screen that shows,
 * then binds the TagsKeyboard input method to an editor and prints its view.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        bindPlayStore()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        idleUntil { true }

        val screens = (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }
        println("Application: ${app.javaClass.name}, launcher: ${activityClass.name}")
        println("Screen: ${screens.joinToString { it.javaClass.simpleName }}")
        println("Texts: ${activity.window.decorView.texts()}")
        snapshot(activity.window.decorView, "app.png")

        val editor = EditText(activity)
        val keyboard = Robolectric.buildService(TagsKeyboard::class.java).create().get()
        keyboard.onCreateInputMethodInterface().bindInput(
            android.view.inputmethod.InputBinding(editor.onCreateInputConnection(EditorInfo()), null, 0, 0)
        )
        val keyboardView = keyboard.onCreateInputView()
        idleUntil { true }
        println("Keyboard: ${keyboardView.javaClass.simpleName}")
        keyboardView.layOut(activity.window.decorView.width)
        println("Keyboard texts: ${keyboardView.texts()}")
        snapshot(keyboardView, "keyboard.png")
    }

    /** A PNG under target/, where Robolectric's native graphics run on this machine. */
    private fun snapshot(view: View, name: String) {
        try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: target/$name")
        } catch (e: Throwable) {
            println("No picture ($e)")
        }
    }
}
