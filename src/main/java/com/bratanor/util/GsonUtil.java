/*
 * Parses the server's RespVo envelope and returns its data. The class is its own
 * ParameterizedType: its raw type is RespVo and its type arguments come from the generic
 * superclass, so deal() passes this to Gson to decode RespVo of the subclass's type argument.
 * getCode reads only the "code" field, with plain org.json.
 */
package com.bratanor.util;

import com.google.gson.Gson;
import com.bratanor.xst.model.response.RespVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class GsonUtil<T> implements ParameterizedType {

	private static GsonUtil sInstance;

	public static GsonUtil getInstance() {
		if (sInstance == null) {
			sInstance = new GsonUtil();
		}
		return sInstance;
	}

	/**
	 * Any parse error, including a null envelope from empty input, is printed and gives null.
	 */
	public T deal(String response) {
		Gson gson = new Gson();
		try {
			RespVo respVo = gson.fromJson(response, this);
			return (T)respVo.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * getString also returns numeric values as text; a missing or unconvertible code gives -1.
	 */
	public int getCode(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String code = object.getString("code");
			return ObjectUtils.convertToInt(code, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	// GsonUtil 子类的 Type，如：GsonUtil<Example> — Example。
	@Override
	public Type[] getActualTypeArguments() {
		// Type arguments exist only for a subclass that fixes T, such as new GsonUtil<Example>()
		// {}, whose generic superclass is GsonUtil<Example>.
		Type type = getClass().getGenericSuperclass();
		if (type instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterizedType = (ParameterizedType) type;
		return parameterizedType.getActualTypeArguments();
	}

	// 原始类型固定为 RespVo。
	@Override
	public Type getRawType() {
		return RespVo.class;
	}

	// 拥有者的 Type，为 Null。
	@Override
	public Type getOwnerType() {
		return null;
	}
}
