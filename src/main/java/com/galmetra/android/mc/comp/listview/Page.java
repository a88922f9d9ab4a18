package com.galmetra.android.mc.comp.listview;

import java.util.List;

/**
 * 一页数据：页码（从 1 起）、每页条数和这一页的行。
 */
public class Page<T> {
    private int pageNo = 1;
    private int pageSize = 10;
    private List<T> rows;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
