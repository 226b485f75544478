/*
 * Opens a local file in another app. It guesses the MIME type from the extension, wraps the path
 * in a FileProvider content URI and sends ACTION_VIEW, showing a message when no app can handle
 * it.
 */
package com.bratanor.xst.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.bratanor.util.T;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能打开该类型的应用查看本地文件
 */
public class IntentBuilder {

    private static final String FILE_PROVIDER = "com.bratanor.xst.fileprovider";

    public static void viewFile(Context context, String filePath) {
        File file = new File(filePath);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        // The authority must match a provider declared in the manifest, and the file must lie
        // under that provider's configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // The read grant lets the receiving app open the content URI, and NEW_TASK allows starting
        // from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            T.show("没有可以打开该文件的应用");
        }
    }
}
