/*
 * Holds the signed-in account and the chosen role for the running session as plain mutable fields,
 * filled through setters. The login and in-game checks are computed from these fields each time
 * rather than stored, so they change as soon as the relevant setter runs. logout returns the
 * account and role fields to null or zero.
 */
package com.sdk.platform.core.entity;

import android.text.TextUtils;

/**
 * GameInfo | 用于保存当前账号和角色的运行时数据
 * <p>
 * The field names are used as {placeholders} in web view URLs, e.g. {userId} or {roleId}.
 */
public class GameInfo {

    // ------------------------------------------------- account -------------------------------------------------

    private String openId;
    private String userId;
    /**
     * Together with userId this decides isLogin; if either is null or empty, the account counts as
     * logged out.
     */
    private String platformToken;
    private String ticket;
    private String pushToken;
    private String inviterId;

    // ------------------------------------------------- role -------------------------------------------------

    private int serverId;
    private String serverName;
    /**
     * isInGame requires a non-empty roleId on top of a login; the other role fields play no part
     * in that check.
     */
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private long roleCreateTime;
    private String roleData;

    /**
     * Logged in once the platform has verified the account and handed out a token.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(platformToken);
    }

    /**
     * In game once a logged-in account has entered with a role (gameStarted).
     */
    public boolean isInGame() {
        // Builds on isLogin, so a roleId left over without a user id or token still reads as not
        // in game.
        return isLogin() && !TextUtils.isEmpty(roleId);
    }

    /**
     * Clears the account and the role; the push token and inviter stay with the device.
     */
    public void logout() {
        openId = null;
        userId = null;
        platformToken = null;
        ticket = null;
        serverId = 0;
        serverName = null;
        roleId = null;
        roleName = null;
        roleLevel = 0;
        vipLevel = 0;
        roleCreateTime = 0;
        roleData = null;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getInviterId() {
        return inviterId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleData(String roleData) {
        this.roleData = roleData;
    }
}
