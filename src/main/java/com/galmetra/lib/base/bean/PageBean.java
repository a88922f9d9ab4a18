/*
 * Page number and size for paged requests. Only the number has a setter, so pageSize keeps its
 * initial value.
 */
package com.galmetra.lib.base.bean;

/**
 * 分页游标：从第 1 页起，每页 10 条。
 */
public class PageBean {
    private int pageNo = 1;
    private int pageSize = 10;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
