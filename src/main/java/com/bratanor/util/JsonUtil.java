/*
 * Static JSON helpers built on one shared Gson that registers the Integer and Float adapters, so
 * boxed Integer and Float fields accept numeric strings and read "" as 0. Strings become objects
 * or lists by Class, TypeToken, or a raw type with type arguments, and objects, lists and maps
 * become strings.
 */
package com.bratanor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {
	/**
	 * The adapters are registered for the boxed types only; Gson looks up primitive int and float
	 * fields separately.
	 */
	private static Gson mGson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
			.registerTypeAdapter(Float.class, new FloatTypeAdapter()).create();
	/**
	 * 将json转换为对象
	 * 
	 */
	public static <T> T stringToObject(String json, Class<T> clazz) {
		return mGson.fromJson(json, clazz);
	}
	
	public static <T> T stringToObject(String json, final Class<T> rawType, final Class<?>... typeArgs){
		// Builds the generic type on the fly; for example, rawType RespVo with typeArgs User
		// decodes as RespVo<User>. A null owner fits top-level classes.
		ParameterizedType parameterizedType = new ParameterizedType() {
			
	        @Override
	        public Type[] getActualTypeArguments() {
	            return typeArgs;
	        }

	        @Override
	        public Type getRawType() {
	            return rawType;
	        }

	        @Override
	        public Type getOwnerType() {
	            return null;
	        }
	    };
		
		return mGson.fromJson(json, parameterizedType);
	}

	/**
	 * 将json转换为对象
	 *
	 */
	public static <T> T stringToObject(String json, TypeToken<T> type) {
		return mGson.fromJson(json, type.getType());
	}

	/**
	 * 将json按给定类型转换为对象
	 */
	public static Object parseToObject(String json, Type type) {
		return mGson.fromJson(json, type);
	}

	// 将对象转换为String
	public static <T> String objectToString(T object) {
		return mGson.toJson(object);
	}

	/**
	 * 将json转换为list
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> stringToList(String json, Class<T> clazz) {
		// Null or one-character input returns null rather than an empty list, while "[]" returns
		// an empty list; JSON that is not an array makes getAsJsonArray throw.
		if (json == null || json.length() < 2) {
			return null;
		}
		List<T> listOfT = new ArrayList<T>();

		JsonArray array = new JsonParser().parse(json).getAsJsonArray();
		for (final JsonElement elem : array) {
			// Each element is decoded on its own with clazz, because a List<T> type alone would
			// lose T to erasure.
			listOfT.add(mGson.fromJson(elem, clazz));
		}

		return listOfT;
	}

	/**
	 * 将json转换为list
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> stringToList(String json, TypeToken<List<T>> token) {
		return mGson.fromJson(json, token.getType());
	}

	/**
	 * 将list对象转换为json
	 * 
	 */
	public static <T> String listToString(List<T> list) {
		// T is erased here, so the overload that takes a TypeToken is the way to give Gson a
		// concrete element type.
		return mGson.toJson(list, new TypeToken<List<T>>() {
		}.getType());
	}

	/**
	 * 将list对象转换为json
	 * 
	 */
	public static <T> String listToString(List<T> list, TypeToken<List<T>> token) {
		return mGson.toJson(list, token.getType());
	}

	/**
	 * 将map对象转换为json
	 * 
	 */
	public static <T> String mapToString(Map<String, T> map) {
		// Map keys become the JSON object's keys.
		return mGson.toJson(map);
	}

}
