package app.util

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Small view helpers taking resource ids.
 */
object ViewUtils {
    @JvmStatic
    fun layoutInflater(view: View): LayoutInflater = LayoutInflater.from(view.context)

    @JvmStatic
    fun setImageResource(view: ImageView, resId: Int) = view.setImageResource(resId)

    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)

    @JvmStatic
    fun setTextColorResource(view: TextView, resId: Int) = view.setTextColor(ContextCompat.getColor(view.context, resId))
}

fun layoutInflater(view: View): LayoutInflater = LayoutInflater.from(view.context)

fun TextView.setTextColorRes(resId: Int) = setTextColor(ContextCompat.getColor(context, resId))
