/*
 * Callbacks for user actions on an Alert in a list; three pass its flat position, while the
 * dictionary and ignore actions pass only the alert.
 */
package com.wellaro.softkeyboard.replacements;

import com.wellaro.icore.Alert;

public interface AlertAndFeedbackClickListener {
    void onLongClickAlert(int flatPosition);

    void onShowCard(Alert alert, int flatPosition);

    void onApplyAlert(Alert alert, int flatPosition);

    void onClickAddToDictionary(Alert alert);

    void onClickIgnoreAlert(Alert alert);
}
