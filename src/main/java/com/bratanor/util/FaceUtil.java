/*
 * Shows and inserts face icons. getTextView escapes a TextView's text to HTML, turns "/name"
 * markers into img tags and lets Html.fromHtml resolve each tag through getResourceId, which looks
 * up R.drawable by reflection, scaling the drawable by a factor. inputFace takes a key from the
 * app's face map, picked by page and position, puts it at the cursor, and re-runs
 * EmotionUtil.parseEmotion so the new key and the existing ones show as icons.
 */
package com.bratanor.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.ui.chat.conversation.adapter.FaceAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;

public class FaceUtil {
    public static void getTextView(final TextView view, final Activity activity, final Float scale) {
        String str = string2Html(view.getText().toString());
        SpannableStringBuilder builder = (SpannableStringBuilder) Html.fromHtml(str, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // A name with no matching drawable falls back to f001, so every img tag yields a
                // drawable.
                int id = getResourceId(source);
                Drawable drawable = activity.getResources().getDrawable(id);
                // Sizes are the intrinsic size times scale; for example, a 40 px icon with scale
                // 1.5 is drawn at 60 px.
                int w = (int) (drawable.getIntrinsicWidth() * scale);
                int h = (int) (drawable.getIntrinsicHeight() * scale);
                drawable.setBounds(0, 0, w, h);
                return drawable;

            }
        }, null);
        if (activity instanceof ChatActivity) {
            try {
                URLSpan[] urlSpans;
                urlSpans = ((Spannable) view.getText()).getSpans(0, str.length(), URLSpan.class);
            } catch (Exception e) {
            }
        }

        view.setText(builder);
    }

    private static String string2Html(String source) {
        String res = "";
        if (source == null || source.length() < 1) {
            return res;
        }
        // Angle brackets are escaped before the img tags are added, so user text can't be read as
        // markup while the inserted tags still can.
        res = source.replaceAll("<", "&lt;");
        res = res.replaceAll(">", "&gt;");

        // Each StaticValue.face name is replaced in array order, so when one name starts with
        // another, the entry that comes first wins.
        for (int i = 0; i < StaticValue.face.length; i++) {
            res = res.replaceAll("/" + StaticValue.face[i],
                    toImg(StaticValue.face[i]));
        }

        // Html.fromHtml collapses newlines like HTML whitespace, so they are turned into explicit
        // breaks.
        res = res.replaceAll("\n", "<br>");
        return res;
    }

    private static int getResourceId(String faceName) {
        int id;
        try {
            // Reads the static int field named faceName from R.drawable; a missing field or any
            // other error returns f001.
            Field field = R.drawable.class.getField(faceName);
            id = Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
            return R.drawable.f001;

        }
        return id;
    }

    private static String toImg(String res) {
        // Null or empty names produce no tag.
        if (res == null || res.equals("")) {
            return "";
        } else {
            return "<img src='" + res + "' />";
        }
    }

    public static void inputFace(int pageIndex, int position, EditText myEditText) {
        // Keys follow the map's keySet iteration order, which must match the grid order used by
        // FaceAdapter.
        Set<String> set = EduSunApp.getInstance().getFaceMap().keySet();
        ArrayList<String> keys = new ArrayList<String>(set);

        int start = myEditText.getSelectionStart();
        int end = myEditText.getSelectionEnd();

        // The key index is pageIndex * FACE_NUM + position; for example, page 2, position 3 reads
        // keys[2 * FACE_NUM + 3]. Pages other than 0–2 do nothing.
        if (pageIndex == 0) {
            // The cursor position is saved first because setText below resets the selection; it is
            // then set just after the inserted key.
            int tag = myEditText.getSelectionStart();
            myEditText.getText().replace(start, end, keys.get(position));
            // The whole text is rebuilt with image spans, so earlier keys stay shown as icons as
            // well.
            myEditText.setText(EmotionUtil.parseEmotion(EduSunApp.getInstance(), myEditText, myEditText.getText().toString()));
            myEditText.setSelection(tag + keys.get(position).length());
        } else if (pageIndex == 1) {
            int tag = myEditText.getSelectionStart();
            myEditText.getText().replace(start, end, keys.get(FaceAdapter.FACE_NUM + position));
            myEditText.setText(EmotionUtil.parseEmotion(EduSunApp.getInstance(), myEditText, myEditText.getText().toString()));
            myEditText.setSelection(tag + keys.get(position + FaceAdapter.FACE_NUM).length());
        } else if (pageIndex == 2) {
            int tag = myEditText.getSelectionStart();
            myEditText.getText().replace(start, end, keys.get(FaceAdapter.FACE_NUM * 2 + position));
            myEditText.setText(EmotionUtil.parseEmotion(EduSunApp.getInstance(), myEditText, myEditText.getText().toString()));
            myEditText.setSelection(tag + keys.get(position + FaceAdapter.FACE_NUM * 2).length());
        }
    }
}
