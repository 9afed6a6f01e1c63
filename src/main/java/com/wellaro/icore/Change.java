/*
 * Holds one text edit: its ADD or DELETE type, a position, the text, and a length that is passed
 * in separately rather than taken from the text.
 */
package com.wellaro.icore;

public class Change {
	enum ChangeType {
		ADD("+"), DELETE("-");

		String op;

		ChangeType(String op) {
			this.op = op;
		}

		/**
		 * Returns the sign + or -, which Operation.pack writes as the first character of a packed
		 * edit.
		 */
		public String toString() {
			return op;
		}
	}

	private ChangeType changeType;
	private int position;
	private String text;
	private int length;

	public ChangeType getChangeType() {
		return changeType;
	}

	public int getPosition() {
		return position;
	}

	public String getText() {
		return text;
	}

	public int getLength() {
		return length;
	}

	public Change(ChangeType changeType, int position, String text, int length) {
		this.changeType = changeType;
		this.position = position;
		this.text = text;
		this.length = length;
	}
}
