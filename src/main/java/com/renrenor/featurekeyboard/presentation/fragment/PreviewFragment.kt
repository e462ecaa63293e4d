/*
 * Shows a preview screen where the user types into one text field with on-screen buttons and keys
 * from a KeyboardViewModel shared with the parent fragment. The fixed buttons in setupViews edit
 * the field directly. The subscriptions in subscribe apply key presses and keyboard state that
 * come from the view model. The view model is lazy and reads factory, so inject must have run
 * before it is first used. Every edit replaces the whole text of previewInput rather than
 * inserting at the cursor.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.doWithTransitionOnParentView
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.ext.updateMargins
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.coreuikit.views.SimpleAppBarLayout
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel

import javax.inject.Inject

/**
 * Joins the current text and a new key value with one space, e.g. "ab" and "cd" give "ab cd".
 */
private const val KEY_VALUE_FORMAT = "%s %s"

class PreviewFragment : SimpleFragment() {

    companion object {
        fun newInstance() = PreviewFragment()
    }

    @Inject
    lateinit var factory: ViewModelFactory

    override val layoutId = R.layout.fragment_preview

    // Shared with the parent fragment
    private val viewModel: KeyboardViewModel by lazy {
        // Lazy so that factory, which only inject sets, is read on first use;
        // requireParentFragment throws if this fragment has no parent fragment.
        ViewModelProvider(requireParentFragment(), factory).get(KeyboardViewModel::class.java)
    }

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        val buttonPreview = requireView().findViewById<LinearLayout>(R.id.previewAdviceButton)
        // The bottom margin is a fixed 56 dp converted to pixels, whatever insets and padding are
        // passed in.
        buttonPreview.updateMargins(bottom = 56.toPx)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        initHeader()

        val keyboardKeysList = requireView().findViewById<RecyclerView>(R.id.keyboardKeysList)
        // A column-direction flexbox stacks the key items vertically and wraps them into further
        // columns.
        keyboardKeysList.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.COLUMN)

        // These buttons are looked up with a safe call, so a layout without one of them simply
        // gets no listener.
        requireView().findViewById<CardView>(R.id.keyboardDeleteButton)?.setOnClickListener {
            deleteChar()
        }

        requireView().findViewById<CardView>(R.id.keyboardModeButton)?.setOnClickListener {
            changeKeyboard()
        }

        requireView().findViewById<CardView>(R.id.keyboardCommaButton)?.setOnClickListener {
            addText(",")
        }

        requireView().findViewById<CardView>(R.id.keyboardSpaceButton)?.setOnClickListener {
            addText(" ")
        }

        requireView().findViewById<CardView>(R.id.keyboardDotButton)?.setOnClickListener {
            addText(".")
        }

        requireView().findViewById<CardView>(R.id.keyboardEnterButton)?.setOnClickListener {
            addText("\n")
        }

        // This lookup has no safe call, so the layout must contain folderCloseButton.
        requireView().findViewById<AppCompatImageView>(R.id.folderCloseButton).setOnClickListener {
            viewModel.onCloseFolderClicked()
        }
    }

    private fun initHeader() {
        val header = requireView().findViewById<SimpleAppBarLayout>(R.id.header)
        with(header) {
            setTitle(string(R.string.preview_title))
            setBackground(R.color.colorBackgroundSecondary)
        }
    }

    /**
     * Rebuilds the full string and sets it back, e.g. "ab" plus "," gives "ab,".
     */
    private fun addText(text: String) {
        requireView().findViewById<TextInputEditText>(R.id.previewInput)
            .setText(String.format("%s%s", requireView().findViewById<TextInputEditText>(R.id.previewInput).text.toString(), text))
    }

    private fun deleteChar() {
        val text = requireView().findViewById<TextInputEditText>(R.id.previewInput).text.toString()
        // Returning on empty text keeps the substring end index from going to -1.
        if (text.isEmpty()) return
        // Drops the last character, e.g. "abc" becomes "ab".
        requireView().findViewById<TextInputEditText>(R.id.previewInput).setText(text.substring(0, text.length - 1))
    }

    private fun changeKeyboard() {
        // Opens the system input method chooser, and does nothing if the service lookup gives
        // null.
        val imeManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imeManager?.showInputMethodPicker()
    }

    override fun subscribe() {
        // Key values from the view model get a space separator, unlike the text added by the fixed
        // buttons.
        viewModel.addKeyToInput.subscribe(this) {
            requireView().findViewById<TextInputEditText>(R.id.previewInput).setText(String.format(KEY_VALUE_FORMAT, requireView().findViewById<TextInputEditText>(R.id.previewInput).text.toString(), it))
        }
        viewModel.keyboardState.subscribe(this) { state ->
            doWithTransitionOnParentView {
                // Each new state builds a fresh adapter from state.keys instead of updating the
                // existing one.
                requireView().findViewById<RecyclerView>(R.id.keyboardKeysList).adapter = ViewTypesAdapter(state.keys)
                // The header is hidden when folderInfo is null, and the folder views below are
                // then left with their previous values.
                requireView().findViewById<LinearLayout>(R.id.folderHeaderLayout).isVisible = state.folderInfo != null
                state.folderInfo?.also { folderInfo ->
                    requireView().findViewById<AppCompatImageView>(R.id.folderIconView).setImageResource(folderInfo.type.iconId)
                    requireView().findViewById<AppCompatImageView>(R.id.folderIconView).imageTintList = ColorStateList.valueOf(folderInfo.color)
                    requireView().findViewById<TextView>(R.id.folderNameView).text = folderInfo.name
                }
            }
        }
    }

}
