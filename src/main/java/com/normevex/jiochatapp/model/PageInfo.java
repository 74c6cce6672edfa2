package com.normevex.jiochatapp.model;

import java.util.ArrayList;

/**
 * One page of results of type T, plus paging counts and response metadata such as the result code,
 * message, title and tag.
 */
public class PageInfo<T>{
    /**
     * The counts are stored as given. Nothing here works out totalPage from totalRecord and
     * pageSize.
     */
    protected int totalRecord;
    protected int totalPage;
    protected int curPage;
    protected int pageSize;
    private boolean pagination;
    private int prePageCount;
    private int sufPageCount;
    private int result;
    private String msg;
    private String title;
    private String tag;
    private Object jsonData;
    /**
     * Starts as an empty list, so addContent and getContentSize work before setContentList is
     * called.
     */
    private ArrayList<T> contentList = new ArrayList<T>();

    /**
     * @return the result
     */
    public int getResult() {
        return result;
    }

  
    /**
     * 获取总条数
     * @return totalCount 总条数
     */
    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * 设置总条数
     * @param totalRecord 总条数
     */
    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * 获取总页数
     * @return totalPage 总页数
     */
    public int getTotalPage() {
        return totalPage;
    }

    /**
     * 设置总页数
     * @param totalPage 总页数
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 获取当前页码
     * @return curPage 当前页码
     */
    public int getCurPage() {
        return curPage;
    }

    /**
     * 设置当前页码
     * @param curPage 当前页码
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
    
    
    
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取自定义页码大小
     * @return pageSize 页码大小
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 设置页码大小
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    /**
     * 获取是否有分页
     * @return pagination boolean
     */
    public boolean isPagination() {
        return pagination;
    }

    /**
     * 设置是否有分页
     * @param pagination
     */
    public void setPagination(boolean pagination) {
        this.pagination = pagination;
    }

    
    /**
     * 获取前缀个数
     * @return prePageCount 前缀个数
     */
    public int getPrePageCount() {
        return prePageCount;
    }

    /**
     * 设置前缀个数
     * @param prePageCount 前缀个数
     */
    public void setPrePageCount(int prePageCount) {
        this.prePageCount = prePageCount;
    }

    /**
     * 获取后缀页码个数
     * @return sufPageCount 后缀页码个数
     */
    public int getSufPageCount() {
        return sufPageCount;
    }

    /**
     * 设置后缀页码个数
     * @param sufPageCount 后缀页码个数
     */
    public void setSufPageCount(int sufPageCount) {
        this.sufPageCount = sufPageCount;
    }

    /**
     * 数据集列表
     * @return contentList 数据集列表
     */
    public ArrayList<T> getContentList() {
        // Returns the list that is held, not a copy, so changes made by a caller show up in this
        // page.
        return contentList;
    }

    /**
     * 获取数据集大小
     * @return contentSize 数据集大小
     */
    public int getContentSize() {
        // Throws NullPointerException if setContentList was called with null.
        return contentList.size();
    }

    /**
     * 增加一个数据单元
     * @param content
     */
    public void addContent(T content) {
        this.contentList.add(content);
    }

    /**
     * 数据集列表
     * @param contentList 数据集列表
     */
    public void setContentList(ArrayList<T> contentList) {
        // Stores the given list itself, not a copy of it.
        this.contentList = contentList;
    }

    /**
     * 额外设置JSONObject
     * @return the object
     */
    public Object getJSONData() {
        return jsonData;
    }
    
    /**
     * set the object.
     * @param object the add object
     */
    public void setJSONData(Object object) {
        this.jsonData = object;
    }
    
    public String getTag() {
        return tag;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }
    
    /**
     * jsonData and contentList are left out of this text.
     */
    @Override
    public String toString() {
        return "PageInfo [totalRecord=" + totalRecord + ", totalPage="
                + totalPage + ", curPage=" + curPage + ", pageSize=" + pageSize
                + ", pagination=" + pagination + ", prePageCount="
                + prePageCount + ", sufPageCount=" + sufPageCount + ", result="
                + result + ", msg=" + msg + ", title=" + title + ", tag=" + tag + "]";
    }
}
