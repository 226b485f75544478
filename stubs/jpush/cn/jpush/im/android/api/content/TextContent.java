/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

/** A text with string extras (the app puts its own JSON envelope under the extra "data"). */
public class TextContent extends MessageContent {
    private String text;
    private Map<String, String> stringExtras = new HashMap<>();

    private TextContent() {
        super(ContentType.text);
    }

    public TextContent(String text) {
        super(ContentType.text);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public Map<String, String> getStringExtras() {
        return stringExtras;
    }
}
