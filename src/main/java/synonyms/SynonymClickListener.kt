package synonyms

import android.view.View
import com.wellaro.service.topbar.synonyms.SynonymsView
import spell.SpellReplacement

/**
 * A tap on a synonym reports the replacement, the adapter's composition state and its position.
 */
internal class SynonymClickListener(
    private val view: SynonymsView,
    private val replacement: SpellReplacement,
    private val adapter: SynonymsView.SynonymsAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.listener?.onSynonymTapped(replacement, adapter.state, position)
    }
}
