/*
 * Parses the RET-style user list reply into UserVo subclasses, choosing the class for each element
 * by its roleId. getList applies the same textual prefix and suffix check as the parent.
 * parseListData first reads SUCCESS as raw JsonElement items and maps RET status codes to the
 * parent's exceptions. parseUser then converts each item with one Gson instance that has
 * IntegerTypeAdapter registered for Integer.
 */
package com.bratanor.httpclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.bratanor.util.IntegerTypeAdapter;
import com.bratanor.util.JsonUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.model.AdminVo;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.TeacherVo;
import com.bratanor.xst.model.UserVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * user的数据结构RET": [ "1", {"username": "...", "lastDate": "", "loginDate": "", "schoolId": ..., "phone": "...", "classId": [...],
 * "idNumber": "...","headMark":"", "addr": "...", "gender": "...", "mail": "...", "realName":
 * "...", "homeTel": "...","forbidden": 0, "id": ..., "roleId": 2,"classList":[{"id":1}]},...
 */
@SuppressWarnings("unchecked")
public class ResponseUserBean extends ResponseBean {
	private static final String TAG = ResponseUserBean.class.getSimpleName();

	public ResponseUserBean(String response) {
		super(response);
	}

	public List<UserVo> getList() throws YGException {
		if (!mStrJson.startsWith("{\"RET\":") || !mStrJson.endsWith("}")) {
			throw createNoDataException();
		}
		return parseListData(mStrJson);
	}


	/**
	 * Overloads, rather than overrides, the parent's parseListData(String, Class); the element
	 * type is fixed to JsonElement so the role can be read before binding.
	 */
	protected List<UserVo> parseListData(String strJson) throws YGException {
		Type voType = new ParameterizedType() {
			@Override
			public Type[] getActualTypeArguments() {
				return new Type[]{JsonElement.class};
			}

			@Override
			public Type getOwnerType() {
				return null;
			}

			@Override
			public Type getRawType() {
				return ResponseVo1.class;
			}
		};
		try {
			ResponseVo1<JsonElement> vo = (ResponseVo1) JsonUtil.parseToObject(strJson, voType);
			if ("1".equals(vo.RET.get(0))) {
				throw createIllArgException();
			} else if ("2".equals(vo.RET.get(0))) {
				throw createServerException();
			}
			return parseUser(vo.SUCCESS);

		} catch (JsonSyntaxException e) {
			throw createParseJsonException();
		}
	}

	private List<UserVo> parseUser(List<JsonElement> jsonArray) {
		List<UserVo> list = new ArrayList<UserVo>();
		// One Gson is built per call and reused for every element of the list.
		Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerTypeAdapter()).create();
		for (JsonElement elem : jsonArray) { // 遍历user的list
			// Each element must be a JSON object with a numeric roleId; the result keeps the order
			// of the input array.
			int roleId = elem.getAsJsonObject().get("roleId").getAsInt();
			switch (roleId) {
				case CurrUserData.ROLE_ADMIN:
					list.add(gson.fromJson(elem, AdminVo.class));
					break;
				case CurrUserData.ROLE_TEACHER:
				// Teachers and researchers share TeacherVo, and any roleId not listed falls back
				// to the plain UserVo.
				case CurrUserData.ROLE_RESEARCHER:
					list.add(gson.fromJson(elem, TeacherVo.class));
					break;
				case CurrUserData.ROLE_STUDENT:
					list.add(gson.fromJson(elem, StudentVo.class));
					break;
				case CurrUserData.ROLE_PARENT:
					list.add(gson.fromJson(elem, ParentVo.class));
					break;

				default:
					list.add(gson.fromJson(elem, UserVo.class));
					break;
			}
		}
		return list;
	}

}
