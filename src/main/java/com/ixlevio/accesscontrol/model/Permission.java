/*
 * Gson fills the fields from the read, write and manage keys. A missing read or write stays false,
 * while a missing manage stays null because it is boxed.
 */
package com.ixlevio.accesscontrol.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the signed-in user may do in one part of the app.
 */
public class Permission {
    @SerializedName("read")
    private boolean readable;

    @SerializedName("write")
    private boolean writable;

    @SerializedName("manage")
    private Boolean manage;

    public boolean isReadable() {
        return readable;
    }

    public boolean isWritable() {
        return writable;
    }

    public Boolean getManage() {
        return manage;
    }
}
