/*
 * Describes one homework attachment: record and file ids, name, suffix, size and source, plus
 * local paths for voice, image or other file content. All fields are plain strings read and
 * written through accessors, and the three local paths start null.
 */
package com.bratanor.xst.model;

import java.io.Serializable;

/**
 * 接收作业信息的实体类
 */
public class HomeWorkFileList implements Serializable {
    /**
     * The class is Serializable with no declared serialVersionUID. Adding, removing or retyping a
     * field therefore changes the computed UID, and instances serialized before the change will no
     * longer deserialize.
     */
    private String REID;
    private String FID;
    private String NAME;
    private String SUFFIX;
    /**
     * Size is kept as text, so no unit or number format is enforced here.
     */
    private String SIZE;
    private String SRC;
    private String VoicePath = null;
    private String ImagePath = null;
    private String FilePath = null;

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    /**
     * getName and setName read and write the NAME field; the other upper-case fields keep their
     * own names in their accessors.
     */
    public String getName() {
        return NAME;
    }

    public void setName(String name) {
        NAME = name;
    }

    public String getSUFFIX() {
        return SUFFIX;
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public void setSUFFIX(String SUFFIX) {
        this.SUFFIX = SUFFIX;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public String getSRC() {
        return SRC;
    }

    public void setSRC(String SRC) {
        this.SRC = SRC;
    }

    public String getREID() {
        return REID;
    }

    public void setREID(String REID) {
        this.REID = REID;
    }

    public String getVoicePath() {
        return VoicePath;
    }

    public void setVoicePath(String voicePath) {
        VoicePath = voicePath;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }


}
