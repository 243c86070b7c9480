/*
 * Thin entry point that forwards a role report, with its event name, to the shared SLHttpManager.
 */
package com.syvador.game.slsdk.services;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.networking.SLHttpManager;

public class SLSDKService {

    //角色上报到SL服务器
    public static void updateRoleData(String eventName, SLRoleData roleData, SLResponseCallback callback) {
        SLHttpManager.instance.roleReport(eventName, roleData, callback);
    }
}
