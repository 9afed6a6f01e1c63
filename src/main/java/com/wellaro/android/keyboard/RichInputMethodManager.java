package com.wellaro.android.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

/**
 * The legacy keyboard's view of the system input methods; init(Context) must run before
 * getInstance().
 */
public final class RichInputMethodManager {
    private static final RichInputMethodManager sInstance = new RichInputMethodManager();
    private static final String SUBTYPE_MODE_VOICE = "voice";

    private InputMethodManager mImm;

    private RichInputMethodManager() {
    }

    public static void init(Context context) {
        sInstance.mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static RichInputMethodManager getInstance() {
        if (sInstance.mImm == null) {
            throw new RuntimeException("RichInputMethodManager is used before initialization");
        }
        return sInstance;
    }

    /** Whether an enabled input method offers a voice subtype. */
    public boolean isGoogleVoiceInputAvailable() {
        for (InputMethodInfo imi : mImm.getEnabledInputMethodList()) {
            for (InputMethodSubtype subtype : mImm.getEnabledInputMethodSubtypeList(imi, true)) {
                if (SUBTYPE_MODE_VOICE.equals(subtype.getMode())) return true;
            }
        }
        return false;
    }

    /** The subtypes are read from the system on each call: nothing is cached to refresh. */
    public void refreshSubtypeCaches() {
    }
}
