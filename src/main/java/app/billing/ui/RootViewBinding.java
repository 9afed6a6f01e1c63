/*
 * Inflates the layout_setup_current_ime layout and exposes its root view and its
 * switch-input-method button.
 */
package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellaro.android.keyboard.R;

public final class RootViewBinding {

    public final ViewGroup root;

    /** The setup's current-keyboard step: its switch button (layout_setup_current_ime). */
    public View btnSwitchInputMethod;

    public RootViewBinding(ViewGroup root, View layoutFull, View layoutOneTime, View layoutStarter, View layoutStriped) {
        this.root = root;
    }

    public static RootViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters; the view
        // is added by hand below only when attachToParent is true, and in that case parent must
        // not be null.
        View root = inflater.inflate(R.layout.layout_setup_current_ime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RootViewBinding binding = new RootViewBinding((ViewGroup) root, null, null, null, null);
        binding.btnSwitchInputMethod = root.findViewById(R.id.btn_switch_input_method);
        return binding;
    }
}
