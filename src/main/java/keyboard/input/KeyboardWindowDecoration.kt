/*
 * Lays the keyboard service's window out edge to edge, hides the system bar backgrounds, and
 * reports navigation-bar insets to an InsetsListener. configureWindow resets state, installs
 * onApplyWindowInsets on the decor view and requests insets; each delivery is compared with
 * currentInsets, a change notifies the listener, and steady values are re-requested a bounded
 * number of times. applyTheme binds a KeyboardBackgroundBinder through the shared
 * backgroundController's connection; configureWindow unhooks and clears that binding, so
 * applyTheme must run after it for the background to stay bound.
 */
package keyboard.input

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.keyboard.theme.KeyboardBackgroundBinder
import app.tasks.ColorUtils
import co.quavinia.fleksy.core.keyboard.InputView
import co.quavinia.fleksy.core.keyboard.KeyboardInsets
import co.quavinia.fleksy.core.keyboard.KeyboardService
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R

class KeyboardWindowDecoration(
    val backgroundController: EventSubscriptions
) {

    interface InsetsListener {
        fun onInsetsChanged(insets: KeyboardInsets)
    }

    /**
     * Updated in place and passed to the listener as the same instance, so a listener holding it
     * sees later updates.
     */
    private val currentInsets = KeyboardInsets()
    private var listener: InsetsListener? = null
    /**
     * Counts consecutive unchanged deliveries; reset on any change and by configureWindow.
     */
    private var stableFrameCount = 0

    /**
     * Set by applyTheme; read only by configureWindow on versions before R.
     */
    private var lightNavigationBar = false

    var keyboardService: KeyboardService? = null

    private val window
        get() = keyboardService?.window?.window

    private fun onApplyWindowInsets(decorView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // From R the navigation-bar insets are compared ignoring visibility, so hidden bars still
        // count; if toWindowInsets() yields null the delivery is treated as changed.
        val unchanged = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.toWindowInsets()?.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars()
            )?.let {
                (currentInsets sameAs it)
            } ?: false
        } else {
            currentInsets sameAs insets
        }

        if (unchanged) {
            // While the insets stay the same, ask for them again only a limited number of times
            ++stableFrameCount
            // The count reaches 1 to 15 with a re-request each time; at 16 requests stop, so at
            // most 15 re-requests follow a change.
            if (stableFrameCount < 16) {
                ViewCompat.requestApplyInsets(decorView)
            }
        } else {
            stableFrameCount = 0
            // From R on, if toWindowInsets() yields null, currentInsets keeps its old values, yet
            // the listener is still notified.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.toWindowInsets()?.let {
                    it.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars()
                    ).let {
                        currentInsets.update(it)
                    }
                }
            } else {
                currentInsets.update(insets)
            }

            listener?.onInsetsChanged(currentInsets)

            ViewCompat.requestApplyInsets(decorView)
        }

        // System window insets are consumed so child views do not apply them again.
        return insets.consumeSystemWindowInsets()
    }

    fun configureWindow(view: InputView, insetsListener: InsetsListener) {
        stableFrameCount = 0
        currentInsets.reset()
        unhookBackground()
        // Cleared after unhooking so a later unhook finds nothing to undo.
        backgroundController.connection = null
        listener = insetsListener

        val statusBar = window?.decorView?.findViewById<View?>(android.R.id.statusBarBackground)
        val navigationBar = window?.decorView?.findViewById<View?>(android.R.id.navigationBarBackground)
        statusBar?.visibility = View.GONE
        navigationBar?.visibility = View.GONE

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                window?.setDecorFitsSystemWindows(false)

                window?.insetsController?.let {
                    it.hide(WindowInsets.Type.systemBars())
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                // Replaces every systemUiVisibility flag with either the light-navigation flag or
                // none.
                val flags = if (lightNavigationBar) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
                window?.decorView?.systemUiVisibility = flags
            }
            else -> {
                // The bottom inset falls back to currentInsets, which was just reset; the
                // navigationShadow view must exist, and gets that height only on a light
                // background.
                val bottom = window?.decorView?.let { ViewCompat.getRootWindowInsets(it) }?.systemWindowInsetBottom ?: currentInsets.bottom
                if (bottom > 0 && lightNavigationBar) {
                    view.findCachedView(R.id.navigationShadow)!!.layoutParams =
                        (view.findCachedView(R.id.navigationShadow)!!.layoutParams as ConstraintLayout.LayoutParams).apply {
                            height = bottom
                        }
                    view.findCachedView(R.id.navigationShadow)!!.visibility = View.VISIBLE
                } else {
                    view.findCachedView(R.id.navigationShadow)!!.visibility = View.GONE
                }
            }
        }

        window?.decorView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                onApplyWindowInsets(it, insets)
            }
            // Requesting insets right after installing the callback starts the comparison loop.
            ViewCompat.requestApplyInsets(it)
        }

        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    private fun unhookBackground() {
        // The attach listener is removed, and onDetached runs only if the view is still attached.
        backgroundController.connection?.let { backgroundController ->
            backgroundController.view.removeOnAttachStateChangeListener(backgroundController.attachListener)
            if (backgroundController.view.isAttachedToWindow) {
                backgroundController.onDetached()
            }
        }
    }

    fun applyTheme(view: InputView?, theme: KeyboardTheme) {
        // Updated even with no view, and takes effect only at the next configureWindow.
        lightNavigationBar = ColorUtils.isLight(theme.background)
        view?.let {
            unhookBackground()

            val backgroundController = KeyboardBackgroundBinder(view, theme)
            this.backgroundController.connection = backgroundController
            backgroundController.view.addOnAttachStateChangeListener(backgroundController.attachListener)
            // An already attached view will not fire the attach listener, so onAttached is called
            // directly.
            if (backgroundController.view.isAttachedToWindow) {
                backgroundController.onAttached()
            }
        }
    }
}
