/*
 * Plain holder of three strings, bacId, playUrl and coverUrl, with getters, setters and a toString
 * that prints every field in quotes.
 */
package com.bratanor.xst.model.response;

public class MNRespVo {

    String bacId;
    String playUrl;
    String coverUrl;

    public String getBacId() {
        return bacId;
    }

    public void setBacId(String bacId) {
        this.bacId = bacId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * coverUrl stays null here, and toString then prints it as 'null' inside the quotes.
     */
    public MNRespVo(String bacId, String playUrl) {
        this.bacId = bacId;
        this.playUrl = playUrl;
    }

    public MNRespVo(String bacId, String playUrl, String coverUrl) {
        this.bacId = bacId;
        this.playUrl = playUrl;
        this.coverUrl = coverUrl;
    }

    @Override
    public String toString() {
        // Output for bacId a, playUrl b and no cover: MNRespVo{bacId='a', playUrl='b',
        // coverUrl='null'}.
        return "MNRespVo{" +
                "bacId='" + bacId + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                '}';
    }
}
