// A stand-in for the view accessors that the kotlin-android-extensions plugin generates for
// layout fragment_settings: its served jar can't load in Maven's Kotlin compiler.
package kotlinx.android.synthetic.main.fragment_settings

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renrenor.coreuikit.views.SimpleAppBarLayout
import com.renrenor.featurekeyboard.R

val Fragment.header: SimpleAppBarLayout get() = view!!.findViewById(R.id.header)
val Fragment.listView: RecyclerView get() = view!!.findViewById(R.id.listView)
