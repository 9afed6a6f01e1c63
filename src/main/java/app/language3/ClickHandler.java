package app.language3;

import android.content.DialogInterface;

import app.language4.LanguageItem;

/**
 * Dialog click listener that ignores both the dialog and which button was pressed.
 */
public final class ClickHandler implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only reads the adapter's header constant; the click has no further effect
        LanguageItem.LanguageHeader languageHeader = LanguageListAdapter.ENABLED_HEADER;
    }
}
