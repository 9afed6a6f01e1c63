package plans;

import android.view.View;

/**
 * View binding of the plan selector (generated shape): the plan selector's root view.
 */
public final class PlanSelectorView {
  public final View root;

  private PlanSelectorView(View root) {
    this.root = root;
  }

  public View getRoot() {
    return root;
  }

  public static PlanSelectorView bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PlanSelectorView(rootView);
  }
}
