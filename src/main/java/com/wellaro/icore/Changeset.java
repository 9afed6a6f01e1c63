/*
 * Bundles a fixed list of operations with the revision number ChangesetQueue gave it, and packs
 * them into one string for a user.
 */
package com.wellaro.icore;

import java.util.List;

public class Changeset {

	private final List<Operation> operations;
	private int revision;

	public Changeset(List<Operation> ops, int revision) {
		operations = ops;
		this.revision = revision;
	}

	public String pack(int userId) {
		StringBuffer buffer = new StringBuffer();

		// The separator quote-comma-quote goes only between elements, so two operations give A","B
		// and an empty list gives an empty string.
		for (int index = 0; index < operations.size(); index++) {
			if (index != 0) {
				buffer.append("\",\"");
			}

			buffer.append(operations.get(index).pack(userId));
		}

		return buffer.toString();
	}

	public List<Operation> getOperations() {
		return operations;
	}

	public int getRevision() {
		return revision;
	}
}
