/*
 * Plain entity for one keyword row, mapped by SearchHistoryDao: id is null until the DAO's insert
 * sets it to the new row id, and updatetime is a nullable Long kept in an INTEGER column.
 */
package com.pelverix.dingdong.dao;

/**
 * A searched keyword with the time it was last searched.
 */
public class SearchHistory {
    private Long id;
    private String keyword;
    /**
     * A nullable Long, so a row whose column holds SQL NULL reads back as null rather than 0.
     */
    private Long updatetime;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String keyword, Long updatetime) {
        this.id = id;
        this.keyword = keyword;
        this.updatetime = updatetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }
}
