/*
 * Builds the submit_ot message that a batch of queued deltas is sent as over the WebSocket. The
 * constructor composes the batch, in order, into one delta and stores it as the only element of
 * the deltas list. The revision number and the document length the batch applies to are stored
 * with it. A shared Gson, set up with the quill delta and operation adapters, turns the fields
 * into JSON, with docLen written as doc_len.
 */
package com.wellaro.icore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import wellaro.quill.delta.Delta;
import wellaro.quill.gson.DeltaTypeAdapter;
import wellaro.quill.gson.OperationTypeAdapter;
import wellaro.quill.operation.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Serialization model of the "submit_ot" message sent to the WebSocket.
 */
public class SubmitOtMessage {
    private final String action;
    private List<Delta> deltas = new ArrayList<Delta>();
    private final int rev;
    private final Integer id;
    @SerializedName("doc_len")
    private int docLen;

    /**
     * Built once and shared by every message; the adapters are needed because Delta and Operation
     * do not serialize field by field.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Operation.class, new OperationTypeAdapter())
            .registerTypeAdapter(Delta.class, new DeltaTypeAdapter())
            .create();

    public SubmitOtMessage(Integer id, List<Delta> deltas, int rev, int docLen) {
        this.action = "submit_ot";
        this.id = id;

        //flatten all the deltas in the batch into a single delta as
        //the protocol only handles a single delta per message

        Delta flatDelta = new Delta();
        // Composition starts from an empty delta, so an empty batch still yields a list holding
        // one empty delta.
        for(Delta singleDelta : deltas) {
            flatDelta = flatDelta.compose(singleDelta);
        }
        this.deltas.add(flatDelta);
        this.rev = rev;

        this.docLen = docLen;
    }

    protected List<Delta> getDeltas() {
        return deltas;
    }

    protected int getRev() {
        return rev;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Serializes this message to the JSON that is sent to the WebSocket.
     * @return the JSON string
     */
    public String getSubmitOtMessageString(){
        return gson.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }
        if(o == null || getClass() != o.getClass()){
            return false;
        }
        SubmitOtMessage that = (SubmitOtMessage) o;

        if(rev != that.rev){
            return false;
        }
        // Only rev, the flattened deltas and id take part in equality, so two messages that differ
        // only in docLen are equal.
        if(deltas != null ? !deltas.equals(that.deltas) : that.deltas != null){
            return false;
        }
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        int result = deltas != null ? deltas.hashCode() : 0;
        result = 31 * result + rev;
        result = 31 * result + id;
        return result;
    }

    @Override
    public String toString() {
        return "SubmitOtMessage{" +
                "rev=" + rev + "id="+id +
                '}';
    }
}
