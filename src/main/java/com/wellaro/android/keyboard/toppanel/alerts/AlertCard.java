/*
 * Draws an alert card narrower than the width its parent offers, tinted while a finger is down on
 * it. The constructor loads the right-side margin and two colors from resources, choosing dark or
 * light colors from the current settings, and onMeasure and onTouchEvent read them back.
 */
package com.wellaro.android.keyboard.toppanel.alerts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.Settings;

public class AlertCard extends CardView {

    /**
     * The color and margin fields are static, so every card shares them and each construction
     * overwrites them with the theme in force at that moment.
     */
    private static int TAPPED_BG_COLOR;

    private static int DEFAULT_BG_COLOR;

    private static float TOP_CARD_RIGHT_MARGIN = 0;

    public AlertCard(Context context) {
        this(context, null);
    }

    public AlertCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TOP_CARD_RIGHT_MARGIN = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
            DEFAULT_BG_COLOR = context.getResources().getColor(R.color.alert_card_bg_dark);
            TAPPED_BG_COLOR = context.getResources().getColor(R.color.tapped_bg_dark);
        } else {
            DEFAULT_BG_COLOR = context.getResources().getColor(R.color.alert_card_bg_light);
            TAPPED_BG_COLOR = context.getResources().getColor(R.color.tapped_bg_light);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's measure mode and subtracts the margin from its size; if the margin
        // came to 4 px, an EXACTLY 300 px spec becomes EXACTLY 296 px.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                (int) (View.MeasureSpec.getSize(widthMeasureSpec) - TOP_CARD_RIGHT_MARGIN),
                View.MeasureSpec.getMode(widthMeasureSpec)
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setCardBackgroundColor(TAPPED_BG_COLOR);
                break;
            // The background color is left unchanged on ACTION_MOVE.
            case MotionEvent.ACTION_MOVE:
                break;
            // Any other action, such as up or cancel, restores the default color, so the card does
            // not stay tinted after the touch ends.
            default:
                setCardBackgroundColor(DEFAULT_BG_COLOR);
        }

        return super.onTouchEvent(event);
    }
}
