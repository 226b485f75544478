/*
 * Header fields exchanged with the server, with defaults preset so a fresh header is usable.
 * getSqId makes and caches a packet sequence id on first use from the current time, the
 * application id and a six-digit random number, and setSqId replaces or clears it.
 */
package com.bratanor.xst.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

/**
 * Pad和服务器的报文头实体类
 */
public class MSGHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bCode = ""; // 校验码

	private String apId = "5"; // 应用ID

	private String uId = ""; // 用户ID(盒子标识该字段空)

	private String ack = "1"; // 应答号(长连接标识该字段空)

	private String sqId = ""; // 包序号(日期+apId+pakSN)

	private String rtCode = ""; // 错误码

	private String rtMsg = ""; // 错误消息描述

	private String cnxt = ""; // 上下文(用户token)

	private List<?> responList; // 响应结果

	private String simpleForm = "yyyyMMddHHmmss";


	public String getBCode() {
		return bCode;
	}

	public void setBCode(String bCode) {
		this.bCode = bCode;
	}

	public String getApId() {
		return apId;
	}

	public void setApId(String apId) {
		this.apId = apId;
	}

	public String getUId() {
		return uId;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public String getAck() {
		return ack;
	}

	public void setAck(String ack) {
		this.ack = ack;
	}

	/**
	 * 包序号(日期+apId+pakSN)
	 */
	public String getSqId() {
		// A null or empty id, including one cleared through setSqId, triggers generation;
		// otherwise the cached id is returned, so apId must be set before the first call to take
		// effect.
		if (sqId != null && sqId.length() > 0) {
			return sqId;
		}
		// A new SimpleDateFormat is made each time an id is generated, so there is no shared formatter state
		// between threads. The timestamp uses the device's default time zone.
		String dateString = new SimpleDateFormat(simpleForm).format(new GregorianCalendar().getTime());
		Random r = new Random();
		int i = r.nextInt(999999); // 产生999999以内的随机数，可能不足6位
		// nextInt(999999) returns 0 to 999998, and adding 100000 to values below 100000 keeps the
		// result six digits, so 4321 becomes 104321. With the default apId the id is 14 date
		// digits, then 5, then six digits.
		if (i < 100000) { // 不足6位时加100000补足
			i += 100000;
		}
		sqId = dateString + apId + String.valueOf(i);
		return sqId;
	}

	public void setSqId(String sqId) {
		this.sqId = sqId;
	}

	public String getRtCode() {
		return rtCode;
	}

	public void setRtCode(String rtCode) {
		this.rtCode = rtCode;
	}

	public String getRtMsg() {
		return rtMsg;
	}

	public void setRtMsg(String rtMsg) {
		this.rtMsg = rtMsg;
	}

	public String getCnxt() {
		return cnxt;
	}

	public void setCnxt(String cnxt) {
		this.cnxt = cnxt;
	}

	public List<?> getResponList() {
		return responList;
	}

	public void setResponList(List<?> responList) {
		this.responList = responList;
	}
}
