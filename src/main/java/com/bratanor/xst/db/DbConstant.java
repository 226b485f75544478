package com.bratanor.xst.db;

/**
 * 
 * 文件名：DbConstant.java
 * 
 * 描述：数据库里面的常量类
 */
public class DbConstant {
	/** 表名：个人信息*/
	public static final String TABLE_USER = "user";
	/** 表名：关系表 */
	public static final String TABLE_RELATION="parent_of_child";
	/** 表名：未读状态表*/
	public static final String TABLE_UNREAD="unread";
	/** 表名：消息中心表*/
	public static final String TABLE_INFO_CENTER="info_center";
    /** 群组 */
    @Deprecated
    public static final String GROUP = "sun_group";
    /** 群组成员 */
    @Deprecated
    public static final String GROUP_MEMBER = "group_member";
    /** 聊天消息 */
    @Deprecated
    public static final String MESSAGE = "sun_message";
    /** 表名：用户最新消息表*/
    @Deprecated
    public static final String CHAT_MESSAGE="chat_message";
    /** 背景颜色 */
    public static final String CHAT_BG="chat_bg";
    /** 各聊天会话提醒设置 */
    public static final String CHAT_REMIND = "chat_remind";
    /** 各聊天会话置顶设置 */
    public static final String CHAT_STICKY_ON_TOP = "chat_sticky_on_top";
    /** 文件消息表*/
    public static final String CHAT_FILE_MSG="chat_file_msg";
    /** 数据版本号 */
    @Deprecated
    public static final String DATA_VERSION = "data_version";

    /** 新朋友 */
    public static final String NEW_FRIEND = "new_friend";
    /** 本地联系人 */
    public static final String CONTACTS = "contacts";
    /** 系统消息 */
    public static final String SYSTEM_NOTICE = "system_notice";

    /** 微课上传 */
    public static final String MICROLESSON_UPLOAD_FILES = "microlesson_upload_files";

    /** 通知数据 */
    public static final String DATA_NOTIFICATIONDAO = "data_notificationdao";
	
	/** 创建个人信息表SQL语句*/
	public static final StringBuffer CREATE_TABLE_USER=new StringBuffer()
	.append("CREATE TABLE IF NOT EXISTS ")
	.append(TABLE_USER)
	.append("(id text NOT NULL,")
	.append("name text,")
	.append("login_name text,")
	.append("photo_url text,")
	.append("user_type integer,")
	.append("sex integer,")
	.append("tea_course text,")
	.append("signature text,")
	.append("birthday text,")
	.append("mobile text,")
	.append("email text,")
	.append("isUpdateLoginName text,")
	.append("class_id text,")
	.append("tea_position text,")
	.append("school_id text,")
	.append("school_name text,")
	.append("par_id text,")
	.append("account_flag integer,")
	.append("name_py text,")
	.append("level text,")
	.append("inteCount text,")
	.append("class_name TEXT,")
	.append("emergency_tel TEXT,")
	.append("nike_name TEXT,")
	.append("primary key(id)")
	.append(")");
	
	/** 创建关系表SQL语句*/
	public static final StringBuffer CREATE_TABLE_RELATION=new StringBuffer()
	.append("CREATE TABLE IF NOT EXISTS ")
	.append(TABLE_RELATION)
	.append("(")
	.append("cid TEXT NOT NULL,")
	.append("pid TEXT NOT NULL,")
	.append("relation INTEGER,")
	.append("is_main INTEGER,")
	.append("primary key (cid,pid)")
	.append(")");
	
	/** 创建未读状态表SQL语句*/
	public static final StringBuilder CREATE_TABLE_UNREAD=new StringBuilder()
	.append("CREATE TABLE IF NOT EXISTS ")
	.append(TABLE_UNREAD)
	.append("(")
	.append("type integer NOT NULL,")
	.append("id text,")
	.append("num integer")
	.append(")");
	
	/** 创建消息中心表SQL语句*/
	public static final StringBuffer CREATE_TABLE_INFO_CENTER=new StringBuffer()
	.append("CREATE TABLE IF NOT EXISTS ")
	.append(TABLE_INFO_CENTER)
	.append("(")
	.append("id INTEGER PRIMARY KEY NOT NULL,")
	.append("msg_type INTEGER,")
	.append("title TEXT,")
	.append("content TEXT,")
	.append("time INTEGER,")
	.append("unread INTEGER")
	.append(")");

    /** 创建群组表SQL语句 */
    public static final StringBuffer CREATE_TABLE_GROUP=new StringBuffer()
    .append("CREATE TABLE IF NOT EXISTS ")
    .append(GROUP)
    .append("(")
    .append("id TEXT PRIMARY KEY NOT NULL,")
    .append("name TEXT,")
    .append("photo_url TEXT,")
    .append("receive INTEGER,")
    .append("room_type INTEGER,")
    .append("special_id TEXT,")
    .append("sch_id TEXT,")
    .append("owner_id TEXT,")
    .append("is_moderated INTEGER")
    .append(")");

    /** 创建群成员表SQL语句 */
    public static final StringBuffer CREATE_TABLE_GROUP_MEMBER=new StringBuffer()
    .append("CREATE TABLE IF NOT EXISTS ")
    .append(GROUP_MEMBER)
    .append("(group_id text NOT NULL,")
    .append("member_id text NOT NULL,")
    .append("nickname TEXT,")
    .append("affiliation INTEGER,")
    .append("role INTEGER,")
    .append("PRIMARY KEY(group_id,member_id)")
    .append(")");


    /** 创建消息表SQL语句 */
    public static final StringBuffer CREATE_TABLE_MESSAGE=new StringBuffer()
    .append("CREATE TABLE IF NOT EXISTS ")
    .append(MESSAGE)
    .append("(id integer primary key NOT NULL,")
    .append("msg_id text,")
    .append("user_id text,")
    .append("group_id text,")
    .append("direction integer,")
    .append("timetag text,")
    .append("content text NOT NULL,")
    .append("media_type integer NOT NULL,")
    .append("time_span integer,")
    .append("send_success int,")
    .append("unread_flag integer")
    .append(")");
	
	/** 创建用户最新消息表SQL语句*/
	public static final StringBuffer CREATE_TABLE_CHAT_MESSAGE=new StringBuffer()
	.append("CREATE TABLE IF NOT EXISTS ")
	.append(CHAT_MESSAGE)
	.append("(id INTEGER PRIMARY KEY NOT NULL,")
	.append("user_id TEXT,")
	.append("group_id TEXT,")
	.append("notice_id INTEGER,")
	.append("media_type INTEGER NOT NULL,")
	.append("content TEXT NOT NULL,")
	.append("time INTEGER")
	.append(")");
    /** 创建背景颜色表SQL语句*/
    public static final StringBuffer CREATE_TABLE_CHAT_BG=new StringBuffer()
    .append("CREATE TABLE IF NOT EXISTS ")
    .append(CHAT_BG)
    .append("(cid text primary key NOT NULL,")
    .append("bg text")
    .append(")");

    /** 创建消息提醒SQL表语句 */
    public static final StringBuffer CREATE_TABLE_CHAT_REMIND = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(CHAT_REMIND)
            .append("(msg_id TEXT").append(",type INTEGER NOT NULL")
            .append(",user_id TEXT")
            .append(",group_id TEXT")
            .append(",time REAL")
            .append(")");

    /** 消息置顶 */
    public static final StringBuffer CREATE_TABLE_CHAT_STICKY_ON_TOP = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(CHAT_STICKY_ON_TOP).append("(user_id TEXT")
            .append(",group_id TEXT").append(",time REAL")
            .append(")");

    /** 创建文件消息表SQL语句*/
    public static final StringBuffer CREATE_TABLE_CHAT_FILE_MSG=new StringBuffer()
    .append("CREATE TABLE IF NOT EXISTS ")
    .append(CHAT_FILE_MSG)
    .append("(user_id TEXT")
    .append(",group_id TEXT")
    .append(",msg_id TEXT" )
    .append(",time INTEGER")
    .append(")");

    /** 存储版本信息 */
    public static final StringBuffer TABLE_DATA_VERSION = new StringBuffer()
        .append("CREATE TABLE IF NOT EXISTS ")
        .append(DATA_VERSION)
        .append("(")
        .append("id text NOT NULL,")
        .append("type integer,")
        .append("modification integer")
        .append(")");

    /** 新的朋友 */
    public static final StringBuilder CREATE_TABLE_NEW_FRIEND = new StringBuilder()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(NEW_FRIEND)
            .append("(id text NOT NULL,")
            .append("name text,")
            .append("role_id integer,")
            .append("head_url text,")
            .append("students text,")
            .append("group_id text,")
            .append("status text,")
            .append("reason text,")
            .append("group_approval text,")
            .append("datestamp text,")
            .append("agreed_date_stamp text")
            .append(")");
    /** 本地联系人 */
    public static final StringBuilder TABLE_CONTACTS = new StringBuilder()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(CONTACTS)
            .append("(")
            .append("id text NOT NULL,")
            .append("remark text,")
            .append("primary key(id)")
            .append(")");

    /** 系统消息 */
    public static final StringBuffer TABLE_SYSTEM_NOTICE = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(SYSTEM_NOTICE)
            .append("(")
            .append("id text NOT NULL,")
            .append("sendType text,")
            .append("title text,")
            .append("content text,")
            .append("sendTime text,")
            .append("teaName text")
            .append(")");
    /** 微课上传列表 */
    public static final StringBuilder TABLE_MICROLESSON_UPLOAD_FILES = new StringBuilder()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(MICROLESSON_UPLOAD_FILES)
            .append("(id text NOT NULL,")
            .append("length text,")
            .append("fileName text,")
            .append("status text,")
            .append("startTime text,")
            .append("endTime text,")
            .append("devCutTimeStr text,")
            .append("recordType text,")
            .append("locationPath text,")
            .append("lessionId text,")
            .append("recordStatus text")
            .append(")");

    /** 通知数据 */
    public static final StringBuilder TABLE_DATA_NOTIFICATIONDAO = new StringBuilder()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(DATA_NOTIFICATIONDAO)
            .append("(")
            .append("id text NOT NULL,")
            .append("type text,")
            .append("title text,")
            .append("pushTime text,")
            .append("answer text,")
            .append("pushContent text,")
            .append("userId text,")
            .append("teacherName text,")
            .append("lessonAddress text,")
            .append("lessonAuthor text,")
            .append("lessonLength text,")
            .append("userName text,")
            .append("lessonName text,")
            .append("lessonPrice text,")
            .append("className text,")
            .append("question text,")
            .append("lessonTime text,")
            .append("learnBeanNum text,")
            .append("liveTitle text,")
            .append("liveTime text,")
            .append("meetTime text,")
            .append("reason text,")
            .append("subjectName text,")
            .append("moduleId text,")
            .append("getMsgData text,")
            .append("systemContent text,")
            .append("contentType text,")
            .append("contentId text,")
            .append("contentUrl text,")
            .append("activityName text,")
            .append("createTime text,")
            .append("content text,")
            .append("startTime text,")
            .append("isRead text")
            .append(")");
}
