/*
 * Gson target for the remote group lookup, holding the deserialized "groups" JSON array as an
 * untyped set of group names.
 */
package com.wellaro.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

/**
 * Class for GSON data extraction
 */
public class DetectGDPRCountryData {

    @SerializedName("groups")
    @Expose
    private HashSet groups = null;

    public HashSet getGroups() {
        return groups;
    }

    public void setGroups(HashSet groups) {
        this.groups = groups;
    }

}
