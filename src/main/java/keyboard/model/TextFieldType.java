/*
 * Eleven text-field kinds, among them regular text, password, URL, email, numbers, phone, web
 * search and fields without suggestions.
 */
package keyboard.model;

public enum TextFieldType {
    FLTextFieldType_REGULAR_TEXT,
    FLTextFieldType_PASSWORD,
    FLTextFieldType_URL,
    FLTextFieldType_EMAIL_ADDRESS,
    FLTextFieldType_NO_SUGGESTIONS,
    FLTextFieldType_USER_AC_OFF,
    FLTextFieldType_TWITTER_USER_AC_OFF,
    FLTextFieldType_NUMBERS,
    FLTextFieldType_TWITTER,
    FLTextFieldType_WEBSEARCH,
    FLTextFieldType_PHONE
}
