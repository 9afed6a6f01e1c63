/*
 * Turns an Android input-type bit field into a readable label and uses that label to decide which
 * fields the keyboard should handle, plus a separate test for the no-suggestions flag.
 * decipherTextFieldType masks out the class bits and, for text fields only, the variation bits,
 * producing strings such as "text:email_address". fieldTypeNeedsWellaro compares that string
 * against a fixed list of labels, so both methods must keep the same spelling.
 */
package com.wellaro.android.keyboard.utils;

import android.text.InputType;

public class Utils {

  public static String decipherTextFieldType(int targetFieldType) {
    // Only the class bits survive the mask, so TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
    // gives typeClass == TYPE_CLASS_TEXT; a class other than the four checked leaves the buffer
    // empty.
    int typeClass = targetFieldType & InputType.TYPE_MASK_CLASS;
    StringBuffer valueString = new StringBuffer();
    if (typeClass == InputType.TYPE_CLASS_DATETIME) {
      valueString.append("datetime");
    }
    if (typeClass == InputType.TYPE_CLASS_NUMBER) {
      valueString.append("number");
    }
    if (typeClass == InputType.TYPE_CLASS_PHONE) {
      valueString.append("phone");
    }
    if (typeClass == InputType.TYPE_CLASS_TEXT) {
      valueString.append("text");

      // Variation bits are read only for text fields; TYPE_NULL is 0, so a text field with no
      // variation set becomes "text:normal".
      int variationClass = targetFieldType & InputType.TYPE_MASK_VARIATION;
      if (variationClass == InputType.TYPE_NULL) {
        valueString.append(":" + "normal");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
        valueString.append(":" + "email_address");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT) {
        valueString.append(":" + "email_subject");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_FILTER) {
        valueString.append(":" + "filter");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE) {
        valueString.append(":" + "long_message");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
        valueString.append(":" + "password");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
        valueString.append(":" + "person_name");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS) {
        valueString.append(":" + "postal_address");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
        valueString.append(":" + "short_message");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_PHONETIC) {
        valueString.append(":" + "phonetic");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_URI) {
        valueString.append(":" + "uri");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
        valueString.append(":" + "visible_password");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
        valueString.append(":" + "web_edit_text");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
        valueString.append(":" + "web_email_address");
      }
      if (variationClass == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
        valueString.append(":" + "web_password");
      }
    }

    // An unmatched text variation yields just "text", and an unmatched class yields "".
    return valueString.toString();
  }

  public static boolean fieldTypeNeedsWellaro(int fieldType) {
    String typeString = Utils.decipherTextFieldType(fieldType);

    // Password, URI, person-name and other variations, bare "text" and "" all fall through to
    // false here.
    return typeString.equals("text:normal") ||
        typeString.equals("text:web_edit_text") ||
        typeString.equals("text:short_message") ||
        typeString.equals("text:long_message") ||
        typeString.equals("text:email_subject") ||
        typeString.equals("text:email_address");
  }

  public static boolean decipherNoSuggestionFlag(int fieldType) {
    // Tests the flag bit alone, ignoring class and variation, so it gives the same answer for any
    // field class.
    return (fieldType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
  }
}
