/*
 * Holds one EmojiTextView; the constructor keeps only its first argument, not the root.
 */
package app.billing.ui;

import androidx.emoji2.widget.EmojiTextView;

public final class EmojiTextViews {
  public final EmojiTextView textView;

  public EmojiTextViews(EmojiTextView textView2, EmojiTextView root) {
    super();
    this.textView = textView2;
  }
}
