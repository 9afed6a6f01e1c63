package com.wellaro.icore;

import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import wellaro.quill.delta.Delta;

import java.util.ArrayList;
import java.util.List;

/**
 * DeltaRevision is a POJO utilized by the DeltaQueue
 * class to group pairs of Delta and associated CapiChangesListener
 * objects for a certain revision (denoted by its revision number.
 * This revision number can be thought of a database checkpoint
 * denoting some point in time of the application state.
 *
 * This DeltaRevision class should be explicitly utilized by DeltaQueue
 * only.
 */
public class DeltaRevision {

    private static final String TAG = DeltaRevision.class.getSimpleName();
    private List<Pair<Delta, CapiChangesListener>> deltaListenerList;
    /**
     * Index of this revision in DeltaQueue's revisionList when it was created.
     */
    private int revision;

    /**
     * This builds the class up for usage
     * @param deltaListenerList a list of Pairs containing a Delta and associated CapiChangesListener
     * @param revision          the revision of the DeltaRevision
     */
    @VisibleForTesting
    public DeltaRevision(List<Pair<Delta, CapiChangesListener>> deltaListenerList, int revision) {
        // Keeps the given list itself; getDeltaListenerList returns that same list.
        this.deltaListenerList = deltaListenerList;
        this.revision = revision;
    }


    /**
     * A getter for a revision number
     * @return the revision number
     */
    public int getRevision() {return revision;}

    /**
     * A getter for a deltaListenerList
     * @return the deltaListenerList
     */
    public List<Pair<Delta, CapiChangesListener>> getDeltaListenerList() {
        return deltaListenerList;
    }

    /**
     * A list of onlyDeltas, that is all of the delta objects associated
     * with a DeltaRevision
     * @return a list of just deltas
     */
    public List<Delta> getOnlyDeltas() {
        // Keeps push order, which SubmitOtMessage relies on when composing the deltas.
        List<Delta> deltaList = new ArrayList<>();
        for(Pair<Delta,CapiChangesListener> deltaListenerPair : deltaListenerList){
            deltaList.add(deltaListenerPair.first);
        }
        return deltaList;
    }


    /**
     * A list containing only CapiChangesListeners associated
     * with a particular DeltaRevision.
     * @return a list containing just CapiChangesListeners.
     */
    public List<CapiChangesListener> getOnlyListeners() {
        // Positions line up with getOnlyDeltas, one listener per delta.
        List<CapiChangesListener> capiChangesListenerList = new ArrayList<>();
        for(Pair<Delta,CapiChangesListener> deltaListenerPair : deltaListenerList){
            capiChangesListenerList.add(deltaListenerPair.second);
        }
        return capiChangesListenerList;
    }
}
