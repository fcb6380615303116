/*
 * getUniqueId returns null unless a subclass overrides it.
 */
package com.ixlevio.model;

/**
 * Base of the data models that lists select and look up by id.
 */
public abstract class BaseDataModel {

    /**
     * The id that identifies this item in lists and selections; null when it has none.
     */
    public String getUniqueId() {
        return null;
    }
}
