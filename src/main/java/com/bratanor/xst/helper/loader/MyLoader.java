/*
 * Runs one account-change request on a loader's background thread. The constructor stores the task
 * id and the parcelable request found under "name_key". loadData checks the id against three
 * LoaderId constants in turn and casts the request to the type the matching call expects. An
 * unmatched id or any caught exception gives a null result.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.MyDataSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.ChangeChildPswRequest;
import com.bratanor.xst.model.request.ChangePhoneRequest;
import com.bratanor.xst.model.request.GetPhoneCodeRequest;

/**
 * 我的模块loader
 */
public class MyLoader extends AbstractAsyncNetRequestTaskLoader<String> {
	BaseRequest request;
	int         taskId;

	public MyLoader(Context context, int taskId, Bundle bundle) {
		super(context);
		this.taskId = taskId;
		if (bundle != null) {
			request = bundle.getParcelable("name_key");
		}
	}

	@Override
	protected String loadData() throws Exception {
		MyDataSession session = new MyDataSession();
		try {
			if (taskId == LoaderId.LOADER_CHANGE_CHILD_PSW) {
				return session.putChildPsw((ChangeChildPswRequest) request);
			} else if (taskId == LoaderId.LOADER_CHANGE_PHONE) {
				return session.changPhone((ChangePhoneRequest) request);
			} else if (taskId == LoaderId.LOADER_GET_CODE) {
				return session.putCode((GetPhoneCodeRequest) request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
