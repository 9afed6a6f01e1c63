/*
 * A LinearLayout base class that injects itself during construction. Both constructors call
 * generatedComponent. That method creates a ViewComponentManager on first use, then returns the
 * component it supplies, which is cast to LayoutInjector and given this instance cast to
 * ThemeKeyboardLayout. Subclasses must therefore be ThemeKeyboardLayout.
 */
package app.keyboard.theme2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wellaro.android.keyboard.view.ThemeKeyboardLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import inject.GeneratedComponentManager;

public abstract class BaseKeyboardLayout extends LinearLayout implements GeneratedComponentManager {

    /**
     * Created on the first generatedComponent call and reused afterwards.
     */
    public ViewComponentManager componentManager;
    /**
     * This guard keeps inject from running twice on one instance.
     */
    public boolean injected;

    public BaseKeyboardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inject only once per instance.
        if (!injected) {
            injected = true;
            ((LayoutInjector) BaseKeyboardLayout.this.generatedComponent()).inject((ThemeKeyboardLayout) BaseKeyboardLayout.this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    public BaseKeyboardLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (!injected) {
            injected = true;
            ((LayoutInjector) BaseKeyboardLayout.this.generatedComponent()).inject((ThemeKeyboardLayout) BaseKeyboardLayout.this);
        }
    }
}
