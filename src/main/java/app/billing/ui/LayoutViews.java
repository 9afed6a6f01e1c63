/*
 * Groups the views of one screen under shared field names, so callers can use either of two
 * layouts through one type. Each constructor fills the same five fields: one from a
 * ConstraintLayout root with tabs, a plan selector and a pager, the other from a ScrollView root
 * with an image, a list and a title text.
 */
package app.billing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import plans.PlanSelectorView;

public final class LayoutViews {
  public final View container;
  public final Button actionButton;
  public final View titleView;
  /**
   * Typed as Object because it holds a PlanSelectorView or a RecyclerView, depending on which
   * constructor ran; callers must cast it.
   */
  public final Object contentView;
  public final ViewGroup root;

  public LayoutViews(ConstraintLayout root2, TabLayout container, Button actionButton, PlanSelectorView contentView, ViewPager2 titleView) {
    super();
    this.root = root2;
    this.container = container;
    this.actionButton = actionButton;
    this.contentView = contentView;
    this.titleView = titleView;
  }

  public LayoutViews(ScrollView root, AppCompatImageView container, RecyclerView contentView, Button actionButton, AppCompatTextView titleView) {
    super();
    this.root = root;
    this.container = container;
    this.contentView = contentView;
    this.actionButton = actionButton;
    this.titleView = titleView;
  }
}
