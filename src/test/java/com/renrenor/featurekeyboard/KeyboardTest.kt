package com.renrenor.featurekeyboard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputBinding
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.coredata.database.dto.KeyDto
import com.renrenor.coreuikit.utils.Encryption
import com.renrenor.featurekeyboard.presentation.TagsKeyboard
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories
import com.renrenor.simpleapp.database
import com.renrenor.simpleapp.idleUntil
import com.renrenor.simpleapp.layOut
import com.renrenor.simpleapp.startMainScreen
import com.renrenor.simpleapp.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class KeyboardTest {

    // The mode button's InputMethodManager.showInputMethodPicker() leaves nothing observable under Robolectric.

    @Test
    fun previewTypesKeysOpensFoldersAndEditsTheField() {
        saveKeys()
        val activity = startMainScreen()
        activity.findViewById<BottomNavigationView>(R.id.bottomBarNavigation).selectedItemId = R.id.tabPreview
        idleUntil { activity.findViewById<View?>(R.id.previewInput)?.isShown == true && activity.keys().contains("Hello") }
        val root = activity.findViewById<View>(R.id.previewInput).rootView
        val input = activity.findViewById<EditText>(R.id.previewInput)
        assertEquals(listOf("Hello", "Work"), root.keys())
        root.findViewById<View>(R.id.keyboardDeleteButton).performClick()
        assertEquals("", input.text.toString())

        root.tapKey("Hello")
        idleUntil { input.text.toString() == " hello there" }

        root.tapKey("Work")
        idleUntil { root.keys() == listOf("Inner") }
        assertTrue(root.findViewById<View>(R.id.folderHeaderLayout).isVisible)
        assertEquals("Work", root.findViewById<TextView>(R.id.folderNameView).text.toString())
        root.tapKey("Inner")
        idleUntil { input.text.toString() == " hello there inner value" }

        root.findViewById<View>(R.id.folderCloseButton).performClick()
        idleUntil { root.keys() == listOf("Hello", "Work") }
        assertFalse(root.findViewById<View>(R.id.folderHeaderLayout).isVisible)

        root.editWithButtons()
        assertEquals(" hello there inner value, .\n", input.text.toString())
        root.findViewById<View>(R.id.keyboardDeleteButton).performClick()
        root.findViewById<View>(R.id.keyboardDeleteButton).performClick()
        assertEquals(" hello there inner value, ", input.text.toString())
    }

    @Test
    fun tagsKeyboardCommitsKeysOpensFoldersAndEditsTheEditor() {
        saveKeys()
        val editor = EditText(Robolectric.buildActivity(Activity::class.java).setup().get())
        val keyboard = Robolectric.buildService(TagsKeyboard::class.java).create().get()
        keyboard.onCreateInputMethodInterface().bindInput(InputBinding(editor.onCreateInputConnection(EditorInfo()), null, 0, 0))
        val view = keyboard.onCreateInputView()
        idleUntil { view.layOut(1080).keys() == listOf("Hello", "Work") }

        view.tapKey("Hello")
        assertEquals("hello there", editor.text.toString())

        view.tapKey("Work")
        idleUntil { view.layOut(1080).keys() == listOf("Inner") }
        assertTrue(view.findViewById<View>(R.id.folderHeaderLayout).isVisible)
        assertEquals("Work", view.findViewById<TextView>(R.id.folderNameView).text.toString())
        view.tapKey("Inner")
        assertEquals("hello thereinner value", editor.text.toString())

        view.findViewById<View>(R.id.folderCloseButton).performClick()
        idleUntil { view.layOut(1080).keys() == listOf("Hello", "Work") }
        assertFalse(view.findViewById<View>(R.id.folderHeaderLayout).isVisible)

        view.editWithButtons()
        assertEquals("hello thereinner value, .\n", editor.text.toString())
        view.findViewById<View>(R.id.keyboardDeleteButton).performClick()
        view.findViewById<View>(R.id.keyboardDeleteButton).performClick()
        assertEquals("hello thereinner value, ", editor.text.toString())
        keyboard.onDestroy()
    }

    @Test
    fun encryptionRoundTripsOnlyWithTheSamePassword() {
        val text = "Meet at 10:00, #team"
        val secret = Encryption.encrypt(text, "pass")
        assertNotEquals(text, secret)
        assertEquals(text, Encryption.decrypt(secret, "pass"))
        assertNotEquals(text, Encryption.decrypt(secret, "word"))
    }

    /** A phrase key and a folder holding one key, in the app's database "wordpad.db". */
    private fun saveKeys() {
        val dao = database().keyDao()
        dao.insert(KeyDto(1, "Hello", "hello there", 0xFF2196F3.toInt(), KeysCategories.CUSTOM.position, null))
            .blockingAwait(10, TimeUnit.SECONDS)
        dao.insert(KeyDto(2, "Work", "", 0xFF4CAF50.toInt(), KeysCategories.FOLDER.position, null))
            .blockingAwait(10, TimeUnit.SECONDS)
        dao.insert(KeyDto(3, "Inner", "inner value", 0xFFF44336.toInt(), KeysCategories.CUSTOM.position, 2))
            .blockingAwait(10, TimeUnit.SECONDS)
    }

    private fun Activity.keys(): List<String> = window.decorView.keys()

    /** The names on the keys the keys list shows. */
    private fun View.keys(): List<String> = findViewById<View?>(R.id.keyboardKeysList)?.texts().orEmpty()

    private fun View.tapKey(name: String) {
        val list = findViewById<ViewGroup>(R.id.keyboardKeysList)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.smallKeyNameView).text == name }
            .findViewById<View>(R.id.smallKeyLayout).performClick()
    }

    private fun View.editWithButtons() {
        listOf(R.id.keyboardCommaButton, R.id.keyboardSpaceButton, R.id.keyboardDotButton, R.id.keyboardEnterButton)
            .forEach { findViewById<View>(it).performClick() }
    }
}
