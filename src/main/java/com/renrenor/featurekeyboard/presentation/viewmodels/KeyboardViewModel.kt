/*
 * Drives the key keyboard screen. A database subscription started in init rebuilds the whole key
 * snapshot on every table change. Each rebuild refreshes the full key list, the filter visibility,
 * the open folder's keys and the compact keyboard state. User actions either write through the key
 * DAO on the io scheduler, leaving the subscription to deliver the result, or fire action LiveData
 * that the view turns into dialogs and screens. Click callbacks are bound into each mapped item,
 * so items call back into this view model.
 */
package com.renrenor.featurekeyboard.presentation.viewmodels

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.base.ViewType
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.coreuikit.viewmodels.livedata.SimpleAction
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories
import com.renrenor.featurekeyboard.presentation.mapper.KeyDtoMapper
import com.renrenor.featurekeyboard.presentation.mapper.KeyItemMapper
import com.renrenor.featurekeyboard.presentation.mapper.KeyModelMapper
import com.renrenor.featurekeyboard.presentation.view.KeyItem
import com.renrenor.featurekeyboard.presentation.view.SmallKeyItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Writes keep no local copy: a save, update or delete only shows up in the UI once the DAO's
 * change stream emits again.
 */
internal class KeyboardViewModel @Inject constructor(
    private val database: AppDatabase,
    private val keyDtoMapper: KeyDtoMapper,
    private val keyModelMapper: KeyModelMapper,
    private val keyItemMapper: KeyItemMapper,
    private val storage: Storage
) : SimpleRxViewModel() {

    private val _keysLiveData by lazy { MutableLiveData<List<ViewType>>() }
    private val _keyboardStateLiveData by lazy { MutableLiveData<KeyboardState>() }
    private val _isFiltersVisibleLiveData by lazy { MutableLiveData<Boolean>() }
    private val _currentFolderKeysLiveData by lazy { MutableLiveData<List<ViewType>>() }
    private val _currentFolderNameLiveData by lazy { MutableLiveData<String>() }
    /**
     * Action streams carry what the opened dialog or screen needs, such as the key to delete or
     * the key being edited.
     */
    private val _openFolderScreenAction by lazy { ActionLiveData<SimpleAction>() }
    private val _openSelectKeyTypeDialogAction by lazy { ActionLiveData<SimpleAction>() }
    private val _openSelectContactDialogAction by lazy { ActionLiveData<SimpleAction>() }
    private val _openConfirmDeleteDialogAction by lazy { ActionLiveData<KeyItem>() }
    /**
     * First is the id of the key to move, second is the folder list offered as targets.
     */
    private val _openSelectFolderDialogAction by lazy { ActionLiveData<Pair<Long, List<KeyItem>>>() }
    /**
     * A null key means a new key of that category is created; a non-null key means that key is
     * edited.
     */
    private val _openCreateKeyDialogAction by lazy { ActionLiveData<Pair<KeysCategories, KeyItem?>>() }
    private val _openFullVersionPurchaseScreenAction by lazy { ActionLiveData<SimpleAction>() }
    private val _addKeyToInputAction by lazy { ActionLiveData<String>() }

    /**
     * Latest mapped snapshot from the database; it stays empty until the first emission, so
     * filtering does nothing before then.
     */
    private var allKeyList = emptyList<KeyItem>()

    /** The folder whose screen was opened last; its keys refresh with every change. */
    private var currentFolderId: Long? = null

    val keys: LiveData<List<ViewType>> get() = _keysLiveData
    val keyboardState: LiveData<KeyboardState> get() = _keyboardStateLiveData
    val isFiltersVisible: LiveData<Boolean> get() = _isFiltersVisibleLiveData
    val currentFolderKeys: LiveData<List<ViewType>> get() = _currentFolderKeysLiveData
    val currentFolderName: LiveData<String> get() = _currentFolderNameLiveData
    val openFolderScreen: LiveData<SimpleAction> get() = _openFolderScreenAction
    val openSelectKeyTypeDialog: LiveData<SimpleAction> get() = _openSelectKeyTypeDialogAction
    val openSelectContactDialog: LiveData<SimpleAction> get() = _openSelectContactDialogAction
    val openConfirmDeleteDialog: LiveData<KeyItem> get() = _openConfirmDeleteDialogAction
    val openSelectFolderDialog: LiveData<Pair<Long, List<KeyItem>>> get() = _openSelectFolderDialogAction
    val openCreateKeyDialog: LiveData<Pair<KeysCategories, KeyItem?>> get() = _openCreateKeyDialogAction
    val openFullVersionPurchaseScreen: LiveData<SimpleAction> get() = _openFullVersionPurchaseScreenAction
    val addKeyToInput: LiveData<String> get() = _addKeyToInputAction

    /**
     * Recomputed from the current snapshot on every read, so the folder dialog always lists the
     * folders of the latest emission.
     */
    private val folders: List<KeyItem>
        get() = allKeyList.filter { it.type == KeysCategories.FOLDER }

    init {
        // Mapping from DTOs runs on the io scheduler; the snapshot and all LiveData are then
        // updated on the main thread.
        disposables += database
            .keyDao()
            .subscribeOnChanges()
            .map(keyDtoMapper::map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items ->
                allKeyList = keyModelMapper.map(
                    keys = items,
                    onFolderClickListener = this::onFolderClicked,
                    onDeleteClickListener = this::onDeleteClicked,
                    onEditClicked = this::onEditClicked,
                    onAddToFolderClickListener = this::onAddToFolderClicked
                )

                // Filters are shown only while at least one key exists.
                _isFiltersVisibleLiveData.value = allKeyList.isNotEmpty()

                // Resets the visible list to all keys, so an active filter is dropped after every
                // database change.
                updateKeyList(allKeyList)
                // Refreshes the open folder screen; if that folder no longer exists, find returns
                // null and the screen gets an empty list.
                currentFolderId?.let { id ->
                    _currentFolderKeysLiveData.value = allKeyList.find { it.id == id }?.innerKeys.orEmpty()
                }

                // Rebuilding the compact keyboard from the top-level snapshot also leaves any
                // folder opened through onSmallKeyClicked.
                _keyboardStateLiveData.value = KeyboardState(
                    keys = keyItemMapper.map(
                        list = allKeyList,
                        onClickListener = ::onSmallKeyClicked
                    )
                )
            }
    }

    fun onFilterClicked(filter: KeysCategories) {
        if (allKeyList.isEmpty()) return

        // For example, FOLDER keeps only folder items, while ALL passes the snapshot unchanged.
        val keys = when (filter) {
            KeysCategories.ALL -> allKeyList
            else -> allKeyList.filter { it.type == filter }
        }

        updateKeyList(keys)
    }

    fun onAddKeyClicked() {
        // without the full version at most 5 keys can be added
        if (storage.isFullVersion() || allKeyList.size < 5) {
            _openSelectKeyTypeDialogAction.value = SimpleAction()
        } else {
            _openFullVersionPurchaseScreenAction.value = SimpleAction()
        }
    }

    fun onKeyTypeClicked(type: KeysCategories) {
        // Contacts need the full version; every other type goes straight to the create dialog with
        // no existing key.
        if (type == KeysCategories.CONTACTS && storage.isFullVersion()) {
            _openSelectContactDialogAction.value = SimpleAction()
        } else if (type == KeysCategories.CONTACTS && !storage.isFullVersion()) {
            _openFullVersionPurchaseScreenAction.value = SimpleAction()
        } else {
            _openCreateKeyDialogAction.value = type to null
        }
    }

    /**
     * Only inserts; the new key reaches the lists when the change stream emits.
     */
    fun onSaveButtonClicked(key: KeyModel) {
        disposables += database
            .keyDao()
            .insert(keyDtoMapper.map(key))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    /**
     * Only name, value and color are written; the key's type and folder stay as stored.
     */
    fun onUpdateButtonClicked(key: KeyModel) {
        disposables += database
            .keyDao()
            .update(
                id = key.id,
                name = key.name,
                value = key.value,
                color = key.color
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    /**
     * Single place that sets the visible list, used by both the subscription and the filters.
     */
    private fun updateKeyList(keys: List<KeyItem>) {
        _keysLiveData.value = keys
    }

    private fun onFolderClicked(item: KeyItem) {
        // Stored so that later emissions keep this folder's screen in sync.
        currentFolderId = item.id
        _currentFolderKeysLiveData.value = item.innerKeys
        _currentFolderNameLiveData.value = item.name
        _openFolderScreenAction.value = SimpleAction()
    }

    private fun onDeleteClicked(item: KeyItem) {
        _openConfirmDeleteDialogAction.value = item
    }

    private fun onEditClicked(item: KeyItem) {
        _openCreateKeyDialogAction.value = item.type to item
    }

    fun onDeleteConfirmed(item: KeyItem) {
        deleteKey(item.id)
        // Each inner key is deleted by its own DAO call: a folder holding 3 keys issues 4 deletes
        // in total.
        item.innerKeys.forEach { deleteKey(it.id) }
    }

    /**
     * Clears every key at once; the subscription then emits an empty snapshot, which hides the
     * filters.
     */
    fun onAllDeleteConfirmed() {
        disposables += database
            .keyDao()
            .dropTable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    private fun deleteKey(id: Long) {
        disposables += database
            .keyDao()
            .delete(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    fun onContactSelected(contentResolver: ContentResolver, contactData: Uri, color: Int) {
        // The picked contact's first row gives the display name and the id used to look up its
        // phone rows.
        val cursor: Cursor = contentResolver.query(contactData, null, null, null, null)!!

        if (cursor.moveToFirst()) {
            val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))

            // Phone rows are filtered by the contact id read above.
            val phones = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                null,
                null
            )

            var phoneNumber = ""

            // the last phone number of the contact is kept
            while (phones?.moveToNext()!!) {
                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
            }

            // The key is saved whenever the contact row exists, whether or not a phone row was
            // found.
            onSaveButtonClicked(
                key = KeyModel(
                    name = name,
                    value = phoneNumber,
                    type = KeysCategories.CONTACTS,
                    color = color
                )
            )

            // The phone cursor is closed only in this branch, after the save has been queued.
            phones.close()
        }

        // Closed whether or not the contact row existed.
        cursor.close()
    }

    private fun onAddToFolderClicked(item: KeyItem) {
        // The key id travels with the folder list, so the dialog can hand both back to
        // onFolderSelected.
        _openSelectFolderDialogAction.value = item.id to folders
    }

    fun onFolderSelected(keyId: Long, folderId: Long) {
        // This two-argument update moves the key into the chosen folder; the change stream then
        // rebuilds the lists.
        disposables += database
            .keyDao()
            .update(keyId, folderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    private fun onSmallKeyClicked(item: SmallKeyItem) {
        // Tapping a folder swaps the compact keyboard to its inner keys, with folderInfo marking
        // which folder is open; other keys send their value to the input.
        if (item.type == KeysCategories.FOLDER) {
            _keyboardStateLiveData.value = KeyboardState(
                keys = item.innerKeys,
                folderInfo = item
            )
        } else {
            _addKeyToInputAction.value = item.value
        }
    }

    /**
     * Returns to the top level by remapping the current snapshot with fresh click listeners.
     */
    fun onCloseFolderClicked() {
        _keyboardStateLiveData.value = KeyboardState(
            keys = keyItemMapper.map(
                list = allKeyList,
                onClickListener = ::onSmallKeyClicked
            )
        )
    }
}
