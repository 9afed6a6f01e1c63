package synonyms

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.wellaro.service.topbar.synonyms.SynonymsView
import databinding.ItemSynonymBinding
import topbar.PredictionDrawables

/**
 * Gives a synonym the pressed background while it is touched; the touch is not consumed.
 */
internal class SynonymTouchListener(
    private val binding: ItemSynonymBinding,
    private val view: SynonymsView
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                binding.root.background = PredictionDrawables(v.context).tintPressedDrawable(view.theme, false)
            MotionEvent.ACTION_MOVE -> Unit
            else -> binding.root.background = null
        }
        return false
    }
}
