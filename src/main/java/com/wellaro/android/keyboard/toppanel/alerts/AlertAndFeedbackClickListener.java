package com.wellaro.android.keyboard.toppanel.alerts;

import com.wellaro.icore.Alert;

public interface AlertAndFeedbackClickListener {
    /**
     * <p>Fires when user applies an alert.</p>
     *
     * @param alert The alert object
     * @param position position of the alert in the list of alert, at the moment of applying
     */
    void onApplyAlert(final Alert alert, int position, final AlertPlacement alertPlacement);

    /**
     * Fires when user clicks on the alert card.
     */
    void onShowCard(final Alert alert);

    /**
     * Fires when user clicks on "Dictionary" button.
     *
     * @param alert The alert object of the card
     */
    void onClickAddToDictionary(final Alert alert);

    /**
     * Fires when user clicks on "Ignore" button.
     *
     * @param alert The alert object of the card
     * @param ignoreReason IgnoreReason enum
     */
    void onClickIgnoreAlert(final Alert alert, IgnoreReason ignoreReason);

    /**
     * Fires when user long clicks an alert.
     *
     * @param alertPosition The alert position on which user has clicked.
     */
    void onLongClickAlert(int alertPosition);


    /**
     * Tells the listener which UI path led to the ignore. The long-press menu always passes
     * LONG_CLICK_OPTION_MENU.
     */
    enum IgnoreReason {
        USER_SWIPE_TO_DISMISS,
        LONG_CLICK_OPTION_MENU,
        BIG_CARD,
    }

    /**
     * Where the applied alert was shown. It is passed with onApplyAlert, alongside the list
     * position.
     */
    enum AlertPlacement {
        INLINE,
        REVISION,
    }
}
