/*
 * Gets the shared EmojiCompat instance ready and uses it to turn emoji strings into displayable
 * text; processChar returns its input unchanged until initialize has run and loading has finished.
 */
package co.quavinia.fleksy.core.expression.handlers.emoji

import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import androidx.emoji2.text.EmojiCompat

import app.emoji2.EmojiCompatConfig

@Keep
class EmojiCompatHelper {

  var emojiCompat: EmojiCompat? = null

  // load state 1: finished loading
  private val loaded get() = tryEmojiCompat?.loadState == 1
  // load state 0: still loading
  private val loading get() = tryEmojiCompat?.loadState == 0

  /**
   * EmojiCompat.get() throws before init, so failures become null and both loaded and loading read
   * false.
   */
  private val tryEmojiCompat: EmojiCompat?
    get() = try { EmojiCompat.get() } catch (t: Throwable) { null }

  private val callback = object : EmojiCompat.InitCallback() {

    override fun onInitialized() {
      emojiCompat = tryEmojiCompat
    }

    override fun onFailed(throwable: Throwable?) {
      Log.w("KeyboardSdk", "Emoji compat library failed initializing: ${throwable?.message}")
    }
  }

  fun initialize(context: Context) {
    if (!loaded && !loading) {
      val config = EmojiCompatConfig(context)
      config.registerInitCallback(callback)
      // Creates the shared instance only once.
      EmojiCompat.init(config)
    } else if (loading) {
      // Another init is already under way, so only wait for its callback rather than start a
      // second one.
      tryEmojiCompat?.registerInitCallback(callback)
    } else {
      emojiCompat = tryEmojiCompat
    }
  }

  fun processChar(char: String): CharSequence {
    // Int.MAX_VALUE lifts any cap on how many emojis get replaced.
    return emojiCompat?.process(
      char,
      0,
      char.length,
      Int.MAX_VALUE,
      0
    )
      ?: char
  }
}
