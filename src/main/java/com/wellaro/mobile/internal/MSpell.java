/*
 * Wraps one native spell-checking engine in a Java object that holds its address. Each method
 * forwards to the matching MobileSpellJNI call, passing the stored address, this object and the
 * address of each wrapper argument, then wraps any returned address in a new Java proxy. Most
 * results come back owned and are freed through their own proxy. The candidate generator,
 * dictionary and tokenizer come back as borrowed views of memory this engine keeps. The only
 * public way to build one is from a Configuration, and once delete has run every later call hands
 * the native side a zero address.
 */
package com.wellaro.mobile.internal;

public class MSpell {
  /**
   * Native engine address; becomes zero after delete runs.
   */
  private transient long swigCPtr;
  /**
   * True when this proxy must free the native engine; it is cleared before the free call so the
   * release happens at most once.
   */
  protected transient boolean swigCMemOwn;

  protected MSpell(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns the native address to pass into JNI calls, or 0 for null, so a null wrapper argument
   * reaches the native side as a zero address instead of failing here.
   */
  protected static long getCPtr(MSpell obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the garbage collector release the native engine when the caller never calls delete;
   * finalize is deprecated, so the warning is suppressed.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, such as a caller and the finalizer, cannot both see a
   * nonzero address and free it twice. A borrowed engine is only forgotten, not freed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_MSpell(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Builds an owning proxy. The Configuration object is passed next to its address, so it stays
   * reachable for the length of the native call.
   */
  public MSpell(Configuration configuration) {
    this(MobileSpellJNI.new_MSpell(Configuration.getCPtr(configuration), configuration), true);
  }

  /**
   * The returned token list is owned by the caller and freed through its own delete or finalizer.
   */
  public TokenList preProcess(String text, int task, boolean initTime) {
    return new TokenList(MobileSpellJNI.MSpell_preProcess(swigCPtr, this, text, task, initTime), true);
  }

  public void postProcess(TokenList tokens, ReplacementList repl, boolean inplace, boolean initTime, boolean isSwipe) {
    MobileSpellJNI.MSpell_postProcess(swigCPtr, this, TokenList.getCPtr(tokens), tokens, ReplacementList.getCPtr(repl), repl, inplace, initTime, isSwipe);
  }

  public ReplacementList autocorrects(String text, boolean initTime, boolean longWord) {
    return new ReplacementList(MobileSpellJNI.MSpell_autocorrects__SWIG_0(swigCPtr, this, text, initTime, longWord), true);
  }

  /**
   * Each shorter overload calls its own native entry point; the omitted arguments take whatever
   * values the native side applies, and none are chosen here.
   */
  public ReplacementList autocorrects(String text, boolean initTime) {
    return new ReplacementList(MobileSpellJNI.MSpell_autocorrects__SWIG_1(swigCPtr, this, text, initTime), true);
  }

  public ReplacementList autocorrects(String text) {
    return new ReplacementList(MobileSpellJNI.MSpell_autocorrects__SWIG_2(swigCPtr, this, text), true);
  }

  public ReplacementList completions(String text, int numSuggestions) {
    return new ReplacementList(MobileSpellJNI.MSpell_completions(swigCPtr, this, text, numSuggestions), true);
  }

  public ReplacementList getEmoji(TokenList tokens, String repl, boolean offPunct) {
    return new ReplacementList(MobileSpellJNI.MSpell_getEmoji__SWIG_0(swigCPtr, this, TokenList.getCPtr(tokens), tokens, repl, offPunct), true);
  }

  public ReplacementList getEmoji(TokenList tokens, String repl) {
    return new ReplacementList(MobileSpellJNI.MSpell_getEmoji__SWIG_1(swigCPtr, this, TokenList.getCPtr(tokens), tokens, repl), true);
  }

  public ReplacementList getSmartEmojis(String word) {
    return new ReplacementList(MobileSpellJNI.MSpell_getSmartEmojis(swigCPtr, this, word), true);
  }

  /**
   * Six allChecks overloads map to six distinct native entry points. The word-and-position forms
   * and the MSpellContext forms differ only in how the text and position reach the native side.
   */
  public ReplacementList allChecks(String word, int position, boolean runMlInline, boolean runEmoji, boolean runCompletions, boolean isSwipe, int numSuggestions) {
    return new ReplacementList(MobileSpellJNI.MSpell_allChecks__SWIG_0(swigCPtr, this, word, position, runMlInline, runEmoji, runCompletions, isSwipe, numSuggestions), true);
  }

  public ReplacementList allChecks(String word, int position, boolean runMlInline, boolean runEmoji, boolean runCompletions, boolean isSwipe) {
    return new ReplacementList(MobileSpellJNI.MSpell_allChecks__SWIG_1(swigCPtr, this, word, position, runMlInline, runEmoji, runCompletions, isSwipe), true);
  }

  public ReplacementList allChecks(String word, int position, boolean runMlInline, boolean runEmoji, boolean runCompletions) {
    return new ReplacementList(MobileSpellJNI.MSpell_allChecks__SWIG_2(swigCPtr, this, word, position, runMlInline, runEmoji, runCompletions), true);
  }

  public ReplacementList allChecks(String word, int position, boolean runMlInline) {
    return new ReplacementList(MobileSpellJNI.MSpell_allChecks__SWIG_3(swigCPtr, this, word, position, runMlInline), true);
  }

  /**
   * Only the context's native address is used. The context object is passed alongside it so that
   * it cannot be finalized during the call.
   */
  public ReplacementList allChecks(MSpellContext mspellContext, boolean runMlInline, boolean runEmoji, boolean runCompletions, boolean isSwipe) {
    return new ReplacementList(MobileSpellJNI.MSpell_allChecks__SWIG_4(swigCPtr, this, MSpellContext.getCPtr(mspellContext), mspellContext, runMlInline, runEmoji, runCompletions, isSwipe), true);
  }

  public ReplacementList allChecks(MSpellContext mspellContext, boolean runMlInline, boolean runEmoji, boolean runCompletions) {
    return new ReplacementList(MobileSpellJNI.MSpell_allChecks__SWIG_5(swigCPtr, this, MSpellContext.getCPtr(mspellContext), mspellContext, runMlInline, runEmoji, runCompletions), true);
  }

  public void addToDictionary(String word) {
  MobileSpellJNI.MSpell_addToDictionary(swigCPtr, this, word);
  }

  public void removeFromDictionary(String word) {
  MobileSpellJNI.MSpell_removeFromDictionary(swigCPtr, this, word);
  }

  public void addHardcoded(String replKey, String replValue, boolean bilateral) {
  MobileSpellJNI.MSpell_addHardcoded(swigCPtr, this, replKey, replValue, bilateral);
  }

  /**
   * The enum argument is sent as its swigValue, so a null feedbackType throws NullPointerException
   * before the native call is made.
   */
  public void acceptFeedback(String original, String feedback, String text, FeedbackType feedbackType) {
  MobileSpellJNI.MSpell_acceptFeedback(swigCPtr, this, original, feedback, text, feedbackType.swigValue());
  }

  public boolean ignoreFeedback(String original, String feedback, String text, String type, FeedbackType feedbackType) {
    return MobileSpellJNI.MSpell_ignoreFeedback(swigCPtr, this, original, feedback, text, type, feedbackType.swigValue());
  }

  public boolean ignoreCorrection(String correction) {
    return MobileSpellJNI.MSpell_ignoreCorrection(swigCPtr, this, correction);
  }

  public void updateDialect(Dialect dialect) {
  MobileSpellJNI.MSpell_updateDialect(swigCPtr, this, dialect.swigValue());
  }

  public void updateEmojiList(EmojiList emojiList) {
  MobileSpellJNI.MSpell_updateEmojiList(swigCPtr, this, emojiList.swigValue());
  }

  public void setRecentEmojis(StringList recentEmojis) {
  MobileSpellJNI.MSpell_setRecentEmojis(swigCPtr, this, StringList.getCPtr(recentEmojis), recentEmojis);
  }

  public void resetCurrentSession() {
  MobileSpellJNI.MSpell_resetCurrentSession(swigCPtr, this);
  }

  public void resetIgnoredWords() {
  MobileSpellJNI.MSpell_resetIgnoredWords(swigCPtr, this);
  }

  public void resetDictionary() {
  MobileSpellJNI.MSpell_resetDictionary(swigCPtr, this);
  }

  public void resetPersonalization() {
  MobileSpellJNI.MSpell_resetPersonalization(swigCPtr, this);
  }

  /**
   * Borrowed view: the proxy is built without ownership, so deleting it leaves the generator to
   * this engine.
   */
  public CandidateGenerator getCandidateGenerator() {
    return new CandidateGenerator(MobileSpellJNI.MSpell_getCandidateGenerator(swigCPtr, this), false);
  }

  /**
   * Unlike the dictionary and tokenizer getters, this wrapper is built with the owning flag set.
   */
  public SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t getSwipeCandidate(boolean isTest) {
    return new SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t(MobileSpellJNI.MSpell_getSwipeCandidate__SWIG_0(swigCPtr, this, isTest), true);
  }

  public SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t getSwipeCandidate() {
    return new SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t(MobileSpellJNI.MSpell_getSwipeCandidate__SWIG_1(swigCPtr, this), true);
  }

  public SWIGTYPE_p_Dictionary getDictionary() {
    return new SWIGTYPE_p_Dictionary(MobileSpellJNI.MSpell_getDictionary(swigCPtr, this), false);
  }

  public SWIGTYPE_p_nlp__Tokenizer getTokenizer() {
    return new SWIGTYPE_p_nlp__Tokenizer(MobileSpellJNI.MSpell_getTokenizer(swigCPtr, this), false);
  }

  /**
   * Converts the native integer result back to a Language constant through Language.swigToEnum.
   */
  public Language detect(String text) {
    return Language.swigToEnum(MobileSpellJNI.MSpell_detect(swigCPtr, this, text));
  }

  /**
   * The returned n-gram data is owned by the caller; setUserNgrams instead takes its input as a
   * ByteList.
   */
  public PersonalizedNGramData getUserNgrams() {
    return new PersonalizedNGramData(MobileSpellJNI.MSpell_getUserNgrams(swigCPtr, this), true);
  }

  public void setUserNgrams(ByteList n) {
  MobileSpellJNI.MSpell_setUserNgrams(swigCPtr, this, ByteList.getCPtr(n), n);
  }

  public void setLocale(Locale locale) {
  MobileSpellJNI.MSpell_setLocale(swigCPtr, this, locale.swigValue());
  }

  /**
   * The month is sent as its swigValue, so January is 0 and December is 11; day and year pass
   * through unchanged.
   */
  public void setToday(int day, Month month, int year) {
  MobileSpellJNI.MSpell_setToday(swigCPtr, this, day, month.swigValue(), year);
  }

}
