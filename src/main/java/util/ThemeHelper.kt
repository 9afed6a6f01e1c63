package util

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Sets theme-dependent colours and icons on views from resource ids. */
object ThemeHelper {

    @JvmStatic
    fun setTextColorRes(view: TextView?, @ColorRes colorRes: Int) {
        view?.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    @JvmStatic
    fun setIconRes(view: ImageView?, @DrawableRes iconRes: Int) {
        view?.setImageResource(iconRes)
    }
}
