/*
 * Robolectric tests of the two keyboards that type saved keys: the main screen's preview tab, and
 * the TagsKeyboard input method service bound to a plain EditText. Both tests share
 * typeThroughKeys, which taps keys, opens and closes a folder, then presses the fixed punctuation
 * and delete buttons and checks the field's text after each step. A third test checks that
 * Encryption.decrypt restores the text only with the password that encrypted it.
 */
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
        // The keys are saved before the activity starts, so the keyboard's first load already
        // holds them.
        saveKeys()
        val activity = startMainScreen()
        activity.findViewById<BottomNavigationView>(R.id.bottomBarNavigation).selectedItemId = R.id.tabPreview
        // Waits both for a shown preview field and for a keys list carrying the saved names before
        // looking anything up.
        idleUntil { activity.findViewById<View?>(R.id.previewInput)?.isShown == true && activity.keys().contains("Hello") }
        // Lookups go through the root view, where the keyboard's buttons are found along with the
        // field.
        val root = activity.findViewById<View>(R.id.previewInput).rootView
        val input = activity.findViewById<EditText>(R.id.previewInput)
        assertEquals(listOf("Hello", "Work"), root.keys())
        // Delete on an empty field leaves it empty.
        root.findViewById<View>(R.id.keyboardDeleteButton).performClick()
        assertEquals("", input.text.toString())

        // The preview field receives each key's value after a leading space. After Hello it reads
        // " hello there", and after Inner it reads " hello there inner value".
        root.typeThroughKeys({ root.keys() }, { input.text.toString() }, " hello there", " hello there inner value")
    }

    @Test
    fun tagsKeyboardCommitsKeysOpensFoldersAndEditsTheEditor() {
        saveKeys()
        // A plain EditText serves as the editor. Its input connection is bound to the service as
        // the current input.
        val editor = EditText(Robolectric.buildActivity(Activity::class.java).setup().get())
        val keyboard = Robolectric.buildService(TagsKeyboard::class.java).create().get()
        keyboard.onCreateInputMethodInterface().bindInput(InputBinding(editor.onCreateInputConnection(EditorInfo()), null, 0, 0))
        val view = keyboard.onCreateInputView()
        // layOut(1080) is applied before each read because the input view from onCreateInputView
        // is not placed in any window.
        idleUntil { view.layOut(1080).keys() == listOf("Hello", "Work") }

        // Here values are committed without a separating space: "hello there", then "hello
        // thereinner value".
        view.typeThroughKeys({ view.layOut(1080).keys() }, { editor.text.toString() }, "hello there", "hello thereinner value")
        // onDestroy ends the service once the test is done.
        keyboard.onDestroy()
    }

    @Test
    fun encryptionRoundTripsOnlyWithTheSamePassword() {
        val text = "Meet at 10:00, #team"
        // The ciphertext must differ from the text. Decrypting with "pass" must give the text
        // back, and decrypting with "word" must not.
        val secret = Encryption.encrypt(text, "pass")
        assertNotEquals(text, secret)
        assertEquals(text, Encryption.decrypt(secret, "pass"))
        assertNotEquals(text, Encryption.decrypt(secret, "word"))
    }

    /** A phrase key and a folder holding one key, in the app's database "wordpad.db". */
    private fun saveKeys() {
        // The ids are fixed so that key 3 can name folder 2 as its parent.
        val dao = database().keyDao()
        dao.insert(KeyDto(1, "Hello", "hello there", 0xFF2196F3.toInt(), KeysCategories.CUSTOM.position, null))
            .blockingAwait(10, TimeUnit.SECONDS)
        dao.insert(KeyDto(2, "Work", "", 0xFF4CAF50.toInt(), KeysCategories.FOLDER.position, null))
            .blockingAwait(10, TimeUnit.SECONDS)
        dao.insert(KeyDto(3, "Inner", "inner value", 0xFFF44336.toInt(), KeysCategories.CUSTOM.position, 2))
            .blockingAwait(10, TimeUnit.SECONDS)
    }

    /**
     * Searches the whole window, so the keys list is found wherever the screen puts it.
     */
    private fun Activity.keys(): List<String> = window.decorView.keys()

    /** The names on the keys the keys list shows. */
    private fun View.keys(): List<String> = findViewById<View?>(R.id.keyboardKeysList)?.texts().orEmpty()

    /**
     * Clicks the key layout of the shown row whose name matches. first throws if no row shows that
     * name.
     */
    private fun View.tapKey(name: String) {
        val list = findViewById<ViewGroup>(R.id.keyboardKeysList)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.smallKeyNameView).text == name }
            .findViewById<View>(R.id.smallKeyLayout).performClick()
    }

    /**
     * Taps Hello ([afterHello]), opens the folder Work and taps Inner ([afterInner]), closes the folder, then presses
     * comma, space, dot, enter and delete twice. [keys] are the names shown, [text] is the field's text.
     */
    private fun View.typeThroughKeys(keys: () -> List<String>, text: () -> String, afterHello: String, afterInner: String) {
        tapKey("Hello")
        idleUntil { text() == afterHello }

        tapKey("Work")
        // Inside the folder only its one key is listed, and a header names the folder.
        idleUntil { keys() == listOf("Inner") }
        assertTrue(findViewById<View>(R.id.folderHeaderLayout).isVisible)
        assertEquals("Work", findViewById<TextView>(R.id.folderNameView).text.toString())
        tapKey("Inner")
        idleUntil { text() == afterInner }

        // Closing the folder brings back the top-level keys and hides the header.
        findViewById<View>(R.id.folderCloseButton).performClick()
        idleUntil { keys() == listOf("Hello", "Work") }
        assertFalse(findViewById<View>(R.id.folderHeaderLayout).isVisible)

        listOf(R.id.keyboardCommaButton, R.id.keyboardSpaceButton, R.id.keyboardDotButton, R.id.keyboardEnterButton)
            .forEach { findViewById<View>(it).performClick() }
        // Comma, space, dot and enter append ", .\n" to the text.
        assertEquals("$afterInner, .\n", text())
        // The two deletes remove the newline and the dot, which leaves the comma and the space.
        findViewById<View>(R.id.keyboardDeleteButton).performClick()
        findViewById<View>(R.id.keyboardDeleteButton).performClick()
        assertEquals("$afterInner, ", text())
    }
}
