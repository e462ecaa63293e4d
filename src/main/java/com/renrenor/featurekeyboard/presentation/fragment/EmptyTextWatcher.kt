package com.renrenor.featurekeyboard.presentation.fragment

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing; subclasses override only what they need.
 */
open class EmptyTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = Unit
}
