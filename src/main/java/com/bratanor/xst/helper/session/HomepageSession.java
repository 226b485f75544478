/*
 * Fetches homepage data for a given user: profile info, an activity list and a micro-lesson space.
 * Each method builds a parameter map and calls BaseHttpHelper.reqSync, and a caught exception
 * leaves the result null. Endpoints here are literal strings. The micro-lesson space call uses a
 * path-style string, while the other two use action names.
 */
package com.bratanor.xst.helper.session;

import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.request.GetHomepageActivityListRequest;
import com.bratanor.xst.model.request.GetUserInfoRequest;

import java.util.HashMap;
import java.util.Map;

public class HomepageSession {

	//获取空间个人信息
	public String getHomepageUserInfo(GetUserInfoRequest request){
		String result=null;
		Map<String,String> paramMap=new HashMap<String,String>();
		paramMap.put("accessUserId",request.getAccessUserId());
		try {
			result=BaseHttpHelper.reqSync(paramMap, "homepage!getUserInfo",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取个人活动列表
	public String getHomepageActivityList(GetHomepageActivityListRequest request){
		String result=null;
		Map<String,String> paramMap=new HashMap<String,String>();
		paramMap.put("createBy",request.getCreateBy());
		// pageIndex is put directly, so its getter must already return a String. The other paged
		// calls convert it with "" instead.
		paramMap.put("pageIndex",request.getPageIndex());
		paramMap.put("pageSize", "30");
		try {
			result=BaseHttpHelper.reqSync(paramMap, "homepage!getHomepageActivityList",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//拿到其它用户微课信息
	public String getUserMicrolessonSpace(GetUserInfoRequest request){
		String result=null;
		Map<String,String> paramsmap=new HashMap<String,String>();
		paramsmap.put("accessUserId",request.getAccessUserId());
		paramsmap.put("pageIndex",""+request.getPageIndex());
		paramsmap.put("pageSize","30");
		try {
			result= BaseHttpHelper.reqSync(paramsmap,"/yw-miscro-web/miscro/getAccessUserMiscroSpace",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
