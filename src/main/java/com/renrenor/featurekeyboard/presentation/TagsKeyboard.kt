/*
 * Runs an input method whose keyboard lists stored keys from the local Room database as a flexbox
 * list, next to fixed buttons for delete, comma, space, dot, enter and switching input method.
 * onCreateInputView inflates the layout, connects the list and buttons, then starts loading keys.
 * Each loaded list passes through three mappers into SmallKeyItem values kept in allSmallKeys. A
 * folder key shows its inner keys under a header, the close button goes back to allSmallKeys, and
 * any other key commits its value as text. Every screen change goes through updateState.
 */
package com.renrenor.featurekeyboard.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.utils.ext.doWithTransition
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories
import com.renrenor.featurekeyboard.presentation.mapper.KeyDtoMapper
import com.renrenor.featurekeyboard.presentation.mapper.KeyItemMapper
import com.renrenor.featurekeyboard.presentation.mapper.KeyModelMapper
import com.renrenor.featurekeyboard.presentation.view.SmallKeyItem
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

class TagsKeyboard: InputMethodService() {

    /**
     * Built lazily on first use. With destructive migration, a schema version change that has no
     * migration drops and recreates the stored keys.
     */
    private val database: AppDatabase by lazy {
        Room.databaseBuilder(applicationContext, AppDatabase::class.java, "wordpad.db")
            .fallbackToDestructiveMigration()
            .build()
    }
    private var disposables = CompositeDisposable()

    private var view: LinearLayout? = null

    private var keyDtoMapper = KeyDtoMapper()
    private var keyModelMapper = KeyModelMapper()
    private var keyItemMapper = KeyItemMapper()

    private val adapter = ViewTypesAdapter()
    private var allSmallKeys: List<SmallKeyItem> = listOf()

    override fun onCreateInputView(): View {
        view = layoutInflater.inflate(R.layout.keyboard, null) as LinearLayout
        view?.apply {

            // COLUMN direction makes the flexbox fill keys down columns instead of across rows.
            findViewById<RecyclerView>(R.id.keyboardKeysList)?.layoutManager = FlexboxLayoutManager(this@TagsKeyboard, FlexDirection.COLUMN)
            findViewById<RecyclerView>(R.id.keyboardKeysList)?.adapter = adapter

            // Called after the adapter is attached, so the first loaded list has somewhere to
            // show.
            updateKeys()

            findViewById<AppCompatImageView>(R.id.folderCloseButton)?.setOnClickListener {
                // Leaves a folder by rebuilding the top-level state from the last loaded list;
                // that state has no folderInfo, so the header hides.
                updateState(KeyboardState(allSmallKeys))
            }

            findViewById<CardView>(R.id.keyboardDeleteButton)?.setOnClickListener { deleteChar() }
            findViewById<CardView>(R.id.keyboardModeButton)?.setOnClickListener { changeKeyboard() }
            findViewById<CardView>(R.id.keyboardCommaButton)?.setOnClickListener { addText(",") }
            findViewById<CardView>(R.id.keyboardSpaceButton)?.setOnClickListener { addText(" ") }
            findViewById<CardView>(R.id.keyboardDotButton)?.setOnClickListener { addText(".") }
            findViewById<CardView>(R.id.keyboardEnterButton)?.setOnClickListener { addText("\n") }
        }

        // view was just assigned a non-null cast result, so the assertion holds here.
        return view!!
    }

    override fun onDestroy() {
        disposables.clear()
        database.close()
        view = null
        super.onDestroy()
    }

    private fun addText(text: String) {
        // newCursorPosition 1 puts the cursor right after the committed text.
        currentInputConnection.commitText(text, 1)
    }

    private fun deleteChar() {
        // Removes one character before the cursor and none after it.
        currentInputConnection.deleteSurroundingText(1, 0)
    }

    private fun changeKeyboard() {
        // as? gives null when the cast fails, and then no picker is shown.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showInputMethodPicker()
    }

    private fun updateKeys() {
        // The query and mapping run on the io scheduler. Results come back on the main thread
        // because they update views. A recreated input view drops the previous view's subscription.
        disposables.clear()
        // Only the outcome of the second map is used; clicks are attached later by keyItemMapper
        // through onSmallKeyClicked.
        disposables += database.keyDao().getAll()
            .map { keyDtoMapper.map(it) }
            .map { keyModelMapper.map(it, {}, {}, {}, {}) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { keys ->
                    allSmallKeys = keyItemMapper.map(keys, this::onSmallKeyClicked)
                    updateState(KeyboardState(allSmallKeys))
                },
                {}
            )
    }

    private fun onSmallKeyClicked(smallKeyItem: SmallKeyItem) {
        // Opens a folder one level down: its innerKeys become the list and the folder itself is
        // passed as folderInfo for the header.
        if (smallKeyItem.type == KeysCategories.FOLDER) {
            updateState(KeyboardState(smallKeyItem.innerKeys, smallKeyItem))
        } else {
            addText(smallKeyItem.value)
        }
    }

    private fun updateState(state: KeyboardState) {
        // view is nullable, so calls arriving after onDestroy has cleared it change nothing.
        view?.doWithTransition {
            adapter.update(state.keys)

            // In the top-level state folderInfo is null, so the header hides, while the icon and
            // name views keep their last values until another folder is opened.
            view?.findViewById<LinearLayout>(R.id.folderHeaderLayout)?.isVisible = state.folderInfo != null
            state.folderInfo?.let {
                view?.findViewById<AppCompatImageView>(R.id.folderIconView)?.setImageResource(it.type.iconId)
                view?.findViewById<AppCompatImageView>(R.id.folderIconView)?.imageTintList = ColorStateList.valueOf(it.color)
                view?.findViewById<TextView>(R.id.folderNameView)?.text = it.name
            }
        }
    }

}
