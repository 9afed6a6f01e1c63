/*
 * Card view that shows a pressed background while a finger is down on it and restores the default
 * background when the gesture ends. Both colors are read from resources in the constructor into
 * static fields, so every card shares the same pair.
 */
package com.wellaro.service.topbar.alert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

import com.wellaro.android.keyboard.R;

public class AlertCard extends CardView {

    /**
     * Static, so each new card overwrites the value that all existing cards use.
     */
    public static int pressedBgColor;

    public static int defaultBgColor;

    public AlertCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        defaultBgColor = context.getResources().getColor(R.color.alert_card_bg_light);
        pressedBgColor = context.getResources().getColor(R.color.tapped_bg_light);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // user taps the card
                setCardBackgroundColor(pressedBgColor);
                break;
            // Leaving the color alone here keeps the pressed shade for the whole drag.
            case MotionEvent.ACTION_MOVE: // keep the current color
                break;
            // Up, cancel and every other action restore the default color.
            default: // set default color
                setCardBackgroundColor(defaultBgColor);
                break;
        }
        // Recoloring never consumes the event; CardView still handles it for clicks.
        return super.onTouchEvent(event);
    }
}
