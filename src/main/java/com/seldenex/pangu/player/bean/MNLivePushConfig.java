/*
 * Holds live-push settings: camera orientation, beauty level, audio mute flag, preview size, frame
 * rate and bitrate, plus a capture width and height. Most setters return the same instance so
 * calls can be chained. getMNLivePushConfig builds an instance preset for one of the three
 * LIVE_DEFINITION levels, and the nested classes only hold constant tables.
 */
package com.seldenex.pangu.player.bean;

/**
 * 直播对应配置
 */

public class MNLivePushConfig {
    public static final int LIVE_DEFINITION_LOW = 1;
    public static final int LIVE_DEFINITION_MIDDLE = 2;
    public static final int LIVE_DEFINITION_HIGH = 3;

    //摄像头角度
    private int mPicOrientation = 0;

    //美颜级别
    private int mAppearanceLevel = 0;

    //默认开启声音
    private int mAudioMute = 0;

    public MNLivePushConfig() {}

    //图像传算角度
    public static class PIC_ORIENTATION {
        public static final int O_0   = 0;
        public static final int O_90  = 90;
        public static final int O_180 = 180;
        public static final int O_270 = 270;
    }

    //基础设置
    public static class BASE_SURPORT_CONFIG {
        /**
         * The RESOLUTION_* values index the arrays below. For example, RESOLUTION_720P is 2, which
         * selects 720 in RESOLUTIONS, {720,1280} in RESOLUTIONS_SIZE and 1200 in RATES.
         */
        public static final int RESOLUTION_360P = 0;
        public static final int RESOLUTION_540P = 1;
        public static final int RESOLUTION_720P = 2;
        public static final int RESOLUTION_1080P = 3;
        public static final int[] RESOLUTIONS = new int[] {
                360, 540, 720, 1080
        };
        //resolution_size
        public static final int[][] RESOLUTIONS_SIZE = new int[][] {
                {360,640}, {540,960}, {720,1280}, {1080,1920}
        };
        /**
         * Unlike the other tables, RATES is not final, so its reference can be replaced at
         * runtime.
         */
        public static int[] RATES = new int[] {
                512, 1024, 1200, 1500
        };
    }


    public int getPicOrientation() {
        return mPicOrientation;
    }

    public MNLivePushConfig setPicOrientation(int picOrientation) {
        mPicOrientation = picOrientation;
        return this;
    }

    //美颜
    public int getAppearanceLevel() {
        return mAppearanceLevel;
    }

    public MNLivePushConfig setAppearanceLevel(int appearanceLevel) {
        mAppearanceLevel = appearanceLevel;
        return this;
    }

    /**
     * 相机级别
     */
    public int preW, preH, fps, kbps;       // 预览宽高，帧率，码率
    public MNLivePushConfig setConfig(int preW, int preH, int fps, int kbps) {
        this.preW = preW;
        this.preH = preH;
        this.fps = fps;
        this.kbps = kbps;
        return this;
    }

    //相机大小
    public int width;
    public int height;
    public int getWidth() {
        return width;
    }
    /**
     * These width and height setters return void, so they cannot be chained like the other
     * setters.
     */
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    //音频
    public MNLivePushConfig setAudioMute(int audioMute) {
        mAudioMute = audioMute;
        return this;
    }

    public int getmAudioMute() {
        return mAudioMute;
    }

    public static MNLivePushConfig getMNLivePushConfig(int level_definition) {
        MNLivePushConfig mWLivePushConfig = new MNLivePushConfig();
        // Example: LIVE_DEFINITION_MIDDLE gives a 640x480 preview at 15 fps and 600 kbps. Any
        // other level leaves preW, preH, fps and kbps at 0.
        if (MNLivePushConfig.LIVE_DEFINITION_LOW == level_definition) {
            mWLivePushConfig.setConfig(320, 240, 12, 400);
        } else if (MNLivePushConfig.LIVE_DEFINITION_MIDDLE == level_definition) {
            mWLivePushConfig.setConfig(640, 480, 15, 600);
        } else if (MNLivePushConfig.LIVE_DEFINITION_HIGH == level_definition) {
            mWLivePushConfig.setConfig(1280,720,20,1000);
        }
        return mWLivePushConfig;
    }
}
