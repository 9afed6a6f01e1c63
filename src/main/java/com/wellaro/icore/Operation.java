package com.wellaro.icore;

/**
 * A single edit of the text: an insertion or deletion of text at a position,
 * together with the text length the edit was made against.
 */
public class Operation {
	private final Change.ChangeType type;
	private final int pos;
	private final String text;
	private final int tlen;
	private final int len;

	public int getLen() {
		return len;
	}

	public Change.ChangeType getType() {
		return type;
	}

	public int getPos() {
		return pos;
	}

	public String getText() {
		return text;
	}

	public int getTlen() {
		return tlen;
	}

	/**
	 * len always comes from text, so a DELETE must carry the removed text; otherwise getEnd and
	 * the queue's length check see zero.
	 */
	public Operation(Change.ChangeType type, int pos, String text, int tlen) {
		this.type = type;
		this.pos = pos;
		this.text = text;
		this.tlen = tlen;
		this.len = text.length();
	}

	/**
	 * Colon-separated sign+pos, tlen, escaped text and userId, with numbers in base 36. Example:
	 * ADD of "a:b" at 40 against length 100 by user 7 packs as "+14:2s:a%3Ab:7".
	 */
	public String pack(int userId) {
		String packedPos = Integer.toString(pos, 36);
		String packedTlen = Integer.toString(tlen, 36);
		String packedUserId = Integer.toString(userId, 36);

		// Colons are percent-encoded so they never read as field separators. Backslashes are
		// doubled before quotes are escaped, so the backslash added before a quote is not doubled
		// again.
		String encodedText = text.replaceAll(":", "%3A").replaceAll("\\\\", "\\\\\\\\")
				.replaceAll("\"", "\\\\\"");

		return type.toString() + packedPos + ':' + packedTlen + ':' + encodedText + ':' + packedUserId;
	}

	@Override
	public String toString() {
		return "" + type + pos + ":" + text;
	}

	public int getEnd() {
		return pos + len;
	}

	public int getBegin() {
		return pos;
	}
}
