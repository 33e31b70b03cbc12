/*
 * Plain holder for one saved account row, filled by AccountDao from cursor columns and written
 * back through its bind calls.
 */
package com.sdk.mainland.model.db;

public class AccountEntity {


    /**
     * Primary key of the open_account row; contain, select, update and delete all match on it.
     */
    private long openId;
    private String openToken;
    private String openType;
    private String openName;
    /**
     * Stored as a long and used by selectList to sort accounts newest first.
     */
    private long lastLoginDate;

    public AccountEntity() {
    }

    /**
     * Parameters take openType before openName, the reverse of the column order in
     * AccountDao.Properties.ALL, so positional callers must follow this signature.
     */
    public AccountEntity(long openId, String openToken, String openType, String openName, long lastLoginDate) {
        this.openId = openId;
        this.openToken = openToken;
        this.openType = openType;
        this.openName = openName;
        this.lastLoginDate = lastLoginDate;
    }


    public long getOpenId() {
        return openId;
    }

    public void setOpenId(long openId) {
        this.openId = openId;
    }

    public String getOpenToken() {
        return openToken;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public long getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(long lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    @Override
    public String toString() {
        return "AccountEntity{" +
                "openId=" + openId +
                ", openToken='" + openToken + '\'' +
                ", openType='" + openType + '\'' +
                ", openName='" + openName + '\'' +
                ", lastLoginDate=" + lastLoginDate +
                '}';
    }
}
