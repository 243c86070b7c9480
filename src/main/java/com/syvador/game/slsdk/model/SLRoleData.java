/*
 * Plain data holder for a role; SLHttpManager.roleReport sends its server and role fields and
 * turns null into empty strings.
 */
package com.syvador.game.slsdk.model;

/**
 * The game's role, filled in by the game and reported to the channel and the SL server.
 */
public class SLRoleData {

    private String serverid;
    private String serverName;
    private String roleName;
    private String roleId;
    /**
     * vipLevel and roleLevel are strings, so no range or number format is checked before they are
     * sent.
     */
    private String vipLevel;
    private String roleLevel;
    /**
     * roleReport takes the event name as its own argument and does not read this field.
     */
    private String eventName;

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
