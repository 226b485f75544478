/*
 * Holds app-wide server host addresses, media limits and other constants. init loads four host
 * property files from assets into ordered maps and picks one host per map by hostKey. For "dev",
 * keys saved in GlobalData override that choice, and missing keys are saved for later runs.
 * UPLOAD_PATH and UPLOAD_PATH_2 are built from CurrUserData when the class is first loaded, not in
 * init.
 */
package com.bratanor.util;

import android.text.TextUtils;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class StaticValue {

    public static String sServerHost;
    /**
     * Assigned only in the "dev" branch of init, and only when GlobalData already holds an H5 key.
     * Otherwise it keeps its prior value, null at start.
     */
    public static String sH5ServerHost;
    public static String sSCServerHost;
    public static String sSchTvServerHost;
    /**
     * Defaults to true. Only the "dev" branch of init replaces it from GlobalData.
     */
    public static boolean sOnline = true;
    public static String sAppType;
    /**
     * LinkedHashMap keeps entries in the order fillData reads them from the file.
     */
    public static final Map<String, String> SC_SERVER_HOST_MAP = new LinkedHashMap<>();
    public static final Map<String, String> SERVER_HOST_MAP = new LinkedHashMap<>();
    public static final Map<String, String> SCH_TV_SERVER_HOST_MAP = new LinkedHashMap<>();
    public static final Map<String, String> H5SERVER_HOST_MAP = new LinkedHashMap<>();

    /**
     * The maps are not cleared first. A second call overwrites matching keys and keeps any others.
     * A key absent from a file leaves that host null.
     */
    public static void init(String hostKey) {
        fillData("smart_cloud_server_host.properties", SC_SERVER_HOST_MAP);
        fillData("server_host.properties", SERVER_HOST_MAP);
        fillData("sch_tv_server_host.properties", SCH_TV_SERVER_HOST_MAP);
        fillData("h5server_host.properties", H5SERVER_HOST_MAP);
        sSCServerHost = SC_SERVER_HOST_MAP.get(hostKey);
        sServerHost = SERVER_HOST_MAP.get(hostKey);
        sSchTvServerHost = SCH_TV_SERVER_HOST_MAP.get(hostKey);
        // TextUtils.equals tolerates a null hostKey, which then just skips the override block.
        if (TextUtils.equals("dev", hostKey)) {
            GlobalData globalData = GlobalData.getInstance();
            String SCHostKey = globalData.getSCHostKey();
            // A saved key wins over hostKey. When none is saved, hostKey is stored, so the next
            // launch finds it.
            if (!TextUtils.isEmpty(SCHostKey)) {
                sSCServerHost = SC_SERVER_HOST_MAP.get(SCHostKey);
            } else {
                globalData.setSCHostKey(hostKey);
            }
            String HostKey = globalData.getHostKey();
            if (!TextUtils.isEmpty(HostKey)) {
                sServerHost = SERVER_HOST_MAP.get(HostKey);
            } else {
                globalData.setHostKey(hostKey);
            }
            String schTvHostKey = globalData.getSchTvHostKey();
            if (!TextUtils.isEmpty(schTvHostKey)) {
                sSchTvServerHost = SCH_TV_SERVER_HOST_MAP.get(schTvHostKey);
            } else {
                globalData.setSchTvHostKey(hostKey);
            }
            String h5HostKey = globalData.getH5HostKey();
            if (!TextUtils.isEmpty(h5HostKey)) {
                sH5ServerHost = H5SERVER_HOST_MAP.get(h5HostKey);
            } else {
                // A fixed label is stored instead of hostKey. Later runs look that label up in
                // H5SERVER_HOST_MAP, which gives null unless the file has that key.
                globalData.setH5HostKey("后台返回");
            }
            sOnline = globalData.getOnline();
        }
        // Read from a string resource, so each build flavour's resources decide the value.
        sAppType = EduSunApp.getInstance().getString(R.string.app_type);//区分学习通和校视通
    }

    public static final String DB_NAME = "eduSun_";

    // 头像大小
    public final static int IMAGE_SMALL_WIDTH = 200;
    public final static int IMAGE_SMALL_HEIGHT = 133;
    /**
     * 5 × 60 × 1000 = 300000 ms, five minutes.
     */
    public static final int EDU_MAX_MIC_PHONE_REC_DURATION = 5 * 60 * 1000;
    public static final int EDU_MAX_VIDEO_DURATION = 12 * 1000;
    public static final int EDU_MIN_VIDEO_DURATION = 3 * 1000;
    /**
     * Decimal megabytes: 6 × 1000 × 1000 = 6000000 bytes.
     */
    public static final int EDU_MAX_VIDEO_FILE_SIZE = 6 * 1000 * 1000;

    /**
     * Any failure, such as a missing asset, is printed and swallowed, leaving the map empty or
     * partly filled. Closing the buffered stream in finally also releases the reader wrapped
     * around it.
     */
    private static void fillData(String fileName, Map<String, String> hostMap) {
        Properties properties = new OrderedProperties();
        InputStream in = null;
        try {
            in = new BufferedInputStream(EduSunApp.getInstance().getAssets().open(fileName));
            // Reading through a UTF-8 reader keeps non-ASCII values intact. Properties.load on a
            // raw stream would decode them as ISO-8859-1.
            InputStreamReader is = new InputStreamReader(in, "utf-8");
            properties.load(is);

            for (String key : properties.stringPropertyNames()) {
                hostMap.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Properties.load stores each entry through put, so recording keys there preserves file order.
     * For a repeated key, the first position is kept and the last value wins.
     */
    public static class OrderedProperties extends Properties {

        private final LinkedHashSet<Object> keys = new LinkedHashSet<>();


        @Override
        public Enumeration<Object> keys() {
            return Collections.enumeration(keys);
        }

        @Override
        public Object put(Object key, Object value) {
            keys.add(key);
            return super.put(key, value);
        }

        @Override
        public Set<Object> keySet() {
            return keys;
        }

        @Override
        public Set<String> stringPropertyNames() {
            Set<String> set = new LinkedHashSet<>();
            for (Object key : keys) {
                set.add((String) key);
            }
            return set;
        }
    }

    /**
     * Evaluated once when the class loads. Later changes to the file server in CurrUserData are
     * not reflected unless the field is reassigned.
     */
    public static String UPLOAD_PATH = CurrUserData.getInstance().getFileServerUrl() + "/" + CurrUserData.getInstance().getFileServerPath();
    @Deprecated
    public static String UPLOAD_PATH_2 = CurrUserData.getInstance().getFileServerUrl() + "/UploadExtension";

    public static String VERSION_NAME = "";
    public static int VERSION_CODE;

    /**
     * Holds 32 short codes. The array reference is final, but its elements can still be
     * reassigned.
     */
    public static final String face[] = new String[]{
            "wxa",
            "dxa",
            "jla",
            "chq",
            "lba",
            "gzh",
            "shq",
            "fha",
            "jya",
            "wya",
            "bka",
            "awa",
            "kha",
            "fda",
            "han",
            "pza",
            "xua",
            "hxa",
            "yun",
            "tpa",
            "shk",
            "xka",
            "ksh",
            "niu",
            "shl",
            "wsh",
            "oka",
            "ff0",
            "hja",
            "shj",
            "zya",
            "jzh"};
}
