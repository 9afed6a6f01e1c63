package com.wellaro.icore;

import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import com.google.common.collect.ImmutableList;
import com.wellaro.logging.Logger;

import wellaro.quill.delta.Delta;
import wellaro.quill.delta.DeltaIterator;
import wellaro.quill.operation.DeleteOperation;
import wellaro.quill.operation.InsertOperation;
import wellaro.quill.operation.Operation;
import wellaro.quill.operation.RetainOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects deltas pushed between sends and groups them into numbered revisions. It also moves
 * alert ranges across revisions the alert has not seen. A revision's number equals its index in
 * revisionList until clearQueue empties the list.
 */
public class DeltaQueue {
    private static final String TAG = DeltaQueue.class.getSimpleName();

    /**
     * List of single deltas and associated CapiChangesListener's
     * that have beeen requested since the last CAPI update loop.
     * everytime a CAPI change is sent, this list will be flushed
     * and a new DeltaRevision will be appended to revisionList.
     */
    private List<Pair<Delta, CapiChangesListener>> deltaListenerList;

    /**
     * List of DeltaRevisions that inform the history of the document
     * from the time that CAPI was started to the current time.
     */
    private List<DeltaRevision> revisionList;

    /**
     * Holds the value of the current document length at the start
     * of the current delta generation.
     */
    private int curDocLen = -1;

    /**
     * Visible for testing
     * @param deltaListenerList
     * @param revisionList
     */
    @VisibleForTesting
    protected DeltaQueue(List<Pair<Delta, CapiChangesListener>> deltaListenerList, List<DeltaRevision> revisionList) {
        this.deltaListenerList = deltaListenerList;
        this.revisionList = revisionList;
    }

    DeltaQueue() {
        deltaListenerList = new ArrayList<>();
        revisionList = new ArrayList<>();
    }

    @VisibleForTesting
    protected int getCurDocLen(){return this.curDocLen;}



    /**
     * Adds the delta to the delta queue for processing when the
     * WebSocket is ready. The CapiChangesListener is also
     * additional added to the queue as well because the
     * listener should be notified only when the delta
     * being associated with it has been accepted.
     * @param delta represents a add/delete/retain string operation of arbitrary length
     * @param capiListener listens for general changes to the CAPI state
     * @param curDocLen the current document text length
     */
    public synchronized boolean push(Delta delta, CapiChangesListener capiListener, int curDocLen){
        // Deltas keep push order. A listener is only notified when its revision is acknowledged or
        // the queue is cleared.
        Pair<Delta, CapiChangesListener> deltaListenerPair =
                Pair.create(delta, capiListener);
        deltaListenerList.add(deltaListenerPair);
        // Only the first push after a send records the length. The message then carries the
        // document length from before any delta in the batch. -1 means nothing is recorded yet.
        if(this.curDocLen == -1){
            this.curDocLen = curDocLen;
        }
        return true; //return true for successful push
    }


    /**
     * Gets the next DeltaRevision and returns an encoded SubmitOtMessage
     * that can be sent to the WebSocket
     * @param sessionId
     * @return A encoded ot message that's ready to be sent to the websocket.
     */
    public synchronized SubmitOtMessage getNextSubmitOtMessage(int sessionId){
        SubmitOtMessage otMessage = null;
        // Taking the revision also moves the pending deltas into history, so each batch goes out
        // once. Returns null when nothing is pending.
        DeltaRevision nextDeltaRevision = getNextRevision();
        if(nextDeltaRevision != null) {
            otMessage = new SubmitOtMessage(sessionId, nextDeltaRevision.getOnlyDeltas(),
                    nextDeltaRevision.getRevision(), curDocLen);
            // Reset so the next push records the starting length of the next batch.
            curDocLen = -1;
        } else {
            Logger.debug(TAG, "No new deltas to send");
        }
        return otMessage;
    }

    /**
     * Gets the next DeltaRevision, adds the DeltaRevision to the revisionList,
     * and clears the deltaListenerList.
     * @return the next DeltaRevision to be processed by CAPI
     */
    public synchronized DeltaRevision getNextRevision() {
        DeltaRevision deltaRevision = null;
        if(!deltaListenerList.isEmpty()) {
            // Snapshot the pairs before the live list is cleared below. The revision holds this
            // immutable copy.
            List<Pair<Delta, CapiChangesListener>> listCopy = ImmutableList.copyOf(deltaListenerList);
            // Numbered by list size, so the number is also the index acknowledge and checkRevision
            // look up.
            deltaRevision = new DeltaRevision(listCopy, revisionList.size());
            revisionList.add(deltaRevision);
            deltaListenerList.clear();
        }
        return deltaRevision;
    }

    /**
     * Transforms the alert against the an Delta's Insert Operation
     * FUTURE: there's probably a bug w/ this if the same index has an insert
     * operation and a delete operation. the insert is applied first,
     * so if the alert starts at the index, the insert should shift the
     * alert before delete tries to get rid of the alert
     * @param alert the alert to be transformed
     * @param insOp   insert operation in the Delta
     * @param docIdx index of the document to be used for evaluating the insert
     * @return  new updated Alert.  If the alert is impacted NULL is returned
     */
    protected static Alert transformAlertForInsertOperation(Alert alert, InsertOperation insOp, int docIdx){
        // Begin and end are inclusive for both the alert and highlight ranges. For alert 10..15, a
        // 3-character insert at 4 shifts the alert by 3, at 15 drops it (null), and at 16 leaves
        // it unchanged.
        int insertLen = insOp.length();
        //check if affected by the insert
        if( (docIdx >= alert.getBegin() && docIdx <= alert.getEnd())
                || (docIdx >= alert.getHighlightBegin() && docIdx <= alert.getHighlightEnd())){
            //alert intruded
            //protocol specs mentions there should never be an instance where we're inserting into these ranges
            //so we need to mark the alert as bad and reject the alert from the view.
            return null;
        } else if( docIdx < alert.getBegin()){
            //alert behind
            //shift the alert
            return Alert.shiftedAlertFromAlert(alert, insertLen);
        }  //else:  alert in front, no adjustment
        return alert;
    }

    /**
     * Transforms the alert against the an Delta's Delete Operation
     *  (see tranformAlertForInsertOperation for a list of potential issues)
     * @param alert the alert to be transformed
     * @param delOp delete operation in the Delta
     * @param docIdx index of the document to be used for evaluating the delete
     * @return new updated Alert.  If the alert is impacted NULL is returned
     */
    protected static Alert transformAlertForDeleteOperation(Alert alert, DeleteOperation delOp, int docIdx){
        // For alert 10..15, deleting 2 at 5 (end 7) shifts it by -2. Deleting 2 at 8 (end 10)
        // drops it, because an end equal to begin counts as overlap. Deleting at 15 or later
        // leaves it unchanged.
        int delLen = delOp.length();
        // check if affected by the delete
        int delIdxEnd = docIdx + delLen ;
        if( (delIdxEnd >= alert.getBegin() && docIdx < alert.getEnd())
                || (delIdxEnd >= alert.getHighlightBegin() && docIdx < alert.getHighlightEnd())){
            //alert within delete -- caller shd clear this alert
            //other alert events (not 'bad' state) implied in a delete-inclusive alert are overwritten by this one
            //protocol specs mentions there should never be an instance where we're deleting inside these ranges
            //so we need to mark the alert as bad and reject the alert from the view.
            return null;

        } else if( docIdx < alert.getBegin() || docIdx < alert.getHighlightBegin() ){
            //alert behind
            return Alert.shiftedAlertFromAlert(alert, -delLen);
        }  //else:  alert in front, no adjustment

        return alert;
    }

    /**
     * Transforms the alert against the alert that would occur
     * after all deltas in the deltaList are applied
     * @param alert the alert to be transformed
     * @param deltaList a list of deltas that should be used
     *                        to update the alert's continuity with
     *                        the document state
     * @return new updated Alert, or null if the alert has been
     *                  removed from the view
     */
    public static Alert transformAlertWithDeltas(Alert alert, List<Delta> deltaList){

        // Each delta's indexes refer to the document after the previous delta, so docIdx restarts
        // at 0 for every delta.
        Alert tmpAlert = alert;
        for(Delta delta : deltaList) {
            DeltaIterator delIter = delta.iterator();
            int docIdx = 0;
            while (delIter.hasNext()) {
                Operation next = delIter.next();

                if (next instanceof RetainOperation) {
                    //alert behind this retain -- shift the index out
                    docIdx += next.length();
                } else if (next instanceof InsertOperation) {
                    tmpAlert = transformAlertForInsertOperation(tmpAlert, (InsertOperation) next, docIdx);
                    //check if alert has been nulled and return if so
                    if (tmpAlert == null) {
                        // The first drop ends the walk; later deltas are not examined.
                        return null;
                    }
                    // Inserted text occupies the following positions, so the index moves past it.
                    docIdx += next.length();
                } else if (next instanceof DeleteOperation) {
                    tmpAlert = transformAlertForDeleteOperation(tmpAlert, (DeleteOperation) next, docIdx);
                    //check if alert has been nulled and return if so
                    if (tmpAlert == null) {
                        return null;
                    }
                    //note: do not update the docidx on a delete
                }
            }
        }
        return tmpAlert;
    }


    /**
     * Tranforms the alert against what will be applied to the document
     * when all old updates since the alert was created are applied, as
     * well as any current updates
     * @param alert the alert to be transformed
     * @return new updated Alert, or null if the alert has been removed due to a user change
     */
    public synchronized Alert transformAlertForCurAndOldRevisions(Alert alert){

        // The alert is taken to reflect its own revision already. With revisions 0..4 held and
        // alert revision 2, revisions 3 and 4 apply, then deltas not yet sent.
        int curAlertRevision = alert.getRevision();
        if(!checkRevision(curAlertRevision)) {
            // An alert whose revision is not held, for example after clearQueue, is returned
            // unchanged rather than dropped.
            return alert;
        }
        List<Delta> pendingDeltaList = new ArrayList<>();
        //build the list of dels since the client's alert revision
        //so that those can also be accounted for
        for(DeltaRevision delRev : revisionList.subList(curAlertRevision + 1, revisionList.size())){
            pendingDeltaList.addAll(delRev.getOnlyDeltas());
        }
        //include the deleta list
        for(Pair<Delta,CapiChangesListener> dPair : deltaListenerList){
            pendingDeltaList.add(dPair.first);
        }
        return transformAlertWithDeltas(alert, pendingDeltaList);
    }

    /**
     * Valid only when the revision is below the number of revisions held.
     */
    private synchronized boolean checkRevision(int revision) {
        if (revision >= revisionList.size()) {
            Logger.error(TAG, String.format(
                    "No revisions since %d; only holding %d revisions",
                    revision, revisionList.size()));
            return false;
        }
        return true;
    }

    /**
     * Cancels all previous deltas contained in an active queue.
     * Erase queue as well and inform app that it shd delete text
     * and rebuild the view
     */
    public synchronized void clearQueue() {
        //TODO: need to size limit the revision history, so when it gets too big, we force a full refresh.
        getNextRevision();
        // getNextRevision above first moves pending pairs into history so their listeners are
        // notified too. Listeners already acknowledged get onSuccess again.
        for (DeltaRevision deltaRevision : revisionList) {
            for (CapiChangesListener particularListener : deltaRevision.getOnlyListeners()) {
                particularListener.onSuccess();
            }
        }
        // Numbering restarts at 0 for the next revision.
        curDocLen = -1;
        deltaListenerList.clear();
        revisionList.clear();
    }

    /**
     * Acknowledges that the remote server has successfully processed a revision and
     * has applied it to the mirror copy of the text.  We will release the revision
     * back to the user to apply to the local editor.
     * @param revision
     */
    public synchronized  void acknowledge(int revision) {
        if (!checkRevision(revision)) {
            return;
        }
        // The revision stays in the list, so acknowledging it twice notifies its listeners twice.
        DeltaRevision deltaRevision = revisionList.get(revision);
        for(CapiChangesListener changesHandler: deltaRevision.getOnlyListeners()){
            changesHandler.onSuccess();
        }
    }


}
