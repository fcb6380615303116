/*
 * A mutable holder that pairs a list of items of any type with a boolean flag, which subclasses
 * may also set directly.
 */
package com.ixlevio.mapdata;

import java.util.List;

public class ItemListState<T> {

    private List<T> items;

    protected boolean flag;

    public List<T> getItems() {
        return items;
    }

    public boolean getFlag() {
        return flag;
    }
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
