package com.wellaro.android.event;

import com.wellaro.android.keyboard.settings.SettingsValues;

/**
 * The state of one input event's handling: what it started from and what it asks of the
 * keyboard afterwards (a shift state update, new suggestions, ...).
 */
public class InputTransaction {
    public final SettingsValues mSettingsValues;
    public final long mTimestamp;
    public final int mSpaceState;
    public final int mShiftState;

    private int mRequiredShiftUpdate = 0;
    private boolean mRequiresUpdateSuggestions = false;
    private boolean mDidAffectContents = false;
    private boolean mDidAutoCorrect = false;
    private boolean mDidApplySynonym = false;

    public InputTransaction(final SettingsValues settingsValues, final Event event,
                            final long timestamp, final int spaceState, final int shiftState) {
        mSettingsValues = settingsValues;
        mTimestamp = timestamp;
        mSpaceState = spaceState;
        mShiftState = shiftState;
    }

    /** Keeps the strongest update asked for. */
    public void requireShiftUpdate(final int updateType) {
        mRequiredShiftUpdate = Math.max(mRequiredShiftUpdate, updateType);
    }

    public void setRequiresUpdateSuggestions() {
        mRequiresUpdateSuggestions = true;
    }

    public void setDidAffectContents() {
        mDidAffectContents = true;
    }

    public void setDidAutoCorrect() {
        mDidAutoCorrect = true;
    }

    public boolean didAutoCorrect() {
        return mDidAutoCorrect;
    }

    public void setDidApplySynonym() {
        mDidApplySynonym = true;
    }

    public boolean didApplySynonym() {
        return mDidApplySynonym;
    }
}
