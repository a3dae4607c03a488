// Stands in for the Kotlin Android Extensions compiler plugin's synthetic properties for
// R.layout.fragment_push_notifications (the plugin is gone from current Kotlin): one View
// extension per id the code reads, looked up with findViewById as the plugin's output does.
package kotlinx.android.synthetic.main.fragment_push_notifications.view

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.galmevio.shifu.R

val View.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)

val View.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
