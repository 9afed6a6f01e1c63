package com.wellaro.utils;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

/** The experiment groups of the user, as the groups endpoint answers them: {"groups": [...]}. */
public class DapiGroupsData {
    @SerializedName("groups")
    private HashSet<String> groups;

    public HashSet<String> getGroups() {
        return groups;
    }
}
