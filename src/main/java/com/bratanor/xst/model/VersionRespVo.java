/*
 * Read-only version reply with level, version, update URL, content and versionCode, all held as
 * strings. It is Serializable with a fixed serialVersionUID, so stored instances stay readable
 * while the fields remain compatible.
 */
package com.bratanor.xst.model;

import java.io.Serializable;

public class VersionRespVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String level;
    private String version;
    private String upUrl;
    private String content;
    private String versionCode;

    public String getLevel() {
        return level;
    }

    public String getVersion() {
        return version;
    }

    public String getUpUrl() {
        return upUrl;
    }

    public String getContent() {
        return content;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
