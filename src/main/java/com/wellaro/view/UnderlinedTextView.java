/*
 * TextView that paints a red line just above the bottom of its first text line and never consumes
 * touch events.
 */
package com.wellaro.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlinedTextView extends AppCompatTextView {

  /**
   * Both values are converted as dp in the constructor, so on a screen with density 3.0 the value
   * 2 becomes 6 pixels.
   */
  public static final int UNDERLINE_OFFSET_PX = 2;
  public static final int UNDERLINE_STROKE_WIDTH_PX = 2;
  private Rect mRect;
  private Paint mPaint;
  private int underlineOffset;

  public UnderlinedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mRect = new Rect();

    Resources r = getResources();
    underlineOffset =
        (int)
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, UNDERLINE_OFFSET_PX, r.getDisplayMetrics());
    int strokeWidth =
        (int)
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, UNDERLINE_STROKE_WIDTH_PX, r.getDisplayMetrics());

    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(strokeWidth);
    mPaint.setColor(Color.RED);
  }

  protected void onDraw(Canvas canvas) {
    getLineBounds(0, mRect);
    canvas.drawLine(
        mRect.left, mRect.bottom - underlineOffset, mRect.right, mRect.bottom - underlineOffset,
        mPaint);
    super.onDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false leaves every touch unhandled, so the event goes on to the parent.
    return false;
  }
}
