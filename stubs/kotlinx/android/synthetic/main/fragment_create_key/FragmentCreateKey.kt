// A stand-in for the view accessors that the kotlin-android-extensions plugin generates for
// layout fragment_create_key: its served jar can't load in Maven's Kotlin compiler.
package kotlinx.android.synthetic.main.fragment_create_key

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.renrenor.featurekeyboard.R

/**
 * Each accessor here throws at once when the fragment has no view; the generated extensions
 * instead return null in that case and cache the views they find.
 */
val Fragment.createKeyHeaderView: TextView get() = view!!.findViewById(R.id.createKeyHeaderView)
val Fragment.createKeyLabelInput: EditText get() = view!!.findViewById(R.id.createKeyLabelInput)
val Fragment.createKeyPhraseInput: EditText get() = view!!.findViewById(R.id.createKeyPhraseInput)
val Fragment.createKeyHashtagInput: EditText get() = view!!.findViewById(R.id.createKeyHashtagInput)
val Fragment.createKeyLinkInput: EditText get() = view!!.findViewById(R.id.createKeyLinkInput)
val Fragment.createKeyDateButton: LinearLayout get() = view!!.findViewById(R.id.createKeyDateButton)
val Fragment.createKeyDateView: TextView get() = view!!.findViewById(R.id.createKeyDateView)
val Fragment.createKeyGreyButton: ImageView get() = view!!.findViewById(R.id.createKeyGreyButton)
val Fragment.createKeyPurpleButton: ImageView get() = view!!.findViewById(R.id.createKeyPurpleButton)
val Fragment.createKeyGreenButton: ImageView get() = view!!.findViewById(R.id.createKeyGreenButton)
val Fragment.createKeyBlueButton: ImageView get() = view!!.findViewById(R.id.createKeyBlueButton)
val Fragment.createKeyRedButton: ImageView get() = view!!.findViewById(R.id.createKeyRedButton)
val Fragment.createKeyYellowButton: ImageView get() = view!!.findViewById(R.id.createKeyYellowButton)
val Fragment.createKeySaveButton: MaterialButton get() = view!!.findViewById(R.id.createKeySaveButton)
