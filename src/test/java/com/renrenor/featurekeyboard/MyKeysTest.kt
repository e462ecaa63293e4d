/*
 * Robolectric tests of the My keys screen, driven through the real main activity and its database.
 * They cover the empty state and filter chips, creating keys of each kind through the type sheet
 * and create dialog, editing, deleting with confirmation and moving keys into folders. They also
 * cover the full-version limits and the contact flow with its permission request. Helpers find
 * fragments by a depth-first search of child fragment managers, read rows from the RecyclerView's
 * laid-out children and check stored rows through the DAO. A test ContentProvider serves one
 * contact for the contact flow.
 */
package com.renrenor.featurekeyboard

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.renrenor.coredata.database.Storage
import com.renrenor.coredata.database.dto.KeyDto
import com.renrenor.featurekeyboard.presentation.fragment.CreateKeyDialogFragment
import com.renrenor.featurekeyboard.presentation.fragment.FolderFragment
import com.renrenor.featurekeyboard.presentation.fragment.FullVersionFragment
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories.CUSTOM
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories.FOLDER
import com.renrenor.featurekeyboard.presentation.fragment.MyKeysFragment
import com.renrenor.simpleapp.database
import com.renrenor.simpleapp.idleUntil
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import com.renrenor.simpleapp.startMainScreen
import com.renrenor.simpleapp.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MyKeysTest {

    /**
     * blue is the color of every key made by key(), and the edit test expects the color to stay
     * unchanged.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val blue = app.getColor(R.color.colorKeyBlue)
    private lateinit var activity: MainScreenActivity

    /**
     * Inserts the keys, starts the main screen and waits until MyKeysFragment has a view. It also
     * waits until the list has one item per key without a parent, because keys with a parent sit
     * inside a folder.
     */
    private fun start(vararg keys: KeyDto) {
        insert(*keys)
        activity = startMainScreen()
        idleUntil { find(MyKeysFragment::class.java)?.view != null && count() == keys.count { it.parentId == null } }
    }

    /**
     * Each insert blocks for up to ten seconds, so the rows exist before the screen reads them.
     */
    private fun insert(vararg keys: KeyDto) = keys.forEach { database().keyDao().insert(it).blockingAwait(10, TimeUnit.SECONDS) }
    /**
     * The value is the name plus " text", so key(7, "Old") has the value "Old text".
     */
    private fun key(id: Long, name: String, type: KeysCategories = CUSTOM, parentId: Long? = null) =
        KeyDto(id, name, "$name text", blue, type.position, parentId)
    /**
     * The first emission of getAll is the current table.
     */
    private fun stored() = database().keyDao().getAll().timeout(10, TimeUnit.SECONDS).blockingFirst()

    /**
     * Depth-first search: each fragment of this manager is tested, and its child manager is
     * searched when it does not match. The first match wins, which finds fragments nested inside
     * tab containers.
     */
    private fun <T> find(type: Class<T>, fm: FragmentManager = activity.supportFragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }
    private fun view(type: Class<out Fragment>) = find(type)!!.requireView()
    private fun myKeys() = view(MyKeysFragment::class.java)
    /**
     * Returns null while the list has no adapter yet, and the waits that use count() simply keep
     * waiting.
     */
    private fun count() = list().adapter?.itemCount
    private fun list(root: View = myKeys()) = root.findViewById<RecyclerView>(R.id.listView)
    /**
     * Only children the RecyclerView has laid out are counted, so rows off screen are not seen.
     */
    private fun rows(root: View = myKeys()) = list(root).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
    private fun name(row: View) = row.findViewById<TextView>(R.id.keyNameView).text.toString()
    private fun names(root: View = myKeys()) = rows(root).map(::name)
    /**
     * Clicks the given button in the first row showing this name, and throws if no row does.
     */
    private fun click(name: String, button: Int, root: View = myKeys()) =
        rows(root).first { name(it) == name }.findViewById<View>(button).performClick().also { idleUntil { true } }
    private fun click(id: Int) = myKeys().findViewById<View>(id).performClick().also { idleUntil { true } }

    /**
     * Clicks the row of the latest bottom sheet whose texts include the title, such as "Phrase" or
     * "Contact".
     */
    private fun chooseType(title: String) {
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val rows = sheet.findViewById<RecyclerView>(R.id.actionsListView)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { title in it.texts() }.performClick()
        idleUntil { true }
    }
    private fun createDialog() = view(CreateKeyDialogFragment::class.java)
    private fun input(id: Int, text: String) = createDialog().findViewById<EditText>(id).setText(text)
    private fun saveButton() = createDialog().findViewById<View>(R.id.createKeySaveButton)
    /**
     * Drains every activity start recorded so far. Each call consumes those starts, so a later
     * call sees only newer ones.
     */
    private fun started() = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent }.toList()
    /**
     * Counts only the FullVersionFragments added directly to the activity's manager, which is
     * where MainScreenActivity adds them.
     */
    private fun fullVersionScreens() = activity.supportFragmentManager.fragments.count { it is FullVersionFragment }
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog
    /** The system's permission dialog answers, as on a device: through the activity's result. */
    private fun answer(permissions: Array<String>, result: Int) = shadowOf(activity).receiveResult(
        Intent(PackageManager.ACTION_REQUEST_PERMISSIONS).setPackage(app.packageManager.permissionControllerPackageName), Activity.RESULT_OK,
        Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result))
    )

    @Test
    fun myKeysShowsEmptyStateThenListNarrowedByFilterChips() {
        // With no keys, the empty state is visible and the chips are hidden.
        start()
        val screen = myKeys()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.myKeysChipList).visibility)

        // Keys inserted after the start appear without reopening the screen, so the list follows
        // the database.
        insert(key(1, "Hello"), key(2, "Birthday", KeysCategories.DATE))
        idleUntil { count() == 2 }
        assertEquals(listOf("Hello", "Birthday"), names())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.emptyState).visibility)
        val chips = screen.findViewById<ChipGroup>(R.id.myKeysChipList)
        assertEquals(View.VISIBLE, chips.visibility)
        // There is one chip per filter in FILTERS order, so a chip's child index equals its
        // category position: index 2 is DATE and index 0 is ALL.
        assertEquals(KeysCategories.FILTERS.map { app.getString(it.nameId) }, chips.texts())
        (chips.getChildAt(KeysCategories.DATE.position) as Chip).performClick()
        // The DATE chip leaves only Birthday, and the ALL chip brings Hello back.
        idleUntil { names() == listOf("Birthday") }
        (chips.getChildAt(0) as Chip).performClick()
        idleUntil { names() == listOf("Hello", "Birthday") }
    }

    @Test
    fun addKeysOfEachTextInputThroughTypeSheetAndCreateDialog() {
        start()
        // Each entry holds the sheet row's title, the field that takes the value and the category
        // that the saved key must get.
        val inputs = listOf(
            Triple("Phrase", R.id.createKeyPhraseInput, CUSTOM),
            Triple("Hashtags", R.id.createKeyHashtagInput, KeysCategories.HASHTAGS),
            Triple("Link", R.id.createKeyLinkInput, KeysCategories.LINKS)
        )
        for ((i, entry) in inputs.withIndex()) {
            val (title, field, type) = entry
            // While there are no keys, the empty state's button is used; after that, the add
            // button is used.
            click(if (i == 0) R.id.myKeysEmptyButton else R.id.myKeysAddButton)
            chooseType(title)
            // Save stays disabled until both the label and the value field are filled.
            assertFalse(saveButton().isEnabled)
            input(R.id.createKeyLabelInput, "$title key")
            assertFalse(saveButton().isEnabled)
            input(field, "$title value")
            assertTrue(saveButton().isEnabled)
            // Green is picked before saving, so the stored color must be colorKeyGreen.
            createDialog().findViewById<View>(R.id.createKeyGreenButton).performClick()
            saveButton().performClick()

            // count() grows by one on each pass: 1, 2, then 3.
            idleUntil { count() == i + 1 }
            // last() relies on getAll listing keys in insertion order.
            val saved = stored().last()
            assertEquals(listOf("$title key", "$title value", type.position), listOf(saved.name, saved.value, saved.typeId))
            assertEquals(app.getColor(R.color.colorKeyGreen), saved.color)
            assertNull(saved.parentId)
        }
        assertEquals(inputs.map { "${it.first} key" }, names())
    }

    @Test
    fun withoutFullVersionContactKeyAndSixthKeyOpenFullVersionScreen() {
        // With four keys, adding is still allowed, but choosing the Contact type opens the
        // full-version screen without the full version.
        start(*(1L..4L).map { key(it, "Key $it") }.toTypedArray())
        click(R.id.myKeysAddButton)
        chooseType("Contact")
        assertEquals(1, fullVersionScreens())
        // No create dialog opens for that type.
        assertNull(find(CreateKeyDialogFragment::class.java))

        insert(key(5, "Key 5"))
        idleUntil { count() == 5 }
        // Keeps the latest dialog so the check below can show that the add button opened no new
        // sheet.
        val sheet = ShadowDialog.getLatestDialog()
        click(R.id.myKeysAddButton)
        // With five keys, the add button goes straight to the full-version screen, which makes a
        // second one.
        assertEquals(2, fullVersionScreens())
        assertSame(sheet, ShadowDialog.getLatestDialog())
    }

    @Test
    fun editKeyPrefillsDialogAndUpdatesSameKey() {
        start(key(7, "Old"))
        click("Old", R.id.keyEditButton)
        // Editing fills the dialog from the key, so Save is enabled at once.
        assertEquals("Old", createDialog().findViewById<EditText>(R.id.createKeyLabelInput).text.toString())
        assertEquals("Old text", createDialog().findViewById<EditText>(R.id.createKeyPhraseInput).text.toString())
        assertTrue(saveButton().isEnabled)
        input(R.id.createKeyLabelInput, "New")
        saveButton().performClick()

        idleUntil { names() == listOf("New") }
        // Only the label changed. Id 7, the value, blue, the type and the missing parent are kept,
        // and no second row exists.
        assertEquals(listOf(KeyDto(7, "New", "Old text", blue, CUSTOM.position, null)), stored())
    }

    @Test
    fun deleteAsksFirstAndFolderTakesItsKeys() {
        // Folder 10 holds key 11, so only Folder and Alone are listed.
        start(key(10, "Folder", FOLDER), key(11, "Inner", parentId = 10), key(12, "Alone"))
        click("Alone", R.id.keyDeleteButton)
        // The negative button cancels, so all three rows stay.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { true }
        assertEquals(3, stored().size)

        click("Alone", R.id.keyDeleteButton)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { names() == listOf("Folder") }
        // Deleting the folder also removes key 11, which leaves the table empty and the empty
        // state shown.
        click("Folder", R.id.keyDeleteButton)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { stored().isEmpty() && myKeys().findViewById<View>(R.id.emptyState).isShown }
    }

    @Test
    fun moveKeyIntoFolderThenOpenFolderDeleteAndGoBack() {
        start(key(10, "Work", FOLDER), key(11, "Home", FOLDER), key(12, "Mail"))
        // The row of the folder Work hides its to-folder control.
        assertEquals(View.GONE, rows()[0].findViewById<View>(R.id.keyToFolderCard).visibility)
        click("Mail", R.id.keyToFolderButton)
        val dialog = alert()
        // The dialog lists the folders in list order, and clicking position 1 picks Home.
        assertEquals(listOf("Work", "Home"), (0 until dialog.listView.count).map { dialog.listView.getItemAtPosition(it) })
        dialog.listView.performItemClick(null, 1, 1)
        idleUntil { names() == listOf("Work", "Home") }
        // Mail now has parent 11 and has left the top-level list.
        assertEquals(11L, stored().single { it.id == 12L }.parentId)

        // Clicking a folder row opens FolderFragment, which lists that folder's keys and shows the
        // folder's name among its texts.
        click("Home", R.id.keyItemLayout)
        idleUntil { find(FolderFragment::class.java)?.view?.let { names(it) } == listOf("Mail") }
        val folder = view(FolderFragment::class.java)
        assertTrue("Home" in folder.texts())
        click("Mail", R.id.keyDeleteButton, folder)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting inside the folder removes the row and leaves both folders in place.
        idleUntil { stored().map { it.id } == listOf(10L, 11L) && names(folder).isEmpty() }

        // Back closes the folder screen and returns to My keys with two items.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { find(MyKeysFragment::class.java)?.view?.isShown == true && count() == 2 }
        assertNull(find(FolderFragment::class.java))
    }

    @Test
    fun contactKeySavesNameAndLastNumberOnceContactsMayBeRead() {
        // The full version is set first, so choosing the contact type is not blocked.
        Storage(app).setFullVersion()
        // Registers the Contacts provider under the contacts authority, so the screen's queries
        // reach it.
        Robolectric.buildContentProvider(Contacts::class.java).create("com.android.contacts")
        start()
        click(R.id.myKeysEmptyButton)
        chooseType("Contact")
        val request = shadowOf(activity).lastRequestedPermission
        // Choosing Contact asks for READ_CONTACTS and starts no picker yet.
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
        assertTrue(started().none { it.action == Intent.ACTION_PICK })
        // A denial delivered this way makes the screen show the denied toast.
        answer(request.requestedPermissions, PackageManager.PERMISSION_DENIED)
        idleUntil { true }
        assertEquals(app.getString(R.string.my_keys_contacts_denied), ShadowToast.getTextOfLatestToast())

        click(R.id.myKeysEmptyButton)
        chooseType("Contact")
        // The permission is granted both in the shadow app and in the answered result, after which
        // the screen opens the picker on Contacts.CONTENT_URI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        answer(request.requestedPermissions, PackageManager.PERMISSION_GRANTED)
        idleUntil { true }
        val picker = started().first { it.action == Intent.ACTION_PICK }
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.data)

        // Returning contact 7 from the picker makes the screen query the provider for its name and
        // its numbers.
        val contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(contact))
        idleUntil { count() == 1 }
        val saved = stored().single()
        // The key gets the name Ann, the last of the two numbers (+4422) and the accent color.
        assertEquals(listOf("Ann", "+4422", KeysCategories.CONTACTS.position), listOf(saved.name, saved.value, saved.typeId))
        assertEquals(app.getColor(R.color.colorAccent), saved.color)
        // Contact keys hide the edit control.
        assertEquals(View.GONE, rows()[0].findViewById<View>(R.id.keyEditCard).visibility)
    }

    @Test
    fun createDialogAsksDateForDateKeyAndOnlyLabelForFolder() {
        start()
        click(R.id.myKeysEmptyButton)
        chooseType("Date")
        input(R.id.createKeyLabelInput, "Birthday")
        // A date key needs a date, not only a label.
        assertFalse(saveButton().isEnabled)
        createDialog().findViewById<View>(R.id.createKeyDateButton).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month is zero-based, so 0 is January, and the key stores "15/01/2024".
        picker.updateDate(2024, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        assertTrue(saveButton().isEnabled)
        saveButton().performClick()
        idleUntil { names() == listOf("Birthday") }
        assertEquals("15/01/2024", stored().single().value)

        click(R.id.myKeysAddButton)
        chooseType("Folder")
        input(R.id.createKeyLabelInput, "Work")
        // A folder needs only a label, and clearing the label disables Save again.
        assertTrue(saveButton().isEnabled)
        input(R.id.createKeyLabelInput, "")
        assertFalse(saveButton().isEnabled)
        input(R.id.createKeyLabelInput, "Work")
        saveButton().performClick()
        idleUntil { stored().size == 2 }
        val folder = stored().single { it.name == "Work" }
        // The folder is saved with an empty value, the FOLDER type and purple.
        assertEquals(listOf("", FOLDER.position, app.getColor(R.color.colorKeyPurple)), listOf(folder.value, folder.typeId, folder.color))
    }

    /** The contacts app: contact 7 is Ann with two numbers. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * A last path segment of "7" asks for the contact row itself, which gives its name and id.
         * Any other query is for numbers. It returns both of contact 7's numbers only when the
         * selection, with spaces removed, is contact_id=7; otherwise it returns an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            if (uri.pathSegments.last() == "7") {
                MatrixCursor(arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID)).apply { addRow(arrayOf("Ann", "7")) }
            } else {
                MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)).apply {
                    if (selection?.replace(" ", "") == "contact_id=7") { addRow(arrayOf("+4411")); addRow(arrayOf("+4422")) }
                }
            }
        /**
         * The remaining operations change nothing and return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
