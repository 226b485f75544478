/*
 * Sends three account requests: resetting a child's password, changing the phone number and asking
 * for a verification code. Each copies request fields into a map, calls BaseHttpHelper.reqSync
 * with a literal action name, and returns the response text, or null if the call throws.
 */
package com.bratanor.xst.helper.session;

import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.request.ChangeChildPswRequest;
import com.bratanor.xst.model.request.ChangePhoneRequest;
import com.bratanor.xst.model.request.GetPhoneCodeRequest;

import java.util.HashMap;
import java.util.Map;

public class MyDataSession {

    public String putChildPsw(ChangeChildPswRequest changeChildPswRequest){
        Map params = new HashMap<String,String>();
        // Each field is concatenated with an empty string, so a null reference is sent as the text
        // "null" rather than omitted.
        params.put("childId",changeChildPswRequest.getChildId()+"");
        params.put("newPwd",changeChildPswRequest.getNewPwd()+"");
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, "login!resetChildpwd", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }
    /**
     * 更换手机
     */
    public String changPhone(ChangePhoneRequest changePhoneRequest){
        Map params = new HashMap<String,String>();
        // The new phone, old phone and verification code all travel in one request; none of them
        // is checked for emptiness first.
        params.put("newPhone",changePhoneRequest.getNewPhone()+"");
        params.put("oldPhone",changePhoneRequest.getOldPhone()+"");
        params.put("vcode",changePhoneRequest.getVcode()+"");
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, "login!modifyAccount", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    public String putCode(GetPhoneCodeRequest getPhoneCodeRequest){
        Map params = new HashMap<String,String>();
        // Only the phone number is sent, with the same null-to-"null" conversion.
        params.put("mobilePhone",getPhoneCodeRequest.getMobilePhone()+"");
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, "login!sendVerificationCode", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }
}
