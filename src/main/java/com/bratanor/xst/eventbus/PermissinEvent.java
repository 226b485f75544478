/*
 * Event carrying the name of a permission that was not granted.
 */
package com.bratanor.xst.eventbus;

/**
 * 没有取得所需的权限(如摄像头)
 */
public class PermissinEvent {
	private final String mPermission;

	public PermissinEvent(String permission) {
		this.mPermission = permission;
	}

	public String getPermission() {
		return mPermission;
	}
}
