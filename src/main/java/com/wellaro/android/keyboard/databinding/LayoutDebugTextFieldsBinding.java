package com.wellaro.android.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.wellaro.android.keyboard.R;

/**
 * View binding of res/layout/layout_debug_text_fields.xml (generated shape): the debug screen's
 * text fields of several input types, each a place to try the keyboard on.
 */
public final class LayoutDebugTextFieldsBinding {
  private final ScrollView rootView;

  private LayoutDebugTextFieldsBinding(ScrollView rootView) {
    this.rootView = rootView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static LayoutDebugTextFieldsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_debug_text_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDebugTextFieldsBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutDebugTextFieldsBinding((ScrollView) rootView);
  }
}
