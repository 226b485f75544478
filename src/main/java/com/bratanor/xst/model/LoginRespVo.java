/*
 * Holds the login response that Gson maps from JSON: a token, the list of users, and the host,
 * port and path of each server the client talks to, covering instant messaging, file, file chat,
 * school web and platform web. Only the token is a public field, and the rest are read through
 * getters with no setters here, so their values come from deserialization. Being Serializable lets
 * the whole response be stored or passed as one object.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 登录响应实体类
 */
public class LoginRespVo extends BaseDataVo implements Serializable {

	/**
	 * Explicit version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long	serialVersionUID	= 1L;

	@SerializedName("token")
	public String				mToken;												// token，用以校验登录用户

	/**
	 * Null if the "list" key is absent from the response.
	 */
	@SerializedName("list")
	private List<LoginUserVo>	mUserList;											// 用户列表

	@SerializedName("IMIP")
	private String				mOpenfireIP;										// 即时通讯服务器IP

	/**
	 * Unlike the other ports, which are strings, this one is an int, so a missing key leaves it at
	 * 0.
	 */
	@SerializedName("IMPT")
	private int					mOpenfirePort;										// 即时通讯服务器端口

	@SerializedName("DOMA")
	private String				mOpenfireDomain;									// 即时通讯servicename，节点域名

	@SerializedName("FSIP")
	private String				mFileServerIP;										// 文件服务器IP

	@SerializedName("FSPT")
	private String				mFileServerPort;									// 文件服务器端口

	@SerializedName("UPSP")
	private String 				mFileServerPath;

	@SerializedName("WSIP_SCHOOL")
	private String				mSchoolWebIP;										// 学校服务器IP

	@SerializedName("WSPT_SCHOOL")
	private String				mSchoolWebPort;										// 学校服务器端口

	@SerializedName("WSSP_SCHOOL")
	private String 				mSchoolWebPath;										// 学校服务器路径

	@SerializedName("WSIP_SYS")
	private String				mSysWebIP;											// 平台服务器IP

	@SerializedName("WSPT_SYS")
	private String				mSysWebPort;										// 平台服务器端口

	@SerializedName("WSSP_SYS")
	private String 				mSysWebPath;										// 平台服务器路径

	@SerializedName("FCSIP")
	private String 				mFileChatServerIP;
	@SerializedName("FCSPT")
	private String 				mFileChatServerPort;


	public List<LoginUserVo> getUserList() {
		return mUserList;
	}

	public String getOpenfireIP() {
		return mOpenfireIP;
	}

	public int getOpenfirePort() {
		return mOpenfirePort;
	}

	public String getOpenfireDomain() {
		return mOpenfireDomain;
	}

	public String getFileServerIP() {
		return mFileServerIP;
	}

	public String getFileServerPort() {
		return mFileServerPort;
	}

	public String getFileServerPath() {
		return mFileServerPath;
	}

	public String getSchoolWebIP() {
		return mSchoolWebIP;
	}

	public String getSchoolWebPort() {
		return mSchoolWebPort;
	}

	public String getSchoolWebPath() {
		return mSchoolWebPath;
	}

	public String getSysWebIP() {
		return mSysWebIP;
	}

	public String getSysWebPort() {
		return mSysWebPort;
	}

	public String getSysWebPath() {
		return mSysWebPath;
	}

	public String getFileChatServerIP() {
		return mFileChatServerIP;
	}

	public String getFileChatServerPort() {
		return mFileChatServerPort;
	}
}
