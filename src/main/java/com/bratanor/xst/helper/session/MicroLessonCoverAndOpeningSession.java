/*
 * Loads the micro-lesson cover list and the opening/closing clip list through static methods. Each
 * method sends one BaseHttpHelper.reqSync request and returns the raw string, or null after a
 * caught exception.
 */
package com.bratanor.xst.helper.session;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.request.CoverRequest;

import java.util.HashMap;
import java.util.Map;

public class MicroLessonCoverAndOpeningSession {

	//获取封面列表
	public static String getCoverList(CoverRequest request){
		String result=null;
		Map<String,String> paramsmap=new HashMap<String,String>();
		paramsmap.put("pageIndex",""+request.getPageIndex());
		paramsmap.put("pageSize","30");
		// The request's type is sent as a string, together with the fixed page size of 30.
		paramsmap.put("type",""+request.getType());
		try {
			result=BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_GET_COVERLIST,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	//获取片头片尾
	public static String getOpeningList(){
		String result=null;
		try {
			result=BaseHttpHelper.reqSync(null, ImplCode.MICROLESSON_GET_GETOPENINGLIST,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
