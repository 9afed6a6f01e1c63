/*
 * Pairs a sealed Changeset with the listeners whose pushed operations it holds, so ChangesetQueue
 * can call all of them on acknowledgement or failure.
 */
package com.wellaro.icore;

import java.util.List;

public class Revision {
    private Changeset changeset;
    private List<CapiChangesListener> changesListener;

    public List<CapiChangesListener> getChangesListener() {
        return changesListener;
    }

    public Changeset getChangeset() {
        return changeset;
    }

    public Revision(Changeset changeset, List<CapiChangesListener> changesListener) {
        this.changeset = changeset;
        this.changesListener = changesListener;
    }
}
