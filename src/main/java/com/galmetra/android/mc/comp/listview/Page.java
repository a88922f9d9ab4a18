/*
 * Holds one page's rows next to the page number and size it inherits from PageBean; rows stays
 * null until setRows is called.
 */
package com.galmetra.android.mc.comp.listview;

import com.galmetra.lib.base.bean.PageBean;

import java.util.List;

/**
 * 一页数据：页码（从 1 起）、每页条数和这一页的行。
 */
public class Page<T> extends PageBean {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
