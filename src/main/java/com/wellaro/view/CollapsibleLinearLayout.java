/*
 * Horizontal LinearLayout whose children, while collapsed, are measured and drawn stacked, so that
 * each visible child after the first adds only collapsedDistance to the width. Expanded, onMeasure
 * keeps LinearLayout's result, but draw still places the children itself by translating the canvas
 * rather than using their layout positions. toggleCollapse, collapse and expand change the mode
 * and request a new layout and a redraw. addOnClickListener reports which child was clicked; while
 * collapsed, only the first child's clicks are passed on.
 */
package com.wellaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellaro.android.keyboard.R;

import java.util.ArrayList;
import java.util.List;

public class CollapsibleLinearLayout extends LinearLayout {

  /**
   * Read from attribute index 1 of the styleable array, defaulting to true.
   */
  private boolean startCollapsed = true;
  /**
   * Pixel overlap step read from attribute index 0, defaulting to 0.
   */
  private float collapsedDistance = 0;
  private boolean collapsed = true;

  /**
   * Stays null when the one-argument or four-argument constructor is used, which is why
   * addOnClickListener creates it when needed.
   */
  private List<CollapsibleLinearLayoutClickListener> clickListener;

  public interface CollapsibleLinearLayoutClickListener {
    void onClick(View view, int position);
  }

  public CollapsibleLinearLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CollapsibleLinearLayout(
      final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    final TypedArray a =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.CollapsibleLinearLayout, 0, 0);
    try {
      this.startCollapsed = a.getBoolean(1, true);
      this.collapsedDistance = a.getDimension(0, 0);
      this.collapsed = startCollapsed;
    } finally {
      a.recycle();
    }

    // A ViewGroup skips draw() by default, so without this the overridden draw would never run.
    this.setWillNotDraw(false);
    clickListener = new ArrayList<>();
  }

  /**
   * Keeps the defaults of collapsed true and a distance of 0, and leaves clickListener null.
   */
  public CollapsibleLinearLayout(Context context) {
    super(context);
  }

  public CollapsibleLinearLayout(
      final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    final TypedArray a =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.CollapsibleLinearLayout, 0, 0);
    try {
      this.startCollapsed = a.getBoolean(1, true);
      this.collapsedDistance = a.getDimension(0, 0);
      this.collapsed = startCollapsed;
    } finally {
      a.recycle();
    }
    this.setWillNotDraw(false);
  }

  /**
   * While collapsed, the measured width is the last visible child's width plus collapsedDistance
   * for each other visible child. For example, three visible children with the last 120px wide and
   * a distance of 16 give 120+16+16 = 152. Because an int += float truncates at each step, a
   * distance of 16.5 gives 136 and then 152.
   */
  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!collapsed) {
      return;
    }

    final int newHeightMeasureSpec =
        MeasureSpec.makeMeasureSpec((int) collapsedDistance, MeasureSpec.EXACTLY);
    if (getOrientation() == VERTICAL) {
      throw new RuntimeException("Vertical orientation not supported");
    }

    int maxWidth = 1073741823;
    int newWidth = 0;
    int childHeightMeasureSpec = 0;
    boolean hasAddedFirstView = false;

    // Children are stacked from the last one: the first visible one keeps its width, the rest
    // only add the collapsed distance.
    for (int i = getChildCount() - 1; i >= 0; i--) {
      if (getChildAt(i).getVisibility() != GONE) {
        if (!hasAddedFirstView) {
          // The first visible child from the end sets the width every child is later forced to and
          // the height the others are measured at.
          getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
          newWidth += getChildAt(i).getMeasuredWidth();
          childHeightMeasureSpec =
              MeasureSpec.makeMeasureSpec(getChildAt(i).getMeasuredHeight(), MeasureSpec.EXACTLY);
          maxWidth = newWidth;
          hasAddedFirstView = true;
        } else {
          getChildAt(i).measure(widthMeasureSpec, childHeightMeasureSpec);
          newWidth += collapsedDistance;
        }
      }
    }

    int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);

    // Every child, GONE ones included, is measured again at exactly the width of that chosen
    // child.
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).measure(newWidthMeasureSpec, heightMeasureSpec);
    }

    // The height comes from child 0 whatever its visibility, plus vertical padding; the width adds
    // no padding.
    setMeasuredDimension(
        newWidth,
        (getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0)
            + getPaddingTop()
            + getPaddingBottom());
  }

  /**
   * Collapsed: the canvas starts at (visible−1)×distance and steps left for each child in index
   * order. With three visible children and a distance of 16, child 0 is drawn at 32, child 1 at 16
   * and child 2 at 0, and each later child paints over the earlier ones. Expanded: drawing starts
   * from the last child and moves right by each measured width, so child 0 ends up rightmost.
   */
  @Override
  public void draw(final Canvas canvas) {
    int totalViews = 0;
    if (collapsed) {
      for (int i = 0; i < getChildCount(); i++) {
        if (getChildAt(i).getVisibility() != GONE) {
          totalViews++;
        }
      }
      int translationDistance = (int) collapsedDistance;
      canvas.translate(translationDistance * (totalViews - 1), 0);

      for (int i = 0; i < getChildCount(); i++) {
        if (getChildAt(i).getVisibility() != GONE) {
          getChildAt(i).draw(canvas);
          canvas.translate(-collapsedDistance, 0);
        }
      }
    } else {
      for (int i = getChildCount() - 1; i >= 0; i--) {
        if (getChildAt(i).getVisibility() != GONE) {
          getChildAt(i).draw(canvas);
          canvas.translate(getChildAt(i).getMeasuredWidth(), 0);
        }
      }
    }
  }

  public void toggleCollapse() {
    collapsed = !collapsed;
    // The measured width depends on the mode, so a new layout pass is needed as well as a redraw.
    requestLayout();
    invalidate();
  }

  public void collapse() {
    collapsed = true;
    requestLayout();
    invalidate();
  }

  public void expand() {
    collapsed = false;
    requestLayout();
    invalidate();
  }

  /**
   * Each call adds the listener and then replaces every current child's OnClickListener with one
   * that notifies all registered listeners; children added later get none. Children are matched by
   * id, so when several children share an id, one click while expanded reports each of their
   * positions.
   */
  public void addOnClickListener(CollapsibleLinearLayoutClickListener listener) {
    if (clickListener == null) {
      clickListener = new ArrayList<>();
    }

    clickListener.add(listener);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  if (collapsed) {
                    if (view.getId() == getChildAt(0).getId()) {
                      for (CollapsibleLinearLayoutClickListener listener : clickListener) {
                        listener.onClick(view, 0);
                      }
                    } else {
                      return;
                    }
                  } else {
                    for (int i = 0; i < getChildCount(); i++) {
                      if (view.getId() == getChildAt(i).getId()) {
                        for (CollapsibleLinearLayoutClickListener listener : clickListener) {
                          listener.onClick(view, i);
                        }
                      }
                    }
                  }
                }
              });
    }
  }
}
