package promptprefs

import android.content.Context

/** The keyboard's prompt settings handed to the rate-app prompt; built from the app context. */
class PromptPreferences(context: Context)
