package com.wellaro

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * Dev tool for layout work (not a test): dumps a screen's views with their size and place, marks the
 * faults a user would meet (ZERO: a shown control, text or image of 0 px; OFF: cut by the window's or a parent's edge; COVERED: a clickable
 * view whose centre another view takes), and draws the screen into target/probe/<name>.png.
 * Use from a scratch test with @GraphicsMode(NATIVE) and @Config(qualifiers = "w360dp-h740dp-xhdpi").
 */
object ScreenProbe {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun name(v: View): String = if (v.id == View.NO_ID) "-" else try {
        v.resources.getResourceEntryName(v.id)
    } catch (e: Exception) { "#" + Integer.toHexString(v.id) }

    /** Prints the tree of [activity]'s window and draws it; returns the fault lines. */
    fun dump(activity: Activity, file: String): List<String> = dump(activity.window.decorView.rootView, file)

    fun dump(root: View, file: String): List<String> {
        idle()
        val faults = mutableListOf<String>()
        val window = Rect(0, 0, root.width, root.height)
        val d = root.resources.displayMetrics.density
        println("==== $file (${root.width}x${root.height} px, ${(root.width / d).toInt()}x${(root.height / d).toInt()} dp)")
        // faults count only in the app's own views: the window's content, a dialog's or a popup's views
        val content = root.findViewById<View>(android.R.id.content) ?: root
        fun walk(v: View, depth: Int, clip: Rect) {
            val loc = IntArray(2).also { v.getLocationInWindow(it) }
            val r = Rect(loc[0], loc[1], loc[0] + v.width, loc[1] + v.height)
            val shown = v.isShown
            val flags = mutableListOf<String>()
            if (shown && (v.width == 0 || v.height == 0) && hasContent(v)) flags += "ZERO"
            if (shown && v.width > 0 && v.height > 0 && hasContent(v) && !clip.contains(r)) flags += "OFF"
            if (shown && v.isClickable && v.width > 0 && v.height > 0) {
                val hit = hit(root, r.centerX(), r.centerY())
                if (hit != null && hit !== v && !isAncestor(v, hit) && !isAncestor(hit, v)) flags += "COVERED by ${hit.javaClass.simpleName}/${name(hit)}"
            }
            val text = (v as? TextView)?.text?.toString()?.replace("\n", "\\n")?.take(40)
            val vis = when (v.visibility) { View.VISIBLE -> ""; View.INVISIBLE -> " inv"; else -> " gone" }
            val line = "  ".repeat(depth) + "${v.javaClass.simpleName} ${name(v)}$vis " +
                "[${(r.left / d).toInt()},${(r.top / d).toInt()} ${(v.width / d).toInt()}x${(v.height / d).toInt()}dp]" +
                (if (text != null) " \"$text\"" else "") + (if (flags.isNotEmpty()) " <<${flags.joinToString()}>>" else "")
            println(line)
            if (flags.isNotEmpty() && (v === content || isAncestor(content, v))) faults += "$file: ${line.trim()}"
            if (v is ViewGroup && v.visibility == View.VISIBLE) {
                // a scrolling parent lets its children lie outside the window
                val inner = if (v.canScrollVertically(1) || v.canScrollVertically(-1) || v.canScrollHorizontally(1) ||
                    v.canScrollHorizontally(-1) || v is android.widget.ScrollView || v is androidx.core.widget.NestedScrollView ||
                    v is androidx.recyclerview.widget.RecyclerView || v is android.widget.HorizontalScrollView ||
                    v is androidx.viewpager2.widget.ViewPager2 || v is androidx.viewpager.widget.ViewPager) Rect(-100000, -100000, 100000, 100000)
                else Rect(clip).apply { if (!intersect(r)) setEmpty() }
                for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1, inner)
            }
        }
        walk(root, 0, window)
        draw(root, file)
        faults.forEach { println("FAULT $it") }
        return faults
    }

    /** A view that shows something or takes a touch: a control, a text, an image, a drawn leaf. */
    private fun hasContent(v: View) = v.isClickable || (v as? TextView)?.text?.isNotEmpty() == true ||
        (v as? android.widget.ImageView)?.drawable != null || v !is ViewGroup && v !is TextView && v.background != null

    /** The view a touch at (x, y) in window coordinates lands on: the topmost shown view there. */
    fun hit(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE) return null
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        if (x < loc[0] || y < loc[1] || x >= loc[0] + v.width || y >= loc[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
        return if (v.isClickable || v.isLongClickable || v.background != null && v !is ViewGroup || v is TextView) v else null
    }

    private fun isAncestor(a: View, b: View): Boolean {
        var p = b.parent
        while (p is View) { if (p === a) return true; p = p.parent }
        return false
    }

    /**
     * Touches [v]'s centre the way a finger does, through the window; false when the view is 0 px,
     * off the window or covered there by another view, or when nothing takes the touch.
     */
    fun tap(activity: Activity, v: View): Boolean {
        val root = activity.window.decorView
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        val hit = hit(root, loc[0] + v.width / 2, loc[1] + v.height / 2)
        if (hit == null || hit !== v && !isAncestor(v, hit) && !isAncestor(hit, v)) return false
        val x = loc[0] + v.width / 2f
        val y = loc[1] + v.height / 2f
        val now = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0)
        val ok = v.width > 0 && v.height > 0 && activity.dispatchTouchEvent(down) && activity.dispatchTouchEvent(up)
        idle()
        return ok
    }

    fun draw(root: View, file: String) {
        val bitmap = Bitmap.createBitmap(maxOf(1, root.width), maxOf(1, root.height), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/probe").mkdirs()
        FileOutputStream(File("target/probe/$file.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
