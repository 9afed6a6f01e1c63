package keyboard.input

import android.text.InputType.TYPE_CLASS_DATETIME
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_MASK_CLASS
import android.text.InputType.TYPE_MASK_VARIATION
import android.text.InputType.TYPE_NULL
import android.text.InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
import android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
import android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
import android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
import android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
import android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT
import android.text.InputType.TYPE_TEXT_VARIATION_FILTER
import android.text.InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME
import android.text.InputType.TYPE_TEXT_VARIATION_PHONETIC
import android.text.InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
import android.text.InputType.TYPE_TEXT_VARIATION_URI
import android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_GO
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.view.inputmethod.EditorInfo.IME_ACTION_SEND
import android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION
import android.view.inputmethod.EditorInfo.IME_MASK_ACTION
import co.quavinia.fleksy.core.api.InputFlags
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import keyboard.model.CapitalizationMode
import keyboard.model.CapitalizationMode.*
import keyboard.model.CorrectionMode
import keyboard.model.CorrectionMode.*
import keyboard.model.FieldAction
import keyboard.model.PunctuationSpaceMode
import keyboard.model.PunctuationSpaceMode.*
import keyboard.model.TextFieldType
import keyboard.model.TextFieldType.*

class InputFieldAnalyzer {

    var packageName: String? = null
    var autoCorrectEnabled = true
    var numericField = false
    var allowComposing = true
    var suppressSuggestions = false
    var action: FieldAction = FieldAction.FLFieldAction_NONE
    var capitalization: CapitalizationMode = FLCapitalizationMode_CAP_SENTENCES

    // Derives field type, correction mode, action, punctuation spacing and capitalization from
    // EditorInfo. Pushes them with updateInputFlags and keeps several on this object.
    fun applyEditorInfo(attribute: EditorInfo) {
        val inputType = attribute.inputType
        // flags holds only the variation bits, while TYPE_TEXT_FLAG_* bits are tested on inputType
        // itself. For example, 0x81 (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD) gives class
        // 0x1 and variation 0x80.
        val flags = inputType and TYPE_MASK_VARIATION
        val inputClass = inputType and TYPE_MASK_CLASS
        val autoCorrectBox = KeyboardHelper.autoCorrect

        // URI and filter fields get URL correction and all others ALWAYS. Either can still become
        // OFF below.
        val correctionMode: CorrectionMode = if (inputClass == TYPE_CLASS_TEXT
                && (flags == TYPE_TEXT_VARIATION_URI || flags == TYPE_TEXT_VARIATION_FILTER)) {
            CorrectionMode.FLCorrectionMode_URL
        } else
            CorrectionMode.FLCorrectionMode_ALWAYS

        packageName = attribute.packageName
        // IME_FLAG_NO_ENTER_ACTION is kept in the mask, so a field with it set matches none of the
        // action comparisons. For example, SEND (4) with that flag gives 0x40000004 and ends in
        // the last two branches.
        val actionId = attribute.imeOptions and (IME_MASK_ACTION or IME_FLAG_NO_ENTER_ACTION)

        // The privateImeOptions check comes first and wins over any actionId. imeOptions < 0 means
        // its top bit is set.
        action = when {
            "extensionInputView" == attribute.privateImeOptions -> FieldAction.FLFieldAction_SEARCH
            actionId == IME_ACTION_GO -> FieldAction.FLFieldAction_GO
            actionId == IME_ACTION_NEXT -> FieldAction.FLFieldAction_NEXT
            actionId == IME_ACTION_SEARCH -> FieldAction.FLFieldAction_SEARCH
            actionId == IME_ACTION_SEND -> FieldAction.FLFieldAction_SEND
            actionId == IME_ACTION_DONE -> FieldAction.FLFieldAction_DONE
            attribute.imeOptions < 0 -> FieldAction.FLFieldAction_NONE
            else -> FieldAction.FLFieldAction_NEW_LINE
        }

        // The package check is a substring match. TYPE_NULL and the numeric classes are always
        // off, and unlisted classes are on.
        autoCorrectEnabled = (inputType and TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0
                && !containsAny(packageName, nonCorrectingApps)
                && when(inputClass) {
            TYPE_NULL -> false
            TYPE_CLASS_TEXT -> flags != TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    && flags != TYPE_TEXT_VARIATION_PASSWORD
                    && flags != TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    && flags != TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                    && flags != TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                    && flags != TYPE_TEXT_VARIATION_WEB_PASSWORD
            TYPE_CLASS_NUMBER, TYPE_CLASS_PHONE, TYPE_CLASS_DATETIME -> false
            else -> true
        }

        numericField = inputClass == TYPE_CLASS_DATETIME
                || inputClass == TYPE_CLASS_PHONE
                || inputClass == TYPE_CLASS_NUMBER

        // This covers more variations than the autoCorrectEnabled check (URI, postal, filter,
        // phonetic) and leaves out web edit text.
        val noAutoCorrect = inputClass == TYPE_NULL
                || (inputClass == TYPE_CLASS_TEXT &&
                (flags == TYPE_TEXT_VARIATION_URI ||
                        flags == TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        flags == TYPE_TEXT_VARIATION_POSTAL_ADDRESS ||
                        flags == TYPE_TEXT_VARIATION_PASSWORD ||
                        flags == TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                        flags == TYPE_TEXT_VARIATION_FILTER ||
                        flags == TYPE_TEXT_VARIATION_PHONETIC ||
                        flags == TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS ||
                        flags == TYPE_TEXT_VARIATION_WEB_PASSWORD))

        // true when corrections may be applied; the field itself must still ask for them
        suppressSuggestions = !noAutoCorrect
                && !numericField
                && action != FieldAction.FLFieldAction_NONE
                && action != FieldAction.FLFieldAction_SEARCH

        // The multi-line flag also counts as asking for corrections.
        if (suppressSuggestions) {
            suppressSuggestions = (inputType and TYPE_TEXT_FLAG_AUTO_CORRECT) != 0
                    || (inputType and TYPE_TEXT_FLAG_MULTI_LINE) != 0
        }

        val isPassword = inputClass == TYPE_CLASS_TEXT &&
                (passwordVariants.contains(flags))
        allowComposing = !isPassword

        // The auto-caps setting being off overrides everything. The explicit cap flags are tried
        // words, then sentences, then characters, so words wins if several are set. Non-text
        // classes other than TYPE_NULL get sentences.
        capitalization = when {
            !KeyboardHelper.autoCapsBox -> FLCapitalizationMode_CAP_OFF
            inputClass == TYPE_NULL -> FLCapitalizationMode_CAP_OFF
            inputClass == TYPE_CLASS_TEXT -> when {
                inputType and TYPE_TEXT_FLAG_CAP_WORDS != 0 -> FLCapitalizationMode_CAP_WORDS
                inputType and TYPE_TEXT_FLAG_CAP_SENTENCES != 0 -> FLCapitalizationMode_CAP_SENTENCES
                inputType and TYPE_TEXT_FLAG_CAP_CHARACTERS != 0 -> FLCapitalizationMode_CAP_ALL
                else -> when {
                    flags == TYPE_TEXT_VARIATION_URI -> FLCapitalizationMode_CAP_OFF
                    flags == TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> FLCapitalizationMode_CAP_OFF
                    flags == TYPE_TEXT_VARIATION_EMAIL_SUBJECT -> FLCapitalizationMode_CAP_SENTENCES
                    flags == TYPE_TEXT_VARIATION_SHORT_MESSAGE -> FLCapitalizationMode_CAP_SENTENCES
                    flags == TYPE_TEXT_VARIATION_LONG_MESSAGE -> FLCapitalizationMode_CAP_SENTENCES
                    flags == TYPE_TEXT_VARIATION_PERSON_NAME -> FLCapitalizationMode_CAP_WORDS
                    flags == TYPE_TEXT_VARIATION_POSTAL_ADDRESS -> FLCapitalizationMode_CAP_OFF
                    flags == TYPE_TEXT_VARIATION_PASSWORD -> FLCapitalizationMode_CAP_OFF
                    flags == TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> FLCapitalizationMode_CAP_OFF
                    flags == TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> FLCapitalizationMode_CAP_OFF
                    flags == TYPE_TEXT_VARIATION_WEB_PASSWORD -> FLCapitalizationMode_CAP_OFF
                    else -> FLCapitalizationMode_CAP_SENTENCES
                }
            }
            else -> FLCapitalizationMode_CAP_SENTENCES
        }

        // Receives the variation bits, not the whole inputType. Skipped when there is no instance.
        KeyboardSessionManager.instance?.let {
            it.fieldAction = action
            it.pendingFlags = flags
        }
        val fieldType: TextFieldType = when {
            // A NONE action gives NO_SUGGESTIONS before the class is looked at. The filter
            // variation maps to URL.
            action == FieldAction.FLFieldAction_NONE -> FLTextFieldType_NO_SUGGESTIONS
            inputClass == TYPE_NULL -> FLTextFieldType_NO_SUGGESTIONS
            inputClass == TYPE_CLASS_TEXT -> when {
                flags == TYPE_TEXT_VARIATION_URI -> FLTextFieldType_URL
                flags == TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> FLTextFieldType_EMAIL_ADDRESS
                flags == TYPE_TEXT_VARIATION_EMAIL_SUBJECT -> FLTextFieldType_REGULAR_TEXT
                flags == TYPE_TEXT_VARIATION_SHORT_MESSAGE -> FLTextFieldType_REGULAR_TEXT
                flags == TYPE_TEXT_VARIATION_LONG_MESSAGE -> FLTextFieldType_REGULAR_TEXT
                flags == TYPE_TEXT_VARIATION_POSTAL_ADDRESS -> FLTextFieldType_NO_SUGGESTIONS
                flags == TYPE_TEXT_VARIATION_FILTER -> FLTextFieldType_URL
                flags == TYPE_TEXT_VARIATION_PASSWORD -> FLTextFieldType_PASSWORD
                flags == TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> FLTextFieldType_PASSWORD
                flags == TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> FLTextFieldType_EMAIL_ADDRESS
                flags == TYPE_TEXT_VARIATION_WEB_PASSWORD -> FLTextFieldType_PASSWORD
                else -> FLTextFieldType_REGULAR_TEXT
            }
            inputClass == TYPE_CLASS_PHONE -> FLTextFieldType_PHONE
            inputClass == TYPE_CLASS_NUMBER -> FLTextFieldType_NUMBERS
            inputClass == TYPE_CLASS_DATETIME -> FLTextFieldType_NUMBERS
            else -> FLTextFieldType_REGULAR_TEXT
        }

        val finalFieldType = when {
            // A visible-password field in a listed package becomes regular text, with
            // suppressSuggestions forced true. The class is not checked here.
            flags == TYPE_TEXT_VARIATION_VISIBLE_PASSWORD && containsAny(packageName, gameApps) -> {
                suppressSuggestions = true
                FLTextFieldType_REGULAR_TEXT
            }
            else -> fieldType
        }

        // With the user's auto-correct setting off, types outside noAutoCorrectTypes become
        // USER_AC_OFF, and listed types keep their own type.
        val effectiveFieldType = if (autoCorrectBox || finalFieldType in noAutoCorrectTypes) finalFieldType
                else FLTextFieldType_USER_AC_OFF

        // For example, regular text with the setting off gets type USER_AC_OFF but keeps
        // correctionMode when suppressSuggestions is true. Otherwise the mode is OFF.
        val finalCorrectionMode = if (suppressSuggestions &&
                (autoCorrectBox || finalFieldType !in noAutoCorrectTypes)) correctionMode
                else FLCorrectionMode_OFF

        val smartPunctuation = KeyboardHelper.smartPunctuation
        // Order matters. A URI field with a GO action deletes the preceding space only with smart
        // punctuation on. A web email field does so regardless of the setting.
        val punctuationSpaceMode: PunctuationSpaceMode = when {
            smartPunctuation && flags == TYPE_TEXT_VARIATION_URI &&
                    action == FieldAction.FLFieldAction_GO ->
                FLPunctuationSpaceMode_DEL_PRECEEDING_SPACE
            flags == TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS ->
                FLPunctuationSpaceMode_DEL_PRECEEDING_SPACE
            smartPunctuation -> FLPunctuationSpaceMode_DEL_AND_ADD_SPACE
            else -> FLPunctuationSpaceMode_DEFAULT
        }

        // All five settings are pushed in this single call.
        KeyboardHelper.updateInputFlags(InputFlags(effectiveFieldType,
                finalCorrectionMode, action, punctuationSpaceMode, capitalization))
    }

    companion object {
        /**
         * Substring match. A null value or an empty list gives false.
         */
        private fun containsAny(value: String?, values: List<String>) : Boolean =
                if (value == null || values.isEmpty()) false
                else values.any { value.contains(it) }

        /**
         * Field types that keep their own type when the user's auto-correct setting is off.
         */
        private val noAutoCorrectTypes = listOf(
                FLTextFieldType_NO_SUGGESTIONS, FLTextFieldType_PASSWORD,
                FLTextFieldType_NUMBERS, FLTextFieldType_PHONE,
                FLTextFieldType_EMAIL_ADDRESS, FLTextFieldType_URL,
                FLTextFieldType_WEBSEARCH)

        /**
         * Entries are matched as substrings of the package name, so one entry covers every package
         * that contains it.
         */
        private val nonCorrectingApps = listOf(
                "cn.wps.moffice_eng", // office
                "com.mobisystems", // mobisystems office
                "com.infraware.polarisoffice", // polaris office
                "com.android.mms", // mms/sms
                "ru.dublgis.dgismobile", // navigation app
                "com.jotterpad.x", // jotterpad

                "org.mozilla.firefox",
                "com.google.android.apps.docs.editors" // google docs

        )

        /**
         * Consulted only for visible-password fields.
         */
        private val gameApps = listOf(
                "com.supercell.boombeach",
                "com.supercell.clashofclans",
                "com.snapchat"
        )

        private val passwordVariants = listOf(
                TYPE_TEXT_VARIATION_PASSWORD,
                TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                TYPE_TEXT_VARIATION_WEB_PASSWORD
        )
    }
}
