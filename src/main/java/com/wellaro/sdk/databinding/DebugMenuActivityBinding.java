/*
 * Binds the debug_menu_activity layout to typed fields. inflate creates the view tree and then
 * calls bind, which finds the settings FrameLayout under the root LinearLayout, so callers get
 * both views without looking them up.
 */
package com.wellaro.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellaro.sdk.R;

import androidx.viewbinding.ViewBindings;

public final class DebugMenuActivityBinding {
  private final LinearLayout rootView;

  public final FrameLayout settings;

  private DebugMenuActivityBinding(LinearLayout rootView,
      FrameLayout settings) {
    this.rootView = rootView;
    this.settings = settings;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DebugMenuActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DebugMenuActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes the inflated layout
    // itself the returned root, rather than the parent.
    View root = inflater.inflate(R.layout.debug_menu_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugMenuActivityBinding bind(View rootView) {
    int id;
    // The labeled block lets a missing view jump straight to the error path with its id still set,
    // so the message names the exact resource that was absent.
    missingId: {
      id = R.id.settings;
      FrameLayout settings = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with a ClassCastException.
      return new DebugMenuActivityBinding((LinearLayout) rootView, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
