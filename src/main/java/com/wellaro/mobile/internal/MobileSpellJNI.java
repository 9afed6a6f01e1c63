/*
 * Declares the static native methods that the Java proxy types named in the signatures (GPoint,
 * Token, Configuration, MSpell, the list types and the rest) call to reach their native objects.
 * Each native object is known on the Java side only as a long handle: a new_* method returns it,
 * the *_get, *_set and action methods take it back together with the proxy object, and a delete_*
 * method takes the bare handle as the last call. The class holds no state and never loads a
 * library, so the library must be loaded before the first call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package com.wellaro.mobile.internal;

/**
 * Only static native members appear, so the class is never instantiated for its own sake. Every
 * method is public, but the usual path is through the proxies, which pair each handle with its
 * proxy object correctly.
 */
public class MobileSpellJNI {
  /**
   * Constructors follow one pattern: the return value is the new native object's handle, which the
   * proxy stores and passes back as the first argument of every later call. Overloads share a base
   * name and differ by a __SWIG_n suffix; which suffix the proxy calls picks the argument list,
   * not a behaviour chosen here.
   */
  public static final native long new_GPoint__SWIG_1();
  public static final native long new_GPoint__SWIG_0(double jarg1, double jarg2);
  /**
   * Accessors take the handle and then the proxy itself. Passing the proxy as a JNI argument keeps
   * that Java object reachable until the native call returns, so it cannot be collected (and its
   * native object released) while the raw handle is still in use.
   */
  public static final native double GPoint_x_get(long jarg1, GPoint jarg1_);
  public static final native void GPoint_x_set(long jarg1, GPoint jarg1_, double jarg2);
  public static final native double GPoint_y_get(long jarg1, GPoint jarg1_);
  public static final native void GPoint_y_set(long jarg1, GPoint jarg1_, double jarg2);
  /**
   * Each GPoint argument is a handle plus proxy pair, so two points cost four arguments, in the
   * order receiver first, then the other point. The result comes back as a Java double with no
   * Java-side rounding.
   */
  public static final native double GPoint_distance(long jarg1, GPoint jarg1_, long jarg2, GPoint jarg2_);
  /**
   * Three points travel as three handle and proxy pairs in a fixed order; swapping pairs changes
   * which native object each parameter names, not merely the argument order.
   */
  public static final native boolean GPoint_isCollinear(long jarg1, GPoint jarg1_, long jarg2, GPoint jarg2_, long jarg3, GPoint jarg3_);
  /**
   * Takes only the handle and no proxy, because the proxy is being torn down. Once this returns
   * the handle must not reach any other method in this class; passing it again would act on a
   * released native object.
   */
  public static final native void delete_GPoint(long jarg1);
  /**
   * Builds a rectangle from an origin point given as a handle and proxy pair, followed by two
   * doubles. The point's handle must still be live when this runs.
   */
  public static final native long new_GRect__SWIG_0(long jarg1, GPoint jarg1_, double jarg2, double jarg3);
  /**
   * Returns a long rather than a GPoint: the proxy has to wrap this handle in a GPoint itself, so
   * structure-valued results cross the boundary as handles, never as Java objects.
   */
  public static final native long GRect_origin_get(long jarg1, GRect jarg1_);
  public static final native void GRect_origin_set(long jarg1, GRect jarg1_, long jarg2, GPoint jarg2_);
  public static final native double GRect_width_get(long jarg1, GRect jarg1_);
  public static final native void GRect_width_set(long jarg1, GRect jarg1_, double jarg2);
  public static final native double GRect_height_get(long jarg1, GRect jarg1_);
  public static final native void GRect_height_set(long jarg1, GRect jarg1_, double jarg2);
  /**
   * The point argument is a handle and proxy pair, as in every method here that takes a GPoint.
   */
  public static final native boolean GRect_contains(long jarg1, GRect jarg1_, long jarg2, GPoint jarg2_);
  public static final native long GRect_getCenter(long jarg1, GRect jarg1_);
  public static final native double GRect_distanceTo(long jarg1, GRect jarg1_, long jarg2, GPoint jarg2_);
  /**
   * Both this and getDecreased below return a handle, not a primitive, so the caller gets a new
   * proxy to wrap, and whether that proxy owns the object is settled on the proxy side.
   */
  public static final native long GRect_getIntercept(long jarg1, GRect jarg1_, long jarg2, GPoint jarg2_);
  public static final native long GRect_getDecreased(long jarg1, GRect jarg1_, double jarg2);
  public static final native long new_GRect__SWIG_1();
  public static final native void delete_GRect(long jarg1);
  /**
   * A point record pairs a GPoint, passed as handle and proxy, with a time value carried as a
   * long.
   */
  public static final native long new_GPointRecord__SWIG_0(long jarg1, GPoint jarg1_, long jarg2);
  public static final native long GPointRecord_point_get(long jarg1, GPointRecord jarg1_);
  public static final native void GPointRecord_point_set(long jarg1, GPointRecord jarg1_, long jarg2, GPoint jarg2_);
  /**
   * The time field is read and written as a Java long, so the full 64-bit range is available on
   * the Java side.
   */
  public static final native long GPointRecord_time_get(long jarg1, GPointRecord jarg1_);
  public static final native void GPointRecord_time_set(long jarg1, GPointRecord jarg1_, long jarg2);
  public static final native long new_GPointRecord__SWIG_1();
  public static final native void delete_GPointRecord(long jarg1);
  /**
   * Token overloads differ only by the trailing long: __SWIG_0 takes five arguments, __SWIG_1
   * takes the first four, so the proxy calls __SWIG_1 when the caller leaves the last argument
   * out.
   */
  public static final native long new_Token__SWIG_1(String jarg1, long jarg2, long jarg3, int jarg4);
  public static final native long new_Token__SWIG_0(String jarg1, long jarg2, long jarg3, int jarg4, long jarg5);
  /**
   * Two forms share the base name: __SWIG_0 asks an existing Token through its handle, while
   * __SWIG_1 takes a plain String and no handle, so it can be called without any Token object
   * existing.
   */
  public static final native boolean Token_isEOS__SWIG_0(long jarg1, Token jarg1_);
  public static final native boolean Token_isEOS__SWIG_1(String jarg1);
  /**
   * Text fields cross as java.lang.String in both directions; the JNI layer converts to and from
   * the native string representation on each call.
   */
  public static final native String Token_text_get(long jarg1, Token jarg1_);
  public static final native void Token_text_set(long jarg1, Token jarg1_, String jarg2);
  public static final native long Token_begin_get(long jarg1, Token jarg1_);
  public static final native void Token_begin_set(long jarg1, Token jarg1_, long jarg2);
  public static final native long Token_end_get(long jarg1, Token jarg1_);
  public static final native void Token_end_set(long jarg1, Token jarg1_, long jarg2);
  /**
   * Tag and type fields of Token are carried as long, like the begin and end offsets above, not as
   * Java enums; a caller comparing them must use the same numeric values the native side uses.
   */
  public static final native long Token_pos_tag_get(long jarg1, Token jarg1_);
  public static final native void Token_pos_tag_set(long jarg1, Token jarg1_, long jarg2);
  public static final native long Token_token_type_get(long jarg1, Token jarg1_);
  public static final native void Token_token_type_set(long jarg1, Token jarg1_, long jarg2);
  /**
   * Token release entry; TokenList entries further down hold Token values through their own
   * handles.
   */
  public static final native void delete_Token(long jarg1);
  /**
   * The arguments run key id as int, two flags, a unicode char as int, then the rectangle as
   * handle and proxy pair, six Java arguments in all. The order must match exactly, as the two
   * booleans could be swapped silently.
   */
  public static final native long new_KeyRecord__SWIG_0(int jarg1, boolean jarg2, boolean jarg3, int jarg4, long jarg5, GRect jarg5_);
  public static final native int KeyRecord_key_id_get(long jarg1, KeyRecord jarg1_);
  public static final native void KeyRecord_key_id_set(long jarg1, KeyRecord jarg1_, int jarg2);
  public static final native boolean KeyRecord_is_character_get(long jarg1, KeyRecord jarg1_);
  public static final native void KeyRecord_is_character_set(long jarg1, KeyRecord jarg1_, boolean jarg2);
  public static final native boolean KeyRecord_is_space_get(long jarg1, KeyRecord jarg1_);
  public static final native void KeyRecord_is_space_set(long jarg1, KeyRecord jarg1_, boolean jarg2);
  /**
   * The character is carried as an int, not a Java char, so code points above the 16-bit range,
   * such as 128512, fit in one value.
   */
  public static final native int KeyRecord_unicode_char_get(long jarg1, KeyRecord jarg1_);
  public static final native void KeyRecord_unicode_char_set(long jarg1, KeyRecord jarg1_, int jarg2);
  /**
   * The rectangle field crosses as a handle both ways: reads return a handle to wrap, writes take
   * an existing GRect's handle and proxy.
   */
  public static final native long KeyRecord_rect_get(long jarg1, KeyRecord jarg1_);
  public static final native void KeyRecord_rect_set(long jarg1, KeyRecord jarg1_, long jarg2, GRect jarg2_);
  public static final native long new_KeyRecord__SWIG_1();
  public static final native void delete_KeyRecord(long jarg1);
  /**
   * The context is built from text and an int position and exposes only getters below, so its
   * fields are fixed once the constructor returns.
   */
  public static final native long new_MSpellContext(String jarg1, int jarg2);
  public static final native String MSpellContext_text_get(long jarg1, MSpellContext jarg1_);
  public static final native int MSpellContext_position_get(long jarg1, MSpellContext jarg1_);
  public static final native void delete_MSpellContext(long jarg1);
  /**
   * A Candidate is created without arguments; its text and three scores are filled afterwards
   * through the setters that follow.
   */
  public static final native long new_Candidate();
  public static final native String Candidate_text_get(long jarg1, Candidate jarg1_);
  public static final native void Candidate_text_set(long jarg1, Candidate jarg1_, String jarg2);
  public static final native double Candidate_weightedScore_get(long jarg1, Candidate jarg1_);
  public static final native void Candidate_weightedScore_set(long jarg1, Candidate jarg1_, double jarg2);
  public static final native double Candidate_generalScore_get(long jarg1, Candidate jarg1_);
  public static final native void Candidate_generalScore_set(long jarg1, Candidate jarg1_, double jarg2);
  public static final native double Candidate_personalScore_get(long jarg1, Candidate jarg1_);
  public static final native void Candidate_personalScore_set(long jarg1, Candidate jarg1_, double jarg2);
  public static final native void delete_Candidate(long jarg1);
  /**
   * These static calls take no Configuration handle: readString and readLines take a String, and
   * the two directory calls take no arguments at all, so they can run before any Configuration
   * exists.
   */
  public static final native String Configuration_readString(String jarg1);
  /**
   * The directories come back as long handles, not Strings, so the proxy wraps a native object
   * here rather than reading text directly.
   */
  public static final native long Configuration_currentDirectory();
  public static final native long Configuration_modelsDirectory();
  /**
   * readLines also returns a handle; the value is wrapped by the proxy, not turned into a Java
   * collection here.
   */
  public static final native long Configuration_readLines(String jarg1);
  /**
   * The three constructor overloads take, in turn, an existing Configuration (handle and proxy), a
   * single String, or thirty-seven Strings.
   */
  public static final native long new_Configuration__SWIG_1(long jarg1, Configuration jarg1_);
  public static final native long new_Configuration__SWIG_0(String jarg1);
  /**
   * All thirty-seven arguments are Strings matched by position alone, so inserting or reordering
   * one shifts every later value into the wrong field without any compile error; a change here
   * must be mirrored in the native declaration and in the proxy call.
   */
  public static final native long new_Configuration__SWIG_2(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6, String jarg7, String jarg8, String jarg9, String jarg10, String jarg11, String jarg12, String jarg13, String jarg14, String jarg15, String jarg16, String jarg17, String jarg18, String jarg19, String jarg20, String jarg21, String jarg22, String jarg23, String jarg24, String jarg25, String jarg26, String jarg27, String jarg28, String jarg29, String jarg30, String jarg31, String jarg32, String jarg33, String jarg34, String jarg35, String jarg36, String jarg37);
  /**
   * Beam size crosses as long while the other counts below cross as int, so a caller must use the
   * matching Java type for each setter.
   */
  public static final native long Configuration_getBeamSize(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setBeamSize(long jarg1, Configuration jarg1_, long jarg2);
  /**
   * Each threshold getter has a setter taking a double, so thresholds can be changed on a live
   * Configuration after construction.
   */
  public static final native double Configuration_getAutocorrectThreshold(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setAutocorrectThreshold(long jarg1, Configuration jarg1_, double jarg2);
  public static final native double Configuration_getAutocorrectBigramThreshold(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setAutocorrectBigramThreshold(long jarg1, Configuration jarg1_, double jarg2);
  public static final native double Configuration_getAutocorrectTrigramThreshold(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setAutocorrectTrigramThreshold(long jarg1, Configuration jarg1_, double jarg2);
  public static final native double Configuration_getConfusedThreshold(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setConfusedThreshold(long jarg1, Configuration jarg1_, double jarg2);
  /**
   * The int-valued limits below (candidates, ignores, splits, synonyms) each come as a getter and
   * setter pair operating on the same handle.
   */
  public static final native int Configuration_getMaxCandidates(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setMaxCandidates(long jarg1, Configuration jarg1_, int jarg2);
  public static final native int Configuration_getMaxFsizeIgnores(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setMaxFsizeIgnores(long jarg1, Configuration jarg1_, int jarg2);
  public static final native int Configuration_getMaxSplits(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setMaxSplits(long jarg1, Configuration jarg1_, int jarg2);
  public static final native int Configuration_getMaxSynonyms(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setMaxSynonyms(long jarg1, Configuration jarg1_, int jarg2);
  /**
   * The swipe flag is a plain boolean pair; it travels through the same Configuration handle as
   * every other setting.
   */
  public static final native boolean Configuration_getSwipeEnabled(long jarg1, Configuration jarg1_);
  public static final native void Configuration_setSwipeEnabled(long jarg1, Configuration jarg1_, boolean jarg2);
  /**
   * getConfusedStatFilePath is a method, while the *_path_get entries below read fields; for the
   * stat file path both forms exist, along with the setter at the confused_stat_file_path_set
   * entry.
   */
  public static final native String Configuration_getConfusedStatFilePath(long jarg1, Configuration jarg1_);
  /**
   * Path fields differ in access: some, such as hardcoded_path and dict_dawg_path, have only a
   * getter here, while others, such as embeddings_raw_path, also have a setter. Only the paths
   * with a *_set entry can be changed from Java after construction.
   */
  public static final native String Configuration_hardcoded_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_dict_dawg_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_pred_dawg_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_dict_txt_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_wellaro_dict_txt_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_err_model_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_lang_model_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_embeddings_raw_path_get(long jarg1, Configuration jarg1_);
  /**
   * Setters for path fields take a String that replaces the stored value on the native side for
   * this handle.
   */
  public static final native void Configuration_embeddings_raw_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_embeddings_ctx_raw_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_embeddings_ctx_raw_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_swipe_dict_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_beam_splitter_dawg_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_beam_splitter_dawg_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_nn_emoji_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_nn_emoji_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_nn_emoji_dict_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_nn_emoji_dict_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_nn_emoji_vocab_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_nn_emoji_vocab_path_set(long jarg1, Configuration jarg1_, String jarg2);
  /**
   * The two feature dimensions are read-only and return long.
   */
  public static final native long Configuration_getSpellingFeaturesDim(long jarg1, Configuration jarg1_);
  public static final native long Configuration_getCommonlyConfusedFeaturesDim(long jarg1, Configuration jarg1_);
  public static final native String Configuration_ignores_file_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_ignores_file_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_bloom_filter_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_address_bloom_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_address_bloom_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_confused_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_confused_stat_file_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_confused_stat_file_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_sensitive_dictionary_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_profanity_dictionary_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_to_aus_dictionary_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_to_can_dictionary_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_to_br_dictionary_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_thesaurus_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_thesaurus_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_word_forms_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_word_forms_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_introductory_words_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_emoji_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_emoji_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_totals_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_pos_tags_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_pos_tags_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_dparser_features_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_dparser_features_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_dparser_classes_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_dparser_classes_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_tagdict_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_tagdict_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_tagger_features_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_tagger_features_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_predictions_path_get(long jarg1, Configuration jarg1_);
  public static final native void Configuration_predictions_path_set(long jarg1, Configuration jarg1_, String jarg2);
  public static final native String Configuration_nn_confused_weights_path_get(long jarg1, Configuration jarg1_);
  public static final native String Configuration_nn_misspell_weights_path_get(long jarg1, Configuration jarg1_);
  /**
   * Releases a Configuration handle; an MSpell or other object built from it receives only that
   * handle, so releasing it while they are in use leaves them holding a handle no longer backed by
   * a live object.
   */
  public static final native void delete_Configuration(long jarg1);
  /**
   * An EncryptedConfiguration is built from one String and has no accessors of its own; all reads
   * go through the Configuration entries once its handle is converted.
   */
  public static final native long new_EncryptedConfiguration(String jarg1);
  /**
   * Converts an EncryptedConfiguration handle into the handle of its Configuration base part,
   * which is what every Configuration_* method expects. The raw handle must always go through this
   * conversion first, because the base part's address need not equal the derived one.
   */
  public static final native long EncryptedConfiguration_SWIGUpcast(long jarg1);
  public static final native void delete_EncryptedConfiguration(long jarg1);
  /**
   * A KeyPredictor is built from a String and an MSpell given as handle and proxy, so that MSpell
   * must be constructed first and stay live.
   */
  public static final native long new_KeyPredictor(String jarg1, long jarg2, MSpell jarg2_);
  /**
   * The layout is handed over as a KeyRecordList handle and proxy; getKey and predict below take
   * no layout argument, so they depend on this call having been made on the same KeyPredictor.
   */
  public static final native void KeyPredictor_setupLayout(long jarg1, KeyPredictor jarg1_, long jarg2, KeyRecordList jarg2_);
  /**
   * Two overloads: __SWIG_0 takes a String and a boolean, __SWIG_1 only the String, for callers
   * that leave the flag out.
   */
  public static final native long KeyPredictor_getGesture__SWIG_0(long jarg1, KeyPredictor jarg1_, String jarg2, boolean jarg3);
  public static final native long KeyPredictor_getGesture__SWIG_1(long jarg1, KeyPredictor jarg1_, String jarg2);
  /**
   * Returns an int key id for a point given as handle and proxy, plus a String.
   */
  public static final native int KeyPredictor_getKey(long jarg1, KeyPredictor jarg1_, long jarg2, GPoint jarg2_, String jarg3);
  /**
   * Besides the point it takes a double and a DoubleList passed by handle and proxy, so the list
   * must be live for the whole call.
   */
  public static final native int KeyPredictor_getKeyImpl(long jarg1, KeyPredictor jarg1_, long jarg2, GPoint jarg2_, double jarg3, long jarg4, DoubleList jarg4_);
  /**
   * A trace of point records goes in as one PointRecordList handle and proxy; __SWIG_1 drops the
   * trailing boolean of __SWIG_0, leaving String and int as the final arguments.
   */
  public static final native long KeyPredictor_predict__SWIG_0(long jarg1, KeyPredictor jarg1_, long jarg2, PointRecordList jarg2_, String jarg3, int jarg4, boolean jarg5);
  public static final native long KeyPredictor_predict__SWIG_1(long jarg1, KeyPredictor jarg1_, long jarg2, PointRecordList jarg2_, String jarg3, int jarg4);
  public static final native void delete_KeyPredictor(long jarg1);
  /**
   * MSpell is built from a Configuration handle and proxy, so a Configuration must be created
   * first; for an EncryptedConfiguration, the handle from its SWIGUpcast entry is the one to pass
   * here.
   */
  public static final native long new_MSpell(long jarg1, Configuration jarg1_);
  /**
   * Takes two Strings and a boolean on an MSpell handle; like the other MSpell setters it returns
   * nothing, so success is not reported through this call.
   */
  public static final native void MSpell_addHardcoded(long jarg1, MSpell jarg1_, String jarg2, String jarg3, boolean jarg4);
  public static final native long MSpell_getDictionary(long jarg1, MSpell jarg1_);
  public static final native void MSpell_setLocale(long jarg1, MSpell jarg1_, int jarg2);
  public static final native void MSpell_updateDialect(long jarg1, MSpell jarg1_, int jarg2);
  /**
   * preProcess takes text, an int and a boolean and returns a handle for the proxy to wrap.
   */
  public static final native long MSpell_preProcess(long jarg1, MSpell jarg1_, String jarg2, int jarg3, boolean jarg4);
  public static final native int MSpell_detect(long jarg1, MSpell jarg1_, String jarg2);
  /**
   * The allChecks overloads fall into two families. With text input, __SWIG_0 takes eight
   * arguments after the receiver, __SWIG_1 drops the final int, __SWIG_2 also drops the fourth
   * boolean, and __SWIG_3 keeps only text, int and the first boolean.
   */
  public static final native long MSpell_allChecks__SWIG_0(long jarg1, MSpell jarg1_, String jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, int jarg8);
  public static final native long MSpell_allChecks__SWIG_1(long jarg1, MSpell jarg1_, String jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
  public static final native long MSpell_allChecks__SWIG_2(long jarg1, MSpell jarg1_, String jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public static final native long MSpell_allChecks__SWIG_3(long jarg1, MSpell jarg1_, String jarg2, int jarg3, boolean jarg4);
  /**
   * The context family replaces text and position with one MSpellContext handle and proxy;
   * __SWIG_5 drops the last of the four booleans.
   */
  public static final native long MSpell_allChecks__SWIG_4(long jarg1, MSpell jarg1_, long jarg2, MSpellContext jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public static final native long MSpell_allChecks__SWIG_5(long jarg1, MSpell jarg1_, long jarg2, MSpellContext jarg2_, boolean jarg3, boolean jarg4, boolean jarg5);
  /**
   * autocorrects narrows the same way: __SWIG_0 takes two booleans, __SWIG_1 one, __SWIG_2 none
   * beyond the text.
   */
  public static final native long MSpell_autocorrects__SWIG_0(long jarg1, MSpell jarg1_, String jarg2, boolean jarg3, boolean jarg4);
  public static final native long MSpell_autocorrects__SWIG_1(long jarg1, MSpell jarg1_, String jarg2, boolean jarg3);
  public static final native long MSpell_autocorrects__SWIG_2(long jarg1, MSpell jarg1_, String jarg2);
  /**
   * completions and getSmartEmojis each return a handle for the proxy to wrap rather than a Java
   * collection.
   */
  public static final native long MSpell_completions(long jarg1, MSpell jarg1_, String jarg2, int jarg3);
  public static final native long MSpell_getSmartEmojis(long jarg1, MSpell jarg1_, String jarg2);
  public static final native void MSpell_updateEmojiList(long jarg1, MSpell jarg1_, int jarg2);
  /**
   * postProcess takes a TokenList and a ReplacementList, each as handle and proxy, then three
   * booleans, and returns nothing, so any result must appear through the objects it was given.
   */
  public static final native void MSpell_postProcess(long jarg1, MSpell jarg1_, long jarg2, TokenList jarg2_, long jarg3, ReplacementList jarg3_, boolean jarg4, boolean jarg5, boolean jarg6);
  /**
   * The swipe candidate takes an optional boolean: __SWIG_1 is the form without it.
   */
  public static final native long MSpell_getSwipeCandidate__SWIG_0(long jarg1, MSpell jarg1_, boolean jarg2);
  public static final native long MSpell_getSwipeCandidate__SWIG_1(long jarg1, MSpell jarg1_);
  /**
   * Feedback takes three Strings and an int in a fixed order; ignoreFeedback takes four Strings
   * and an int and, unlike acceptFeedback, returns a boolean.
   */
  public static final native void MSpell_acceptFeedback(long jarg1, MSpell jarg1_, String jarg2, String jarg3, String jarg4, int jarg5);
  /**
   * Returns a boolean, so a caller can tell the outcome apart, which acceptFeedback above does not
   * offer.
   */
  public static final native boolean MSpell_ignoreFeedback(long jarg1, MSpell jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, int jarg6);
  public static final native void MSpell_addToDictionary(long jarg1, MSpell jarg1_, String jarg2);
  public static final native void MSpell_removeFromDictionary(long jarg1, MSpell jarg1_, String jarg2);
  public static final native boolean MSpell_ignoreCorrection(long jarg1, MSpell jarg1_, String jarg2);
  public static final native void MSpell_resetPersonalization(long jarg1, MSpell jarg1_);
  public static final native void MSpell_resetDictionary(long jarg1, MSpell jarg1_);
  public static final native void MSpell_resetIgnoredWords(long jarg1, MSpell jarg1_);
  public static final native void MSpell_resetCurrentSession(long jarg1, MSpell jarg1_);
  /**
   * Emoji lookup takes a TokenList handle and proxy plus a String; __SWIG_1 drops the trailing
   * boolean.
   */
  public static final native long MSpell_getEmoji__SWIG_0(long jarg1, MSpell jarg1_, long jarg2, TokenList jarg2_, String jarg3, boolean jarg4);
  public static final native long MSpell_getEmoji__SWIG_1(long jarg1, MSpell jarg1_, long jarg2, TokenList jarg2_, String jarg3);
  public static final native long MSpell_getCandidateGenerator(long jarg1, MSpell jarg1_);
  /**
   * User n-grams go in as a ByteList handle and proxy and come back from getUserNgrams as a
   * handle, so they can be saved and restored as bytes across sessions.
   */
  public static final native void MSpell_setUserNgrams(long jarg1, MSpell jarg1_, long jarg2, ByteList jarg2_);
  public static final native long MSpell_getUserNgrams(long jarg1, MSpell jarg1_);
  /**
   * Recent emojis are passed as a StringList handle and proxy, not a Java array.
   */
  public static final native void MSpell_setRecentEmojis(long jarg1, MSpell jarg1_, long jarg2, StringList jarg2_);
  /**
   * Takes three ints that must be given in the order the native declaration expects; nothing here
   * checks their ranges.
   */
  public static final native void MSpell_setToday(long jarg1, MSpell jarg1_, int jarg2, int jarg3, int jarg4);
  public static final native long MSpell_getTokenizer(long jarg1, MSpell jarg1_);
  /**
   * Releases the MSpell handle; a KeyPredictor built from it holds only that handle, so the
   * KeyPredictor should be released first.
   */
  public static final native void delete_MSpell(long jarg1);
  /**
   * Each PName entry takes no arguments and returns a handle for one named instance; the proxy
   * wraps these handles to supply its constants.
   */
  public static final native long PName_BEFORE_STR_AVE();
  public static final native long PName_DOUBLE_SPACE();
  public static final native long PName_QUESTION_MARK();
  public static final native long PName_SPLIT_AM_PM();
  public static final native long PName_NO_SPACE_AFTER_COMMA();
  public static final native long PName_SPACE_BEFORE_PUNCT();
  public static final native long PName_COMMA_AFTER_INTRO();
  public static final native long PName_AUTOCORRECT_GENERAL();
  public static final native long PName_AUTOCORRECT_CONFUSED();
  public static final native long PName_AUTOCORRECT_CONFUSED_LEARNED();
  public static final native long PName_PERSONALIZED_AUTOCORRECT();
  public static final native long PName_AUTOCORRECT_HARDCODED();
  public static final native long PName_COMPLETION();
  public static final native long PName_PERSONALIZED_COMPLETION();
  public static final native long PName_SENTENCE_COMPLETION();
  public static final native long PName_EMOJI();
  public static final native long PName_SMART_EMOJI();
  public static final native long PName_SWIPE();
  public static final native long PName_SYNONYM();
  public static final native long PName_SWIPE_EMOJI();
  /**
   * Turns a PName, given as handle and proxy, into a Java String.
   */
  public static final native String PName_toString(long jarg1, PName jarg1_);
  public static final native void delete_PName(long jarg1);
  /**
   * Replacement constructors differ in shape: __SWIG_0 takes begin, end, a String, one double, a
   * PName and an int; __SWIG_1 adds a second double; __SWIG_2 takes two Strings and one double;
   * __SWIG_3 adds a final boolean to __SWIG_2.
   */
  public static final native long new_Replacement__SWIG_1(long jarg1, long jarg2, String jarg3, double jarg4, double jarg5, long jarg6, PName jarg6_, int jarg7);
  public static final native long new_Replacement__SWIG_0(long jarg1, long jarg2, String jarg3, double jarg4, long jarg5, PName jarg5_, int jarg6);
  public static final native long new_Replacement__SWIG_2(long jarg1, long jarg2, String jarg3, String jarg4, double jarg5, long jarg6, PName jarg6_, int jarg7);
  public static final native long new_Replacement__SWIG_3(long jarg1, long jarg2, String jarg3, String jarg4, double jarg5, long jarg6, PName jarg6_, int jarg7, boolean jarg8);
  /**
   * pname crosses as a handle on read and as handle and proxy on write, like every
   * structure-valued field in this class.
   */
  public static final native long Replacement_pname_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_pname_set(long jarg1, Replacement jarg1_, long jarg2, PName jarg2_);
  public static final native long Replacement_begin_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_begin_set(long jarg1, Replacement jarg1_, long jarg2);
  public static final native long Replacement_end_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_end_set(long jarg1, Replacement jarg1_, long jarg2);
  public static final native String Replacement_replacement_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_replacement_set(long jarg1, Replacement jarg1_, String jarg2);
  public static final native double Replacement_confidence_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_confidence_set(long jarg1, Replacement jarg1_, double jarg2);
  public static final native double Replacement_similarity_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_similarity_set(long jarg1, Replacement jarg1_, double jarg2);
  public static final native int Replacement_type_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_type_set(long jarg1, Replacement jarg1_, int jarg2);
  public static final native String Replacement_title_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_title_set(long jarg1, Replacement jarg1_, String jarg2);
  public static final native boolean Replacement_isFromPersonalization_get(long jarg1, Replacement jarg1_);
  public static final native void Replacement_isFromPersonalization_set(long jarg1, Replacement jarg1_, boolean jarg2);
  /**
   * asCompletion returns a handle to wrap, letting a Replacement be handed to code that works with
   * the completion type.
   */
  public static final native long Replacement_asCompletion(long jarg1, Replacement jarg1_);
  public static final native void delete_Replacement(long jarg1);
  /**
   * Personalized overloads take three or two long arguments; there is no proxy among them, so none
   * of these longs is a handle to a Java-wrapped object passed with its proxy.
   */
  public static final native long new_Personalized__SWIG_0(long jarg1, long jarg2, long jarg3);
  public static final native long new_Personalized__SWIG_1(long jarg1, long jarg2);
  /**
   * probability has two forms: __SWIG_0 scores a String, __SWIG_1 a TokenList given by handle and
   * proxy; both take a trailing long and return a double.
   */
  public static final native double Personalized_probability__SWIG_0(long jarg1, Personalized jarg1_, String jarg2, long jarg3);
  /**
   * A static getter with no arguments, returning a long that is not bound to any Personalized
   * instance.
   */
  public static final native long Personalized_AUTOCORRECT_get();
  public static final native double Personalized_probability__SWIG_1(long jarg1, Personalized jarg1_, long jarg2, TokenList jarg2_, long jarg3);
  public static final native void Personalized_update__SWIG_0(long jarg1, Personalized jarg1_, String jarg2);
  /**
   * update mirrors probability: one form takes a String, the other a TokenList handle and proxy.
   */
  public static final native void Personalized_update__SWIG_1(long jarg1, Personalized jarg1_, long jarg2, TokenList jarg2_);
  public static final native void Personalized_reset(long jarg1, Personalized jarg1_);
  public static final native void Personalized_flush(long jarg1, Personalized jarg1_);
  public static final native int Personalized_getNGramOrder(long jarg1, Personalized jarg1_);
  /**
   * __SWIG_1 adds an int to the String argument of __SWIG_0; both return a long count.
   */
  public static final native long Personalized_getNgramCount__SWIG_0(long jarg1, Personalized jarg1_, String jarg2);
  public static final native long Personalized_getNgramCount__SWIG_1(long jarg1, Personalized jarg1_, String jarg2, int jarg3);
  public static final native long Personalized_getByPrefix(long jarg1, Personalized jarg1_, String jarg2);
  /**
   * personalize takes a String, then either a plain long (__SWIG_0) or a StringDoubleList handle
   * and proxy (__SWIG_1), and in both forms a Weights handle and proxy.
   */
  public static final native long Personalized_personalize__SWIG_0(long jarg1, Personalized jarg1_, String jarg2, long jarg3, long jarg4, Weights jarg4_);
  public static final native long Personalized_personalize__SWIG_1(long jarg1, Personalized jarg1_, String jarg2, long jarg3, StringDoubleList jarg3_, long jarg4, Weights jarg4_);
  public static final native void Personalized_removeWord(long jarg1, Personalized jarg1_, String jarg2);
  /**
   * serialize returns a handle and deserialize takes a ByteList handle and proxy, so one
   * Personalized state can be written out and read back into another instance.
   */
  public static final native long Personalized_serialize(long jarg1, Personalized jarg1_);
  public static final native void Personalized_deserialize(long jarg1, Personalized jarg1_, long jarg2, ByteList jarg2_);
  public static final native void delete_Personalized(long jarg1);
  /**
   * Weights holds two doubles, personalized and general, read and written through the pairs below;
   * the object is passed into personalize above by handle and proxy.
   */
  public static final native long new_Weights();
  public static final native double Weights_personalized_get(long jarg1, Weights jarg1_);
  public static final native void Weights_personalized_set(long jarg1, Weights jarg1_, double jarg2);
  public static final native double Weights_general_get(long jarg1, Weights jarg1_);
  public static final native void Weights_general_set(long jarg1, Weights jarg1_, double jarg2);
  public static final native void delete_Weights(long jarg1);
  /**
   * The n-gram statistics object is built empty and filled through setters; every count field
   * crosses as long.
   */
  public static final native long new_PersonalizedNGramData();
  public static final native long PersonalizedNGramData_ngramSize_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_ngramSize_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2);
  public static final native long PersonalizedNGramData_numberOfNGramsOnMaxBODCount_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_numberOfNGramsOnMaxBODCount_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2);
  public static final native long PersonalizedNGramData_maxNumberOfBODCount_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_maxNumberOfBODCount_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2);
  public static final native long PersonalizedNGramData_numberOfBODEntries_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_numberOfBODEntries_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2);
  public static final native long PersonalizedNGramData_medianNumberOfNgramCount_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_medianNumberOfNgramCount_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2);
  public static final native long PersonalizedNGramData_maxNumberOfNgramCount_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_maxNumberOfNgramCount_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2);
  /**
   * ngramData is a ByteList read as a handle and written as handle and proxy, unlike the numeric
   * fields around it.
   */
  public static final native long PersonalizedNGramData_ngramData_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_ngramData_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2, ByteList jarg2_);
  public static final native long PersonalizedNGramData_numberOfUniqueElements_get(long jarg1, PersonalizedNGramData jarg1_);
  public static final native void PersonalizedNGramData_numberOfUniqueElements_set(long jarg1, PersonalizedNGramData jarg1_, long jarg2);
  public static final native void delete_PersonalizedNGramData(long jarg1);
  /**
   * ByteList elements cross as short rather than byte, so a value such as 200, which a signed Java
   * byte cannot hold, passes through intact; callers must keep values within the list's native
   * element range.
   */
  public static final native short ByteList_doRemove(long jarg1, ByteList jarg1_, int jarg2);
  public static final native short ByteList_doGet(long jarg1, ByteList jarg1_, int jarg2);
  /**
   * doSet returns the element as a short, like doGet and doRemove; every list type below follows
   * the same doGet, doSet, doAdd, doRemove and doSize set of calls.
   */
  public static final native short ByteList_doSet(long jarg1, ByteList jarg1_, int jarg2, short jarg3);
  public static final native void ByteList_doAdd__SWIG_0(long jarg1, ByteList jarg1_, short jarg2);
  public static final native void ByteList_doAdd__SWIG_1(long jarg1, ByteList jarg1_, int jarg2, short jarg3);
  /**
   * Removes a span given by two int indices; indices are ints, so a list addressed through these
   * calls is limited to the int range on the Java side.
   */
  public static final native void ByteList_doRemoveRange(long jarg1, ByteList jarg1_, int jarg2, int jarg3);
  /**
   * doSize returns int, while capacity below returns long; code comparing the two must widen the
   * int first.
   */
  public static final native int ByteList_doSize(long jarg1, ByteList jarg1_);
  /**
   * List constructors come in three forms: __SWIG_0 empty, __SWIG_1 from another list's handle and
   * proxy, __SWIG_2 from an int and one element value.
   */
  public static final native long new_ByteList__SWIG_0();
  public static final native long new_ByteList__SWIG_1(long jarg1, ByteList jarg1_);
  /**
   * reserve and capacity take and return long, matching the native size type more closely than the
   * int-based index calls.
   */
  public static final native long ByteList_capacity(long jarg1, ByteList jarg1_);
  public static final native void ByteList_reserve(long jarg1, ByteList jarg1_, long jarg2);
  public static final native boolean ByteList_isEmpty(long jarg1, ByteList jarg1_);
  public static final native void ByteList_clear(long jarg1, ByteList jarg1_);
  /**
   * Takes an int count and a short element value, the same pairing that every other list type's
   * __SWIG_2 constructor uses with its own element type.
   */
  public static final native long new_ByteList__SWIG_2(int jarg1, short jarg2);
  /**
   * Releases the list; element handles obtained from it through doGet should not be used
   * afterwards.
   */
  public static final native void delete_ByteList(long jarg1);
  /**
   * DoubleList repeats the ByteList call set with double elements, so values cross without any
   * narrowing.
   */
  public static final native double DoubleList_doRemove(long jarg1, DoubleList jarg1_, int jarg2);
  public static final native double DoubleList_doGet(long jarg1, DoubleList jarg1_, int jarg2);
  public static final native double DoubleList_doSet(long jarg1, DoubleList jarg1_, int jarg2, double jarg3);
  public static final native void DoubleList_doAdd__SWIG_0(long jarg1, DoubleList jarg1_, double jarg2);
  public static final native void DoubleList_doAdd__SWIG_1(long jarg1, DoubleList jarg1_, int jarg2, double jarg3);
  public static final native void DoubleList_doRemoveRange(long jarg1, DoubleList jarg1_, int jarg2, int jarg3);
  public static final native int DoubleList_doSize(long jarg1, DoubleList jarg1_);
  public static final native long new_DoubleList__SWIG_0();
  public static final native long new_DoubleList__SWIG_1(long jarg1, DoubleList jarg1_);
  public static final native long DoubleList_capacity(long jarg1, DoubleList jarg1_);
  public static final native void DoubleList_reserve(long jarg1, DoubleList jarg1_, long jarg2);
  public static final native boolean DoubleList_isEmpty(long jarg1, DoubleList jarg1_);
  public static final native void DoubleList_clear(long jarg1, DoubleList jarg1_);
  public static final native long new_DoubleList__SWIG_2(int jarg1, double jarg2);
  public static final native void delete_DoubleList(long jarg1);
  /**
   * For lists of structures, doRemove and doGet return element handles, and doSet and doAdd take
   * the element as handle and proxy; a handle from doGet refers to storage in the list, so it
   * should not outlive the list.
   */
  public static final native long KeyRecordList_doRemove(long jarg1, KeyRecordList jarg1_, int jarg2);
  public static final native long KeyRecordList_doGet(long jarg1, KeyRecordList jarg1_, int jarg2);
  /**
   * doSet returns a long handle as well as taking the new element's handle and proxy.
   */
  public static final native long KeyRecordList_doSet(long jarg1, KeyRecordList jarg1_, int jarg2, long jarg3, KeyRecord jarg3_);
  public static final native void KeyRecordList_doAdd__SWIG_0(long jarg1, KeyRecordList jarg1_, long jarg2, KeyRecord jarg2_);
  public static final native void KeyRecordList_doAdd__SWIG_1(long jarg1, KeyRecordList jarg1_, int jarg2, long jarg3, KeyRecord jarg3_);
  public static final native void KeyRecordList_doRemoveRange(long jarg1, KeyRecordList jarg1_, int jarg2, int jarg3);
  public static final native int KeyRecordList_doSize(long jarg1, KeyRecordList jarg1_);
  public static final native long new_KeyRecordList__SWIG_0();
  public static final native long new_KeyRecordList__SWIG_1(long jarg1, KeyRecordList jarg1_);
  public static final native long KeyRecordList_capacity(long jarg1, KeyRecordList jarg1_);
  public static final native void KeyRecordList_reserve(long jarg1, KeyRecordList jarg1_, long jarg2);
  public static final native boolean KeyRecordList_isEmpty(long jarg1, KeyRecordList jarg1_);
  public static final native void KeyRecordList_clear(long jarg1, KeyRecordList jarg1_);
  public static final native long new_KeyRecordList__SWIG_2(int jarg1, long jarg2, KeyRecord jarg2_);
  public static final native void delete_KeyRecordList(long jarg1);
  /**
   * PointRecordList holds GPointRecord elements under the same handle-based rules as
   * KeyRecordList.
   */
  public static final native long PointRecordList_doRemove(long jarg1, PointRecordList jarg1_, int jarg2);
  public static final native long PointRecordList_doGet(long jarg1, PointRecordList jarg1_, int jarg2);
  public static final native long PointRecordList_doSet(long jarg1, PointRecordList jarg1_, int jarg2, long jarg3, GPointRecord jarg3_);
  public static final native void PointRecordList_doAdd__SWIG_0(long jarg1, PointRecordList jarg1_, long jarg2, GPointRecord jarg2_);
  public static final native void PointRecordList_doAdd__SWIG_1(long jarg1, PointRecordList jarg1_, int jarg2, long jarg3, GPointRecord jarg3_);
  public static final native void PointRecordList_doRemoveRange(long jarg1, PointRecordList jarg1_, int jarg2, int jarg3);
  public static final native int PointRecordList_doSize(long jarg1, PointRecordList jarg1_);
  public static final native long new_PointRecordList__SWIG_0();
  public static final native long new_PointRecordList__SWIG_1(long jarg1, PointRecordList jarg1_);
  public static final native long PointRecordList_capacity(long jarg1, PointRecordList jarg1_);
  public static final native void PointRecordList_reserve(long jarg1, PointRecordList jarg1_, long jarg2);
  public static final native boolean PointRecordList_isEmpty(long jarg1, PointRecordList jarg1_);
  public static final native void PointRecordList_clear(long jarg1, PointRecordList jarg1_);
  public static final native long new_PointRecordList__SWIG_2(int jarg1, long jarg2, GPointRecord jarg2_);
  public static final native void delete_PointRecordList(long jarg1);
  /**
   * UTF8StringList and StringList both carry Java Strings through the same call set; they remain
   * distinct types, so a handle of one cannot be passed where the other is expected.
   */
  public static final native String UTF8StringList_doRemove(long jarg1, UTF8StringList jarg1_, int jarg2);
  public static final native String UTF8StringList_doGet(long jarg1, UTF8StringList jarg1_, int jarg2);
  public static final native String UTF8StringList_doSet(long jarg1, UTF8StringList jarg1_, int jarg2, String jarg3);
  public static final native void UTF8StringList_doAdd__SWIG_0(long jarg1, UTF8StringList jarg1_, String jarg2);
  public static final native void UTF8StringList_doAdd__SWIG_1(long jarg1, UTF8StringList jarg1_, int jarg2, String jarg3);
  public static final native void UTF8StringList_doRemoveRange(long jarg1, UTF8StringList jarg1_, int jarg2, int jarg3);
  public static final native int UTF8StringList_doSize(long jarg1, UTF8StringList jarg1_);
  public static final native long new_UTF8StringList__SWIG_0();
  public static final native long new_UTF8StringList__SWIG_1(long jarg1, UTF8StringList jarg1_);
  public static final native long UTF8StringList_capacity(long jarg1, UTF8StringList jarg1_);
  public static final native void UTF8StringList_reserve(long jarg1, UTF8StringList jarg1_, long jarg2);
  public static final native boolean UTF8StringList_isEmpty(long jarg1, UTF8StringList jarg1_);
  public static final native void UTF8StringList_clear(long jarg1, UTF8StringList jarg1_);
  public static final native long new_UTF8StringList__SWIG_2(int jarg1, String jarg2);
  public static final native void delete_UTF8StringList(long jarg1);
  /**
   * StringList is the type MSpell_setRecentEmojis takes.
   */
  public static final native String StringList_doRemove(long jarg1, StringList jarg1_, int jarg2);
  public static final native String StringList_doGet(long jarg1, StringList jarg1_, int jarg2);
  public static final native String StringList_doSet(long jarg1, StringList jarg1_, int jarg2, String jarg3);
  public static final native void StringList_doAdd__SWIG_0(long jarg1, StringList jarg1_, String jarg2);
  public static final native void StringList_doAdd__SWIG_1(long jarg1, StringList jarg1_, int jarg2, String jarg3);
  public static final native void StringList_doRemoveRange(long jarg1, StringList jarg1_, int jarg2, int jarg3);
  public static final native int StringList_doSize(long jarg1, StringList jarg1_);
  public static final native long new_StringList__SWIG_0();
  public static final native long new_StringList__SWIG_1(long jarg1, StringList jarg1_);
  public static final native long StringList_capacity(long jarg1, StringList jarg1_);
  public static final native void StringList_reserve(long jarg1, StringList jarg1_, long jarg2);
  public static final native boolean StringList_isEmpty(long jarg1, StringList jarg1_);
  public static final native void StringList_clear(long jarg1, StringList jarg1_);
  public static final native long new_StringList__SWIG_2(int jarg1, String jarg2);
  public static final native void delete_StringList(long jarg1);
  /**
   * Releases a CandidateGenerator handle such as the one MSpell_getCandidateGenerator returns.
   */
  public static final native void delete_CandidateGenerator(long jarg1);
  /**
   * StringDoubleList elements are StringDouble pairs handled by handle and proxy; this list is
   * what Personalized_personalize__SWIG_1 consumes.
   */
  public static final native long StringDoubleList_doRemove(long jarg1, StringDoubleList jarg1_, int jarg2);
  public static final native long StringDoubleList_doGet(long jarg1, StringDoubleList jarg1_, int jarg2);
  public static final native long StringDoubleList_doSet(long jarg1, StringDoubleList jarg1_, int jarg2, long jarg3, StringDouble jarg3_);
  public static final native void StringDoubleList_doAdd__SWIG_0(long jarg1, StringDoubleList jarg1_, long jarg2, StringDouble jarg2_);
  public static final native void StringDoubleList_doAdd__SWIG_1(long jarg1, StringDoubleList jarg1_, int jarg2, long jarg3, StringDouble jarg3_);
  public static final native void StringDoubleList_doRemoveRange(long jarg1, StringDoubleList jarg1_, int jarg2, int jarg3);
  public static final native int StringDoubleList_doSize(long jarg1, StringDoubleList jarg1_);
  public static final native long new_StringDoubleList__SWIG_0();
  public static final native long new_StringDoubleList__SWIG_1(long jarg1, StringDoubleList jarg1_);
  public static final native long StringDoubleList_capacity(long jarg1, StringDoubleList jarg1_);
  public static final native void StringDoubleList_reserve(long jarg1, StringDoubleList jarg1_, long jarg2);
  public static final native boolean StringDoubleList_isEmpty(long jarg1, StringDoubleList jarg1_);
  public static final native void StringDoubleList_clear(long jarg1, StringDoubleList jarg1_);
  public static final native long new_StringDoubleList__SWIG_2(int jarg1, long jarg2, StringDouble jarg2_);
  public static final native void delete_StringDoubleList(long jarg1);
  /**
   * StringDouble has three constructors: empty, from a String and a double, and (__SWIG_2) from
   * another StringDouble's handle and proxy.
   */
  public static final native long new_StringDouble__SWIG_0();
  public static final native long new_StringDouble__SWIG_1(String jarg1, double jarg2);
  public static final native String StringDouble_first_get(long jarg1, StringDouble jarg1_);
  public static final native void StringDouble_first_set(long jarg1, StringDouble jarg1_, String jarg2);
  public static final native double StringDouble_second_get(long jarg1, StringDouble jarg1_);
  public static final native void StringDouble_second_set(long jarg1, StringDouble jarg1_, double jarg2);
  /**
   * Builds a StringDouble from another one given as handle and proxy; that source must still be
   * live during the call.
   */
  public static final native long new_StringDouble__SWIG_2(long jarg1, StringDouble jarg1_);
  public static final native void delete_StringDouble(long jarg1);
  /**
   * ReplacementList follows the structure-list rules above; MSpell_postProcess takes one by handle
   * and proxy.
   */
  public static final native long ReplacementList_doRemove(long jarg1, ReplacementList jarg1_, int jarg2);
  public static final native long ReplacementList_doGet(long jarg1, ReplacementList jarg1_, int jarg2);
  public static final native long ReplacementList_doSet(long jarg1, ReplacementList jarg1_, int jarg2, long jarg3, Replacement jarg3_);
  public static final native void ReplacementList_doAdd__SWIG_0(long jarg1, ReplacementList jarg1_, long jarg2, Replacement jarg2_);
  public static final native void ReplacementList_doAdd__SWIG_1(long jarg1, ReplacementList jarg1_, int jarg2, long jarg3, Replacement jarg3_);
  public static final native void ReplacementList_doRemoveRange(long jarg1, ReplacementList jarg1_, int jarg2, int jarg3);
  public static final native int ReplacementList_doSize(long jarg1, ReplacementList jarg1_);
  public static final native long new_ReplacementList__SWIG_0();
  public static final native long new_ReplacementList__SWIG_1(long jarg1, ReplacementList jarg1_);
  public static final native long ReplacementList_capacity(long jarg1, ReplacementList jarg1_);
  public static final native void ReplacementList_reserve(long jarg1, ReplacementList jarg1_, long jarg2);
  public static final native boolean ReplacementList_isEmpty(long jarg1, ReplacementList jarg1_);
  public static final native void ReplacementList_clear(long jarg1, ReplacementList jarg1_);
  public static final native long new_ReplacementList__SWIG_2(int jarg1, long jarg2, Replacement jarg2_);
  public static final native void delete_ReplacementList(long jarg1);
  /**
   * TokenList elements are Token handles; Personalized update and probability and MSpell getEmoji
   * take TokenList arguments.
   */
  public static final native long TokenList_doRemove(long jarg1, TokenList jarg1_, int jarg2);
  public static final native long TokenList_doGet(long jarg1, TokenList jarg1_, int jarg2);
  public static final native long TokenList_doSet(long jarg1, TokenList jarg1_, int jarg2, long jarg3, Token jarg3_);
  public static final native void TokenList_doAdd__SWIG_0(long jarg1, TokenList jarg1_, long jarg2, Token jarg2_);
  public static final native void TokenList_doAdd__SWIG_1(long jarg1, TokenList jarg1_, int jarg2, long jarg3, Token jarg3_);
  public static final native void TokenList_doRemoveRange(long jarg1, TokenList jarg1_, int jarg2, int jarg3);
  public static final native int TokenList_doSize(long jarg1, TokenList jarg1_);
  public static final native long new_TokenList__SWIG_0();
  public static final native long new_TokenList__SWIG_1(long jarg1, TokenList jarg1_);
  public static final native long TokenList_capacity(long jarg1, TokenList jarg1_);
  public static final native void TokenList_reserve(long jarg1, TokenList jarg1_, long jarg2);
  public static final native boolean TokenList_isEmpty(long jarg1, TokenList jarg1_);
  public static final native void TokenList_clear(long jarg1, TokenList jarg1_);
  public static final native long new_TokenList__SWIG_2(int jarg1, long jarg2, Token jarg2_);
  /**
   * Releases a TokenList; Token handles read from it should not be used after this call.
   */
  public static final native void delete_TokenList(long jarg1);
  // Declarations for the Alert, AlertList, Completion, CompletionList and OptionalAlert proxies
  public final static native void AlertList_add(long jarg0, AlertList jarg1, long jarg2, Alert jarg3);
  /**
   * In this group the receiver handle is named jarg0 and the proxy jarg1, but the order, handle
   * then proxy, matches the declarations above. AlertList uses get, set, add and size rather than
   * the doGet, doSet, doAdd and doSize calls of the other lists.
   */
  public final static native long AlertList_capacity(long jarg0, AlertList jarg1);
  public final static native void AlertList_clear(long jarg0, AlertList jarg1);
  /**
   * Returns an element handle by int index; as with the other structure lists, that handle depends
   * on the list staying live.
   */
  public final static native long AlertList_get(long jarg0, AlertList jarg1, int jarg2);
  public final static native boolean AlertList_isEmpty(long jarg0, AlertList jarg1);
  public final static native void AlertList_reserve(long jarg0, AlertList jarg1, long jarg2);
  public final static native void AlertList_set(long jarg0, AlertList jarg1, int jarg2, long jarg3, Alert jarg4);
  /**
   * size returns long here, whereas doSize in the other list types returns int.
   */
  public final static native long AlertList_size(long jarg0, AlertList jarg1);
  public final static native long Alert_begin_get(long jarg0, Alert jarg1);
  public final static native void Alert_begin_set(long jarg0, Alert jarg1, long jarg2);
  /**
   * confidence reads as a long handle and is written as a DoubleList handle and proxy, so an
   * Alert's confidence is a list of doubles, unlike Completion's plain double.
   */
  public final static native long Alert_confidence_get(long jarg0, Alert jarg1);
  /**
   * The DoubleList passed in must be live for the call.
   */
  public final static native void Alert_confidence_set(long jarg0, Alert jarg1, long jarg2, DoubleList jarg3);
  public final static native long Alert_end_get(long jarg0, Alert jarg1);
  public final static native void Alert_end_set(long jarg0, Alert jarg1, long jarg2);
  public final static native boolean Alert_is_commonly_confused_get(long jarg0, Alert jarg1);
  public final static native void Alert_is_commonly_confused_set(long jarg0, Alert jarg1, boolean jarg2);
  /**
   * pname follows the same handle-in, handle-out pattern as Replacement's pname.
   */
  public final static native long Alert_pname_get(long jarg0, Alert jarg1);
  public final static native void Alert_pname_set(long jarg0, Alert jarg1, long jarg2, PName jarg3);
  public final static native String Alert_replacement_get(long jarg0, Alert jarg1);
  public final static native void Alert_replacement_set(long jarg0, Alert jarg1, String jarg2);
  public final static native void CompletionList_add(long jarg0, CompletionList jarg1, long jarg2, Completion jarg3);
  public final static native long CompletionList_capacity(long jarg0, CompletionList jarg1);
  public final static native void CompletionList_clear(long jarg0, CompletionList jarg1);
  public final static native long CompletionList_get(long jarg0, CompletionList jarg1, int jarg2);
  public final static native boolean CompletionList_isEmpty(long jarg0, CompletionList jarg1);
  public final static native void CompletionList_reserve(long jarg0, CompletionList jarg1, long jarg2);
  public final static native void CompletionList_set(long jarg0, CompletionList jarg1, int jarg2, long jarg3, Completion jarg4);
  public final static native long CompletionList_size(long jarg0, CompletionList jarg1);
  public final static native long Completion_begin_get(long jarg0, Completion jarg1);
  public final static native void Completion_begin_set(long jarg0, Completion jarg1, long jarg2);
  public final static native double Completion_confidence_get(long jarg0, Completion jarg1);
  public final static native void Completion_confidence_set(long jarg0, Completion jarg1, double jarg2);
  public final static native long Completion_end_get(long jarg0, Completion jarg1);
  public final static native void Completion_end_set(long jarg0, Completion jarg1, long jarg2);
  public final static native String Completion_word_get(long jarg0, Completion jarg1);
  public final static native void Completion_word_set(long jarg0, Completion jarg1, String jarg2);
  /**
   * OptionalAlert pairs an Alert, as first, with a boolean, as second, each with its own getter
   * and setter.
   */
  public final static native long OptionalAlert_first_get(long jarg0, OptionalAlert jarg1);
  public final static native void OptionalAlert_first_set(long jarg0, OptionalAlert jarg1, long jarg2, Alert jarg3);
  public final static native boolean OptionalAlert_second_get(long jarg0, OptionalAlert jarg1);
  public final static native void OptionalAlert_second_set(long jarg0, OptionalAlert jarg1, boolean jarg2);
  /**
   * Each type in this group has its own delete entry taking only the handle, as in the rest of the
   * class.
   */
  public final static native void delete_Alert(long jarg0);
  public final static native void delete_AlertList(long jarg0);
  public final static native void delete_Completion(long jarg0);
  public final static native void delete_CompletionList(long jarg0);
  public final static native void delete_OptionalAlert(long jarg0);
  public final static native long new_AlertList();
  public final static native long new_Alert__SWIG_0();
  /**
   * The full Alert constructor takes begin, end, the replacement String, a DoubleList handle and
   * proxy, and a PName handle and proxy, in that order.
   */
  public final static native long new_Alert__SWIG_1(long jarg0, long jarg1, String jarg2, long jarg3, DoubleList jarg4, long jarg5, PName jarg6);
  public final static native long new_CompletionList__SWIG_0();
  /**
   * new_CompletionList__SWIG_1 takes a single long with no proxy.
   */
  public final static native long new_CompletionList__SWIG_1(long jarg0);
  public final static native long new_Completion__SWIG_0();
  public final static native long new_Completion__SWIG_1(long jarg0, long jarg1, String jarg2, double jarg3);
  public final static native long new_OptionalAlert__SWIG_0();
  /**
   * Built from an Alert handle and proxy plus the boolean that fills second.
   */
  public final static native long new_OptionalAlert__SWIG_1(long jarg0, Alert jarg1, boolean jarg2);
  /**
   * Builds an OptionalAlert from another one given as handle and proxy.
   */
  public final static native long new_OptionalAlert__SWIG_2(long jarg0, OptionalAlert jarg1);
}
