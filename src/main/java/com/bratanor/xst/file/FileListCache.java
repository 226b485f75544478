/*
 * Keeps a process-wide map from a folder path to a copy of that folder's file list, so a listing
 * can be served again without rebuilding it. putData copies the list shallowly, so later changes
 * to the caller's list leave the cache alone, but the item maps themselves are shared.
 */
package com.bratanor.xst.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 文件列表数据获取工具 */
public class FileListCache {

	/** 缓存的数据信息 */
	private static Map<String, List<Map<String, Object>>> fileCache = new HashMap<String, List<Map<String, Object>>>();

	/**
	 * 添加文件夹下文件信息到缓存
	 * 
	 * @param path
	 *            文件夹所在的路径
	 * @param list
	 *            文件夹下文件的列表
	 */
	public static void putData(String path, List<Map<String, Object>> list) {
		// A null or empty list is not stored, and an earlier entry for the same path is left as it
		// was.
		if (list != null && list.size() > 0) {
			List<Map<String, Object>> tmpList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < list.size(); i++) {
				tmpList.add(list.get(i));
			}
			fileCache.put(path, tmpList);
		}
	}

	/**
	 * 获取缓存的文件夹下的文件列表
	 * 
	 * @param path
	 *            对应的文件夹路径
	 * @return 文件列表或null
	 */
	public static List<Map<String, Object>> getData(String path) {
		return fileCache.get(path);
	}

	/**
	 * 移除缓存中在文件夹的对应文件信息
	 * 
	 * @param path
	 *            文件夹路径
	 */
	public static void removeData(String path) {
		fileCache.remove(path);
	}

	/** 清除缓存信息 */
	public static void clearData() {
		fileCache.clear();
	}

}
