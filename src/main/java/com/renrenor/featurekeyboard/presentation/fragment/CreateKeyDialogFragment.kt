/*
 * Provides a bottom-sheet dialog for creating or editing one keyboard key: a label, a value that
 * depends on the key's category, and one of six colour swatches. newInstance stores the category
 * position and an optional existing KeyItem in the arguments. setupViews reads them back, shows
 * only the value input that fits the category, and then either preselects purple or fills the
 * fields from the item. Text edits, a picked date and colour clicks all go through validateValues,
 * which enables Save only when the label, the category's value and a colour are all present. Save
 * builds a KeyModel, passes it to the view model shared with the parent as a save or an update
 * depending on the mode, and then dismisses the dialog.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.renrenor.coreuikit.fragments.SimpleBottomSheetDialogFragment
import com.renrenor.coreuikit.utils.ext.makeGone
import com.renrenor.coreuikit.utils.ext.makeVisible
import com.renrenor.coreuikit.utils.ext.parseTo
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent
import com.renrenor.featurekeyboard.presentation.view.KeyItem
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyModel
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_create_key.*

private const val DATE_FORMAT = "dd/MM/yyyy"

/**
 * Scale applied to the chosen colour swatch; deselect returns every swatch to 1f, so at most one
 * swatch appears enlarged.
 */
private const val SELECTED_COLOR_SCALE = 1.3f

class CreateKeyDialogFragment : SimpleBottomSheetDialogFragment() {

    companion object {
        private const val KEY_TYPE_KEY = "KEY_TYPE_KEY"
        private const val KEY_DATA_KEY = "KEY_DATA_KEY"

        /**
         * A null data starts create mode and a non-null item starts edit mode; setupViews sets
         * isCreatingMode from that same null check.
         */
        fun newInstance(type: KeysCategories, data: KeyItem?): CreateKeyDialogFragment {
            val args = bundleOf(
                KEY_TYPE_KEY to type.position,
                KEY_DATA_KEY to data,
            )

            return CreateKeyDialogFragment().apply {
                arguments = args
            }
        }
    }

    @Inject
    lateinit var factory: ViewModelFactory

    override val layoutId = R.layout.fragment_create_key
    override val needWrapContent = true

    /* View model is shared with the parent fragment */
    private val viewModel by lazy {
        // The lazy block first runs on Save, after inject has set factory; requireParentFragment
        // throws if the dialog has no parent fragment.
        ViewModelProvider(requireParentFragment(), factory).get(KeyboardViewModel::class.java)
    }
    private lateinit var type: KeysCategories

    /**
     * Stays 0 in create mode; edit mode copies data.id so the update targets the existing key.
     */
    private var keyId: Long = 0
    private var isCreatingMode: Boolean = true
    /**
     * Remains null until a swatch is selected; validateValues keeps Save disabled while it is
     * null.
     */
    private var selectedColor: Int? = null

    /**
     * A single watcher is shared by the four text inputs, and clearViews detaches it from each of
     * them.
     */
    private val inputsListener = object : EmptyTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            validateValues()
        }
    }

    /**
     * Holds the last picked date, so the picker reopens at it; before any pick it holds the
     * current date.
     */
    private val calendar = Calendar.getInstance()
    private val dateListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        // DatePicker and Calendar both number months from zero, so month is passed through
        // unchanged.
        calendar.set(Calendar.DATE, dayOfMonth)

        createKeyDateView?.apply {
            text = calendar.time.parseTo(DATE_FORMAT)
        }

        // The date view has no text watcher, so the Save state must be checked here after the date
        // text changes.
        validateValues()
    }

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    override fun clearViews() {
        createKeyLabelInput.removeTextChangedListener(inputsListener)
        createKeyPhraseInput.removeTextChangedListener(inputsListener)
        createKeyHashtagInput.removeTextChangedListener(inputsListener)
        createKeyLinkInput.removeTextChangedListener(inputsListener)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // arguments?.getInt is null when there are no arguments, and getType(null) or an unknown
        // position gives CUSTOM.
        type = KeysCategories.getType(arguments?.getInt(KEY_TYPE_KEY)) ?: KeysCategories.CUSTOM
        val data = arguments?.getSerializable(KEY_DATA_KEY) as? KeyItem
        isCreatingMode = data == null

        createKeyHeaderView.text = string(type.nameId)
        createKeySaveButton.text = string(
            if (isCreatingMode) {
                type.buttonTextId
            } else {
                type.buttonTextIdForEdit
            }
        )
        // Save starts disabled, and only validateValues turns it on.
        createKeySaveButton.isEnabled = false

        createKeyPhraseInput.makeGone()
        createKeyDateButton.makeGone()
        createKeyHashtagInput.makeGone()
        createKeyLinkInput.makeGone()

        // Categories outside these four show no value input, and validateValues counts their value
        // as present.
        when (type) {
            KeysCategories.CUSTOM -> createKeyPhraseInput.makeVisible()
            KeysCategories.DATE -> createKeyDateButton.makeVisible()
            KeysCategories.HASHTAGS -> createKeyHashtagInput.makeVisible()
            KeysCategories.LINKS -> createKeyLinkInput.makeVisible()
            else -> Unit
        }

        // Listeners are attached before the performClick and setText calls below so that those
        // calls run validateValues; in edit mode a filled item enables Save at once.
        setupListeners()

        if (data == null) {
            // The click goes through the swatch listener, so resetColorsState sets selectedColor;
            // Save stays off because the label is still empty.
            createKeyPurpleButton.performClick() // Select default color
        } else {
            keyId = data.id

            val color = data.color
            // The saved colour is matched against each swatch's default tint; if none matches, no
            // swatch is scaled and selectedColor stays null until the user picks one.
            when {
                color == createKeyGreyButton.imageTintList?.defaultColor
                -> resetColorsState(createKeyGreyButton)
                color == createKeyPurpleButton.imageTintList?.defaultColor
                -> resetColorsState(createKeyPurpleButton)
                color == createKeyGreenButton.imageTintList?.defaultColor
                -> resetColorsState(createKeyGreenButton)
                color == createKeyBlueButton.imageTintList?.defaultColor
                -> resetColorsState(createKeyBlueButton)
                color == createKeyRedButton.imageTintList?.defaultColor
                -> resetColorsState(createKeyRedButton)
                color == createKeyYellowButton.imageTintList?.defaultColor
                -> resetColorsState(createKeyYellowButton)
            }

            createKeyLabelInput.setText(data.name)

            // The value is written into every input, but only the one for the current category is
            // validated and saved. The calendar is not parsed from this text, so the picker still
            // opens at the current date.
            val value = data.value
            createKeyPhraseInput.setText(value)
            createKeyDateView.text = value
            createKeyHashtagInput?.setText(value)
            createKeyLinkInput.setText(value)
        }
    }

    private fun setupListeners() {
        /* Inputs listeners */
        createKeyLabelInput.addTextChangedListener(inputsListener)
        createKeyPhraseInput.addTextChangedListener(inputsListener)
        createKeyHashtagInput.addTextChangedListener(inputsListener)
        createKeyLinkInput.addTextChangedListener(inputsListener)

        /* When click Done button on keyboard */
        createKeyLabelInput.setOnDoneClickListener()
        createKeyLinkInput.setOnDoneClickListener()

        /* Date button listener */
        createKeyDateButton.setOnClickListener {
            openDatePickerDialog()
        }

        /* Save button listener */
        createKeySaveButton.setOnClickListener {
            onSaveButtonClicked(type)
        }

        /* Color selection buttons */
        createKeyGreyButton.setOnClickListener { resetColorsState(createKeyGreyButton) }
        createKeyPurpleButton.setOnClickListener { resetColorsState(createKeyPurpleButton) }
        createKeyGreenButton.setOnClickListener { resetColorsState(createKeyGreenButton) }
        createKeyBlueButton.setOnClickListener { resetColorsState(createKeyBlueButton) }
        createKeyRedButton.setOnClickListener { resetColorsState(createKeyRedButton) }
        createKeyYellowButton.setOnClickListener { resetColorsState(createKeyYellowButton) }
    }

    /**
     * Returning false leaves the action unconsumed, so the default editor handling still runs
     * after focus is cleared.
     */
    private fun EditText.setOnDoneClickListener() {
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clearFocus()
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Works like a radio group: all six swatches are reset, then the chosen one is enlarged, and
     * its default tint becomes the selected colour, or null if it has no tint list.
     */
    private fun resetColorsState(newSelectedColor: ImageView) {
        createKeyGreyButton.deselect()
        createKeyPurpleButton.deselect()
        createKeyGreenButton.deselect()
        createKeyBlueButton.deselect()
        createKeyRedButton.deselect()
        createKeyYellowButton.deselect()

        newSelectedColor.select()
        selectedColor = newSelectedColor.imageTintList?.defaultColor

        validateValues()
    }

    private fun View.select() {
        scaleX = SELECTED_COLOR_SCALE
        scaleY = SELECTED_COLOR_SCALE
    }

    private fun View.deselect() {
        scaleX = 1f
        scaleY = 1f
    }

    private fun openDatePickerDialog() {
        DatePickerDialog(
            requireContext(),
            dateListener,
            // set DatePickerDialog to point to the calendar's date when it loads
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DATE]
        ).show()
    }

    /**
     * Example: for type LINKS with label "Home" and an empty link input, valueNotEmpty is false,
     * so Save stays disabled.
     */
    private fun validateValues() {
        var valueNotEmpty = false

        val isLabelExists = (createKeyLabelInput.text?.length ?: 0) > 0

        when (type) {
            KeysCategories.CUSTOM -> {
                valueNotEmpty = (createKeyPhraseInput.text?.length ?: 0) > 0
            }
            KeysCategories.DATE -> {
                valueNotEmpty = (createKeyDateView.text?.length ?: 0) > 0
            }
            KeysCategories.HASHTAGS -> {
                valueNotEmpty = (createKeyHashtagInput.text?.length ?: 0) > 0
            }
            KeysCategories.LINKS -> {
                valueNotEmpty = (createKeyLinkInput.text?.length ?: 0) > 0
            }
            else -> {
                valueNotEmpty = true
            }
        }

        val isColorSelected = selectedColor != null

        createKeySaveButton.isEnabled = isLabelExists && valueNotEmpty && isColorSelected
    }

    private fun onSaveButtonClicked(type: KeysCategories) {
        // The text is taken from the input that matches the category; other categories save an
        // empty value.
        val value = when (type) {
            KeysCategories.CUSTOM -> createKeyPhraseInput.text
            KeysCategories.DATE -> createKeyDateView.text
            KeysCategories.HASHTAGS -> createKeyHashtagInput.text
            KeysCategories.LINKS -> createKeyLinkInput.text
            else -> ""
        }.toString()

        val data = KeyModel(
            id = keyId,
            name = createKeyLabelInput.text.toString(),
            value = value,
            color = selectedColor!!,
            type = type,
        )

        // The mode is fixed in setupViews; an update reuses keyId, while a save sends the default
        // 0.
        if (isCreatingMode) {
            viewModel.onSaveButtonClicked(data)
        } else {
            viewModel.onUpdateButtonClicked(data)
        }

        // The dialog closes right after handing the model to the shared view model, so the parent
        // observes the result.
        dismiss()
    }
}
