/*
 * Stores the signed-in member's session fields through SPUtils under fixed keys. savaUserInfo
 * writes them after login and also sets is_login to true. ChangeCompanyUserInfo rewrites the same
 * seven keys from the company-switch response and leaves is_login untouched.
 */
package com.xy.domes.app.utils;

import android.content.Context;

import com.xy.domes.app.bean.DoChangeTeanantInvtateCode;
import com.xy.domes.app.bean.Login_Modle;
import com.xy.domes.dthttp.utils.SPUtils;

/**
 * 保存当前登陆账号的信息
 */
public class SaveUserInfo {

    public static void savaUserInfo(Context context , Login_Modle login){
        // The token comes from getDt and memberId from getDm; readers must use these exact key
        // strings, including teanantId and tenaantName.
        SPUtils.put(context, "token", login.getData().getDt());
        SPUtils.put(context,"memberId",login.getData().getDm());
        SPUtils.put(context,"memberName",login.getData().getMemberName());
        SPUtils.put(context,"merchantId",login.getData().getMerchantId());
        SPUtils.put(context,"phone",login.getData().getMobile());
        SPUtils.put(context,"teanantId",login.getData().getTenantId());
        SPUtils.put(context,"tenaantName",login.getData().getTenantName());
        SPUtils.put(context, "is_login", Boolean.valueOf(true));

    }

    /**
     * Uses the same key set as savaUserInfo, so the new company's values overwrite the previous
     * ones.
     */
    public static void ChangeCompanyUserInfo(Context context , DoChangeTeanantInvtateCode.DataBean data){
        SPUtils.put(context, "token", data.getDt());
        SPUtils.put(context,"memberId",data.getDm());
        SPUtils.put(context,"memberName",data.getMemberName());
        SPUtils.put(context,"merchantId",data.getMerchantId());
        SPUtils.put(context,"phone",data.getMobile());
        SPUtils.put(context,"teanantId",data.getTenantId());
        SPUtils.put(context,"tenaantName",data.getTenantName());

    }
}
