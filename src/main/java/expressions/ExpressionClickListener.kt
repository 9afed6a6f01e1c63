package expressions

import android.view.View
import app.panel.Panel
import co.quavinia.fleksy.core.expression.ExpressionPanel

/** The click on a panel's icon in the expression panel (kind 0): shows that panel's tab. */
class ExpressionClickListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ExpressionPanel).showTab(extra as Panel)
        }
    }
}
