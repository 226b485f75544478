/*
 * Keeps a line-based user cache file. updateCacheData rewrites the whole file with one line
 * replaced or appended, and getUserList reads the file back and splits each line into fields. The
 * instance remembers the last path it wrote, so reads through the same object follow its writes.
 * Before any write, reads use alldata.txt under ConstData.CACHE_ROOT_PATH. Both methods read
 * through readLines, which skips blank lines and returns an empty list when the file is missing.
 */
package com.bratanor.xst.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地用户缓存文件(alldata.txt)的读写：一行一个用户，"id;姓名;头像路径"
 */
public class FileOperater {

    private static final String ALL_DATA = "alldata.txt";

    /** 最近一次写入的缓存文件；没有写过时读缓存根目录下的 alldata.txt */
    private String mFilePath;

    /**
     * 每行按 ";" 拆开
     */
    public List<String[]> getUserList() {
        String path = mFilePath != null ? mFilePath : ConstData.CACHE_ROOT_PATH + File.separator + ALL_DATA;
        List<String[]> result = new ArrayList<>();
        for (String line : readLines(new File(path))) {
            // split drops trailing empty strings, so the line "7;Li;" gives two fields, not three.
            result.add(line.split(";"));
        }
        return result;
    }

    /**
     * 以 id 开头的那一行换成 newString，没有时加在末尾
     */
    public void updateCacheData(String filePath, String id, String newString) {
        // Later getUserList calls on this instance read this path instead of the default file.
        mFilePath = filePath;
        File file = new File(filePath);
        List<String> lines = readLines(file);
        boolean replaced = false;
        for (int i = 0; i < lines.size(); i++) {
            // Every line whose first field equals id is replaced, so duplicate ids all become
            // newString. The match is exact, so "7" does not match "07".
            if (lines.get(i).split(";")[0].equals(id)) {
                lines.set(i, newString);
                replaced = true;
            }
        }
        if (!replaced) {
            lines.add(newString);
        }
        // Creates any missing directories so the first write to a new path can succeed.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The file is rebuilt from the list with one line per entry. An IOException is printed and
        // not rethrown, so callers get no error.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the non-empty lines read as UTF-8. A missing file gives an empty list, and a read
     * error gives the lines read before it.
     */
    private static List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
