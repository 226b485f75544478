/*
 * Shared constants for the player: request codes passed through the network callbacks, time-shift
 * result codes, video scale and screen modes, and status codes reported by the playback layer.
 */
package com.seldenex.pangu.player.bean;

/**
 *  各种类型常量配置
 */
public interface MNPlayerConstants {
    /**
     * MNNetBusiness passes these request codes as reqCode to IMNOnRequestListener, so one listener
     * can tell which request answered. REQ_CODE_GET_TIME_SHIFT also makes it parse the reply
     * without checking for code "200".
     */
    int REQ_ERROR_UNKNOWN = -1;
    int REQ_CODE_GET_INFO = 1;
    int REQ_CODE_GET_DEVIATION = 2;
    int REQ_CODE_GET_TIME_SHIFT = 3;
    /**
     * Time-shift results are strings, the same type as MNTimeShiftBean.code. "0" is success and
     * the negative values name the failures.
     */
    String TIME_SHIFT_PARAERROR = "-1";
    String TIME_SHIFT_STREAMEND = "-2";
    String TIME_SHIFT_StartTimeBeyondFirst = "-3";
    String TIME_SHIFT_StartTimeBeyondLast = "-4";
    String TIME_SHIFT_UNABLE = "-5";
    String TIME_SHIFT_OK = "0";

    String Version = "1.0.3";
    /**
     * 正常展示
     */
    int VIDEO_LAYOUT_ORIGIN = 0;
    /**
     * 两边黑边展示
     */
    int VIDEO_SCALE_FIT = 1;
    /**
     * 铺满屏幕
     */
    int VIDEO_SCALE_FILL = 2;

    /**
     * 播放器类型
     */
    enum PlayerType {Player_DRARANO, Player_TEXTURE}

    /**
     * 画面模式：
     */
    int PORTRAIT_NORMAL = 0;
    int PORTRAIT_FULL = 1;
    int LANDSCAPE_FULL = 2;

    //VPC回调常量
    /**播放正在缓存数据*/
    int VPC_PLAY_BUFFER=56;
    /**播放完成，暂停，释放资源*/
    int VPC_PLAY_FINISH=55;
    /**播放结束*/
    int VPC_PLAY_FINISHED=100;
    /**播放对象启动播放*/
    int VPC_START_PLAY=54;
    /**播放对象准备播放*/
    int VPC_PRE_PLAY=53;
    /**播放对象已正常缓存数据*/
    int VPC_START_BUFFER_DATA=52;
    /**已接收媒体信息*/
    int VPC_NOTIFY_MEDIA_INFO=51;
    /**正常处理*/
    int VPC_OK=0;
    /**没有内存*/
    int VPC_OUT_OF_MEMORY=1;
    /**没有demux*/
    int VPC_NO_SOURCE_DEMUX=2;
    /**已连接到服务器*/
    int VPC_CONNECT_SERVER=21;
    /**网络未连接*/
    int VPC_NETWORK_ERROR=22;
    /**媒体规格错误*/
    int VPC_MEDIA_SPEC_ERROR=23;
    /**没有播放对象*/
    int VPC_NO_PLAY_OBJECT=24;
    /**连接服务器超时*/
    int VPC_NET_TIME_OUT=25;
    /**操作挂起*/
    int VPC_RECV_PENDING=26;
    /**丢帧*/
    int VPC_DELETE_FRAME=27;
}
