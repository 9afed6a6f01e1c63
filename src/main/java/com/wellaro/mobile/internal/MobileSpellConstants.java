/*
 * Holds marker strings for personalization tooling output, in start and end pairs. Each marker
 * begins with the shared PERSONALIZATION_TOOLING: prefix and ends in a newline.
 */
package com.wellaro.mobile.internal;

public interface MobileSpellConstants {
  /**
   * The prefix on its own, without a trailing newline; it matches the start of every marker below.
   */
  String PERSONALIZATION_TOOLING_STR = "PERSONALIZATION_TOOLING:";
  String BEFORE_PERS_START_STR = "PERSONALIZATION_TOOLING: ************Before Personalization*************\n";
  String BEFORE_PERS_END_STR = "PERSONALIZATION_TOOLING: ************Before Personalization Done*************\n";
  String BEFORE_PERS_AUTOCORRECT_START_STR = "PERSONALIZATION_TOOLING: ************Before Personalization Autocorrect*************\n";
  String BEFORE_PERS_AUTOCORRECT_END_STR = "PERSONALIZATION_TOOLING: ************Before Personalization Autocorrect Done*************\n";
  String AFTER_PERS_START_STR = "PERSONALIZATION_TOOLING: ************After Personalization*************\n";
  String AFTER_PERS_END_STR = "PERSONALIZATION_TOOLING: ************After Personalization Done*************\n";
  String AFTER_PERS_AUTOCORRECT_START_STR = "PERSONALIZATION_TOOLING: ************After Personalization Autocorrect*************\n";
  String AFTER_PERS_AUTOCORRECT_END_STR = "PERSONALIZATION_TOOLING: ************After Personalization Autocorrect Done*************\n";
  String UNKNOWN_CACHE_START_STR = "PERSONALIZATION_TOOLING: ************Ngrams cache************\n";
  String UNKNOWN_CACHE_END_STR = "PERSONALIZATION_TOOLING: ************Ngrams cache done************\n";
  /**
   * Interface fields are implicitly static final, so this constant false is inlined wherever it is
   * read. Changing it means recompiling every class that uses it.
   */
  boolean ENABLE_PERSONALIZATION_TOOLING = false;
}
