/*
 * Read-only share payload: a top-level url, title, shareChar, picUrl and content, plus a nested
 * ShareMicroLessonVo that has the same five fields. There are no setters, so all values come from
 * outside population. The nested object stays null when the source gives none, so callers must
 * check it before use.
 */
package com.bratanor.xst.model;

public class ShareDetialVo {
    private String url;
    private String title;
    private String shareChar;
    private String picUrl;
    private String content;
    private ShareDetialVo.ShareMicroLessonVo shareMicroLessonVo;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getShareChar() {
        return shareChar;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getContent() {
        return content;
    }

    public ShareDetialVo.ShareMicroLessonVo getShareMicroLessonVo() {
        return shareMicroLessonVo;
    }

    /**
     * Declared static, so an instance holds no reference to an outer ShareDetialVo and can be
     * built on its own.
     */
    public static class ShareMicroLessonVo {
        private String url;
        private String title;
        private String picUrl;
        private String shareChar;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getShareChar() {
            return shareChar;
        }

        public String getContent() {
            return content;
        }
    }
}
