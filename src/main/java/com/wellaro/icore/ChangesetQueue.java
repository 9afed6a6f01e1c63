/*
 * Collects validated edit operations with their listeners, seals them into numbered revisions, and
 * reports outcomes back to those listeners. push checks each operation against a running text
 * length before queuing it. nextChange turns everything pending into the next Revision, and
 * getChangesSince replays sealed revisions plus whatever is pending. acknowledge reports success
 * for one revision, while clear reports failure for all of them. transformMarkupAgainst moves or
 * drops an alert across the given changesets.
 */
package com.wellaro.icore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.wellaro.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChangesetQueue {

	private static final String TAG = "ChangesetQueue";

	/**
	 * Pending operations and their listeners stay index-aligned: push appends to both lists, and
	 * nextChange replaces both together.
	 */
	private List<Operation> operations = new ArrayList<>();
	private List<CapiChangesListener> capiChangesListeners = new ArrayList<>();
	private int expectedTextLength;
	private List<Revision> revisions = new ArrayList<>();

	public synchronized boolean push(Operation operation, CapiChangesListener changesListener) {
		if (!validate(operation)) {
			changesListener.onFail("Validation failed: " + operation);
			return false;
		}
		operations.add(operation);
		capiChangesListeners.add(changesListener);
		notifyAll();

		return true;
	}

	private boolean validate(Operation operation) {
		// Example: with 10 expected, an ADD with tlen 10 and text "abc" passes and sets the count
		// to 13, so a two-character DELETE must then carry tlen 13. A failure leaves the count
		// unchanged.
		if (expectedTextLength == operation.getTlen()) {
			expectedTextLength += operation.getType() == Change.ChangeType.ADD
					? operation.getLen()
					: -operation.getLen();
			return true;
		} else {
			Logger.e(TAG, "Validation failed. Expected text length: " + expectedTextLength +
					", actual: " + operation.getTlen());
		}
		return false;
	}

	private synchronized void clear(String reason) {
		// Seals the pending operations first so that their listeners are failed too.
		nextChange();

		for (Revision revision : revisions) {
			for (CapiChangesListener changesListener : revision.getChangesListener()) {
				changesListener.onFail(reason);
			}
		}

		expectedTextLength = 0;
	}

	@Nullable
	public synchronized Changeset nextChange() {
		if (operations.isEmpty()) {
			Logger.i(TAG, "Changeset queue is empty: "
					+ Thread.currentThread().getName());
			return null;
		}
		// Revisions grow by one per seal, so each revision's number equals its list index, which
		// acknowledge and getChangesSince rely on.
		int currentRevision = revisions.size();

		Changeset changeset = new Changeset(ImmutableList.copyOf(operations),
				currentRevision);

		Revision revision = new Revision(changeset, ImmutableList
				.copyOf(capiChangesListeners));

		revisions.add(revision);

		operations = new ArrayList<>();
		capiChangesListeners = new ArrayList<>();

		return changeset;
	}

	/**
	 * Returns the sealed changesets after lastRevision, then the pending operations under the next
	 * number. Example: with revisions 0 to 4 and lastRevision 2, it returns 3, 4 and a pending
	 * changeset numbered 5. The pending one holds a copy of the operations list.
	 */
	public synchronized List<Changeset> getChangesSince(int lastRevision) {
		// With -1, every sealed changeset is returned plus the pending one. With no revisions, any
		// number from 0 up returns an empty list, and the pending operations are left out too.
		if (lastRevision >= revisions.size()) {
			Logger.e(TAG, "Revision number " + lastRevision
					+ " is greater than or equal to the total number of items: " + revisions.size());
			return ImmutableList.of();
		}

		int bufferRevision = revisions.size();

		List<Revision> subList = revisions.subList(lastRevision + 1,
				revisions.size());
		List<Changeset> changeSets = new ArrayList<>();
		for (Revision revision : subList) {
			changeSets.add(revision.getChangeset());
		}
		changeSets.add(new Changeset(ImmutableList.copyOf(operations), bufferRevision));

		return changeSets;
	}

	public synchronized void acknowledge(int revisionNumber, Finish finishParams) {
		if (revisionNumber >= revisions.size()) {
			Logger.e(TAG, "Revision number " + revisionNumber
					+ " is greater than or equal to the total number of items: " + revisions.size());
			return;
		}

		Revision revision = revisions.get(revisionNumber);
		// Nothing marks the revision as done, so a repeat call notifies the same listeners again.
		for (CapiChangesListener changesListener : revision.getChangesListener()) {
			changesListener.onSuccess();
		}
	}

	@Nullable
	public Alert transformMarkupAgainst(@NonNull Alert alert, @NonNull List<Changeset> changesets) {

		Alert newAlert = alert;

		for (Changeset changeset : changesets) {
			for (Operation operation : changeset.getOperations()) {

				// An operation spanning pos to pos+len that reaches into the alert's range or its
				// highlight range drops the whole alert.
				if (operation.getEnd() >= newAlert.getBegin() && operation.getBegin() < newAlert.getEnd() ||
						operation.getEnd() >= newAlert.getHighlightBegin() && operation.getBegin() < newAlert.getHighlightEnd()) {
					Logger.i(TAG, "Discarding alert due to position overlap");
					return null;
				}

				if (operation.getType() == Change.ChangeType.ADD) {
					// Inserts after both non-negative starts leave the alert unchanged; any other
					// insert shifts it by the inserted length.
					if (newAlert.getBegin() >= 0 && newAlert.getHighlightBegin() >= 0 && newAlert.getBegin() < operation.getBegin() &&
							newAlert.getHighlightBegin() < operation.getBegin()) {
						continue;
					}

					newAlert = Alert.shiftedAlertFromAlert(newAlert, operation.getLen());
				} else if (operation.getType() == Change.ChangeType.DELETE) {
					// A deletion that starts before either start shifts the alert back by the
					// deleted length.
					if ((operation.getBegin() < newAlert.getBegin() || operation.getBegin() < newAlert.getHighlightBegin())){
						newAlert = Alert.shiftedAlertFromAlert(newAlert, -operation.getLen());
					}
				}

			}
		}
		return newAlert;
	}
}
