package com.intentfilter.androidpermissions.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the android-permissions library's DeniedPermissions (the library is served by no
 * registry): the names of the permissions a request did not get.
 */
public class DeniedPermissions {
    private final List<String> permissions;

    public DeniedPermissions(Collection<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
