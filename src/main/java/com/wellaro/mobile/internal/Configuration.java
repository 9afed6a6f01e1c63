/*
 * Java handle on a native configuration object holding model file paths and tuning values such as
 * autocorrect thresholds, beam size and candidate limits. Every accessor forwards the native
 * pointer and this wrapper to a MobileSpellJNI call, so values live only on the native side and a
 * change is seen by any other wrapper of the same native object. Instances come from public
 * constructors, which own their native copy, or from the static currentDirectory and
 * modelsDirectory factories, which do not. readLines and readString are static file helpers that
 * need no instance.
 */
package com.wellaro.mobile.internal;

public class Configuration {
  /**
   * Public constant of one million available to callers; the live limit is held natively and read
   * or written through getMaxFsizeIgnores and setMaxFsizeIgnores.
   */
  public static final int MAX_FSIZE_IGNORES = 1000000;
  /**
   * Native address, reset to 0 by delete(); it is passed along with this on every instance call,
   * which keeps the wrapper reachable, and so its finalizer idle, until the native call returns.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete() frees the native object or merely forgets its address.
   */
  protected Configuration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Configuration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete(), so an owning wrapper left to the garbage collector still frees its native
   * object, at a time the collector chooses.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both pass the ownership
   * check and free the native object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_Configuration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Wraps a native object without taking ownership, so delete() and finalize() on the result only
   * clear the Java pointer and leave the native object allocated.
   */
  public static Configuration currentDirectory() {
    return new Configuration(MobileSpellJNI.Configuration_currentDirectory(), false);
  }

  /**
   * Non-owning like currentDirectory, so releasing the returned wrapper never frees the native
   * configuration.
   */
  public static Configuration modelsDirectory() {
    return new Configuration(MobileSpellJNI.Configuration_modelsDirectory(), false);
  }

  /**
   * Builds an owned native configuration from one directory string.
   */
  public Configuration(String models_dir) {
    this(MobileSpellJNI.new_Configuration__SWIG_0(models_dir), true);
  }

  /**
   * Copies cfg into a new owned native object; a null cfg is passed as address 0.
   */
  public Configuration(Configuration cfg) {
    this(MobileSpellJNI.new_Configuration__SWIG_1(Configuration.getCPtr(cfg), cfg), true);
  }

  /**
   * Every parameter is a String passed positionally, so the compiler cannot catch two swapped
   * paths; the parameter order here must stay identical to the argument order in the native call
   * below.
   */
  public Configuration(String dict_dawg_path, String pred_dawg_path, String err_model_path, String lang_model_path, String totals_path, String hardcoded_path, String confused_path, String dict_txt, String wellaro_dict_txt, String nn_misspell_weights_path, String nn_confused_weights_path, String to_br_dictionary, String to_can_dictionary, String to_aus_dictionary, String profanity_dictionary, String ignores_file_path, String introductory_words_path, String bloom_filter_path, String beam_splitter_dawg_path, String word_forms_path, String thesaurus_path, String confused_stat_file_path, String emoji_path, String address_bloom_path, String predictions_path, String tagger_features_path, String tagdict_path, String pos_tags_path, String dparser_features_path, String dparser_classes_path, String embeddings_raw_path, String embeddings_ctx_raw_path, String swipe_dict_path, String sensitive_dictionary, String nn_emoji_path, String nn_emoji_vocab_path, String nn_emoji_dict_path) {
    this(MobileSpellJNI.new_Configuration__SWIG_2(dict_dawg_path, pred_dawg_path, err_model_path, lang_model_path, totals_path, hardcoded_path, confused_path, dict_txt, wellaro_dict_txt, nn_misspell_weights_path, nn_confused_weights_path, to_br_dictionary, to_can_dictionary, to_aus_dictionary, profanity_dictionary, ignores_file_path, introductory_words_path, bloom_filter_path, beam_splitter_dawg_path, word_forms_path, thesaurus_path, confused_stat_file_path, emoji_path, address_bloom_path, predictions_path, tagger_features_path, tagdict_path, pos_tags_path, dparser_features_path, dparser_classes_path, embeddings_raw_path, embeddings_ctx_raw_path, swipe_dict_path, sensitive_dictionary, nn_emoji_path, nn_emoji_vocab_path, nn_emoji_dict_path), true);
  }

  /**
   * Returns a new UTF8StringList that owns its native storage; the caller frees it with delete()
   * or leaves it to finalize().
   */
  public static UTF8StringList readLines(String path) {
    return new UTF8StringList(MobileSpellJNI.Configuration_readLines(path), true);
  }

  /**
   * Static and needs no configuration instance; the file is read natively and returned as one Java
   * String.
   */
  public static String readString(String path) {
    return MobileSpellJNI.Configuration_readString(path);
  }

  /**
   * This path and the following ones through getProfanity_dictionary have no Java setter, so from
   * Java they are set only through a constructor.
   */
  public String getDict_dawg_path() {
    return MobileSpellJNI.Configuration_dict_dawg_path_get(swigCPtr, this);
  }

  public String getPred_dawg_path() {
    return MobileSpellJNI.Configuration_pred_dawg_path_get(swigCPtr, this);
  }

  public String getErr_model_path() {
    return MobileSpellJNI.Configuration_err_model_path_get(swigCPtr, this);
  }

  public String getLang_model_path() {
    return MobileSpellJNI.Configuration_lang_model_path_get(swigCPtr, this);
  }

  public String getTotals_path() {
    return MobileSpellJNI.Configuration_totals_path_get(swigCPtr, this);
  }

  public String getHardcoded_path() {
    return MobileSpellJNI.Configuration_hardcoded_path_get(swigCPtr, this);
  }

  public String getConfused_path() {
    return MobileSpellJNI.Configuration_confused_path_get(swigCPtr, this);
  }

  public String getDict_txt() {
    return MobileSpellJNI.Configuration_dict_txt_get(swigCPtr, this);
  }

  public String getWellaro_dict_txt() {
    return MobileSpellJNI.Configuration_wellaro_dict_txt_get(swigCPtr, this);
  }

  public String getNn_misspell_weights_path() {
    return MobileSpellJNI.Configuration_nn_misspell_weights_path_get(swigCPtr, this);
  }

  public String getNn_confused_weights_path() {
    return MobileSpellJNI.Configuration_nn_confused_weights_path_get(swigCPtr, this);
  }

  public String getTo_br_dictionary() {
    return MobileSpellJNI.Configuration_to_br_dictionary_get(swigCPtr, this);
  }

  public String getTo_can_dictionary() {
    return MobileSpellJNI.Configuration_to_can_dictionary_get(swigCPtr, this);
  }

  public String getTo_aus_dictionary() {
    return MobileSpellJNI.Configuration_to_aus_dictionary_get(swigCPtr, this);
  }

  public String getProfanity_dictionary() {
    return MobileSpellJNI.Configuration_profanity_dictionary_get(swigCPtr, this);
  }

  /**
   * Unlike the paths above, this one can be changed after construction through its setter.
   */
  public void setIgnores_file_path(String value) {
    MobileSpellJNI.Configuration_ignores_file_path_set(swigCPtr, this, value);
  }

  public String getIgnores_file_path() {
    return MobileSpellJNI.Configuration_ignores_file_path_get(swigCPtr, this);
  }

  /**
   * Introductory-words and bloom-filter paths are getter-only, like the first block of paths.
   */
  public String getIntroductory_words_path() {
    return MobileSpellJNI.Configuration_introductory_words_path_get(swigCPtr, this);
  }

  public String getBloom_filter_path() {
    return MobileSpellJNI.Configuration_bloom_filter_path_get(swigCPtr, this);
  }

  /**
   * Setter and getter pairs continue from here through getEmbeddings_ctx_raw_path.
   */
  public void setBeam_splitter_dawg_path(String value) {
    MobileSpellJNI.Configuration_beam_splitter_dawg_path_set(swigCPtr, this, value);
  }

  public String getBeam_splitter_dawg_path() {
    return MobileSpellJNI.Configuration_beam_splitter_dawg_path_get(swigCPtr, this);
  }

  public void setWord_forms_path(String value) {
    MobileSpellJNI.Configuration_word_forms_path_set(swigCPtr, this, value);
  }

  public String getWord_forms_path() {
    return MobileSpellJNI.Configuration_word_forms_path_get(swigCPtr, this);
  }

  public void setThesaurus_path(String value) {
    MobileSpellJNI.Configuration_thesaurus_path_set(swigCPtr, this, value);
  }

  public String getThesaurus_path() {
    return MobileSpellJNI.Configuration_thesaurus_path_get(swigCPtr, this);
  }

  public void setConfused_stat_file_path(String value) {
    MobileSpellJNI.Configuration_confused_stat_file_path_set(swigCPtr, this, value);
  }

  public String getConfused_stat_file_path() {
    return MobileSpellJNI.Configuration_confused_stat_file_path_get(swigCPtr, this);
  }

  public void setEmoji_path(String value) {
    MobileSpellJNI.Configuration_emoji_path_set(swigCPtr, this, value);
  }

  public String getEmoji_path() {
    return MobileSpellJNI.Configuration_emoji_path_get(swigCPtr, this);
  }

  public void setAddress_bloom_path(String value) {
    MobileSpellJNI.Configuration_address_bloom_path_set(swigCPtr, this, value);
  }

  public String getAddress_bloom_path() {
    return MobileSpellJNI.Configuration_address_bloom_path_get(swigCPtr, this);
  }

  public void setPredictions_path(String value) {
    MobileSpellJNI.Configuration_predictions_path_set(swigCPtr, this, value);
  }

  public String getPredictions_path() {
    return MobileSpellJNI.Configuration_predictions_path_get(swigCPtr, this);
  }

  public void setTagger_features_path(String value) {
    MobileSpellJNI.Configuration_tagger_features_path_set(swigCPtr, this, value);
  }

  public String getTagger_features_path() {
    return MobileSpellJNI.Configuration_tagger_features_path_get(swigCPtr, this);
  }

  public void setTagdict_path(String value) {
    MobileSpellJNI.Configuration_tagdict_path_set(swigCPtr, this, value);
  }

  public String getTagdict_path() {
    return MobileSpellJNI.Configuration_tagdict_path_get(swigCPtr, this);
  }

  public void setPos_tags_path(String value) {
    MobileSpellJNI.Configuration_pos_tags_path_set(swigCPtr, this, value);
  }

  public String getPos_tags_path() {
    return MobileSpellJNI.Configuration_pos_tags_path_get(swigCPtr, this);
  }

  public void setDparser_features_path(String value) {
    MobileSpellJNI.Configuration_dparser_features_path_set(swigCPtr, this, value);
  }

  public String getDparser_features_path() {
    return MobileSpellJNI.Configuration_dparser_features_path_get(swigCPtr, this);
  }

  public void setDparser_classes_path(String value) {
    MobileSpellJNI.Configuration_dparser_classes_path_set(swigCPtr, this, value);
  }

  public String getDparser_classes_path() {
    return MobileSpellJNI.Configuration_dparser_classes_path_get(swigCPtr, this);
  }

  public void setEmbeddings_raw_path(String value) {
    MobileSpellJNI.Configuration_embeddings_raw_path_set(swigCPtr, this, value);
  }

  public String getEmbeddings_raw_path() {
    return MobileSpellJNI.Configuration_embeddings_raw_path_get(swigCPtr, this);
  }

  public void setEmbeddings_ctx_raw_path(String value) {
    MobileSpellJNI.Configuration_embeddings_ctx_raw_path_set(swigCPtr, this, value);
  }

  public String getEmbeddings_ctx_raw_path() {
    return MobileSpellJNI.Configuration_embeddings_ctx_raw_path_get(swigCPtr, this);
  }

  /**
   * The swipe dictionary and sensitive dictionary paths are getter-only; the nn_emoji paths after
   * them have setters again.
   */
  public String getSwipe_dict_path() {
    return MobileSpellJNI.Configuration_swipe_dict_path_get(swigCPtr, this);
  }

  public String getSensitive_dictionary() {
    return MobileSpellJNI.Configuration_sensitive_dictionary_get(swigCPtr, this);
  }

  public void setNn_emoji_path(String value) {
    MobileSpellJNI.Configuration_nn_emoji_path_set(swigCPtr, this, value);
  }

  public String getNn_emoji_path() {
    return MobileSpellJNI.Configuration_nn_emoji_path_get(swigCPtr, this);
  }

  public void setNn_emoji_vocab_path(String value) {
    MobileSpellJNI.Configuration_nn_emoji_vocab_path_set(swigCPtr, this, value);
  }

  public String getNn_emoji_vocab_path() {
    return MobileSpellJNI.Configuration_nn_emoji_vocab_path_get(swigCPtr, this);
  }

  public void setNn_emoji_dict_path(String value) {
    MobileSpellJNI.Configuration_nn_emoji_dict_path_set(swigCPtr, this, value);
  }

  public String getNn_emoji_dict_path() {
    return MobileSpellJNI.Configuration_nn_emoji_dict_path_get(swigCPtr, this);
  }

  /**
   * The unigram autocorrect threshold; its bigram and trigram counterparts are read just below but
   * set further down, after getCommonlyConfusedFeaturesDim.
   */
  public void setAutocorrectThreshold(double value) {
    MobileSpellJNI.Configuration_setAutocorrectThreshold(swigCPtr, this, value);
  }

  /**
   * Returns whatever the native side holds; the Java wrapper keeps no copy, so a value set through
   * another wrapper of the same native object is seen here.
   */
  public double getAutocorrectThreshold() {
    return MobileSpellJNI.Configuration_getAutocorrectThreshold(swigCPtr, this);
  }

  public double getAutocorrectBigramThreshold() {
    return MobileSpellJNI.Configuration_getAutocorrectBigramThreshold(swigCPtr, this);
  }

  public double getAutocorrectTrigramThreshold() {
    return MobileSpellJNI.Configuration_getAutocorrectTrigramThreshold(swigCPtr, this);
  }

  /**
   * Beam size crosses JNI as a Java long, while max splits, candidates, synonyms and the ignores
   * limit use int.
   */
  public long getBeamSize() {
    return MobileSpellJNI.Configuration_getBeamSize(swigCPtr, this);
  }

  public void setBeamSize(long size) {
    MobileSpellJNI.Configuration_setBeamSize(swigCPtr, this, size);
  }

  public int getMaxSplits() {
    return MobileSpellJNI.Configuration_getMaxSplits(swigCPtr, this);
  }

  public void setMaxSplits(int num) {
    MobileSpellJNI.Configuration_setMaxSplits(swigCPtr, this, num);
  }

  /**
   * Stored and read natively; no range check is made on the Java side.
   */
  public void setConfusedThreshold(double new_threshold) {
    MobileSpellJNI.Configuration_setConfusedThreshold(swigCPtr, this, new_threshold);
  }

  public double getConfusedThreshold() {
    return MobileSpellJNI.Configuration_getConfusedThreshold(swigCPtr, this);
  }

  public void setMaxCandidates(int num) {
    MobileSpellJNI.Configuration_setMaxCandidates(swigCPtr, this, num);
  }

  public int getMaxCandidates() {
    return MobileSpellJNI.Configuration_getMaxCandidates(swigCPtr, this);
  }

  /**
   * Accepts any int; the public MAX_FSIZE_IGNORES constant is not applied as a bound here.
   */
  public void setMaxFsizeIgnores(int value) {
    MobileSpellJNI.Configuration_setMaxFsizeIgnores(swigCPtr, this, value);
  }

  public int getMaxFsizeIgnores() {
    return MobileSpellJNI.Configuration_getMaxFsizeIgnores(swigCPtr, this);
  }

  /**
   * Read-only: no setter exists for this value or for getSpellingFeaturesDim.
   */
  public long getCommonlyConfusedFeaturesDim() {
    return MobileSpellJNI.Configuration_getCommonlyConfusedFeaturesDim(swigCPtr, this);
  }

  public void setAutocorrectBigramThreshold(double bigram_threshold) {
    MobileSpellJNI.Configuration_setAutocorrectBigramThreshold(swigCPtr, this, bigram_threshold);
  }

  public void setAutocorrectTrigramThreshold(double trigram_threshold) {
    MobileSpellJNI.Configuration_setAutocorrectTrigramThreshold(swigCPtr, this, trigram_threshold);
  }

  public long getSpellingFeaturesDim() {
    return MobileSpellJNI.Configuration_getSpellingFeaturesDim(swigCPtr, this);
  }

  /**
   * Synonym limit is int-typed like max candidates; nothing on the Java side checks for zero or
   * negative values.
   */
  public void setMaxSynonyms(int value) {
    MobileSpellJNI.Configuration_setMaxSynonyms(swigCPtr, this, value);
  }

  public int getMaxSynonyms() {
    return MobileSpellJNI.Configuration_getMaxSynonyms(swigCPtr, this);
  }

  /**
   * Goes through Configuration_getConfusedStatFilePath, a separate native entry from the field
   * getter getConfused_stat_file_path.
   */
  public String getConfusedStatFilePath() {
    return MobileSpellJNI.Configuration_getConfusedStatFilePath(swigCPtr, this);
  }

  /**
   * Boolean flag held natively; unlike the swipe dictionary path, it can be changed after
   * construction.
   */
  public boolean getSwipeEnabled() {
    return MobileSpellJNI.Configuration_getSwipeEnabled(swigCPtr, this);
  }

  /**
   * Writes the flag straight into the native object; nothing is returned to confirm it took
   * effect.
   */
  public void setSwipeEnabled(boolean flag) {
    MobileSpellJNI.Configuration_setSwipeEnabled(swigCPtr, this, flag);
  }

}
