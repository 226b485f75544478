/*
 * Static helpers shared across the app, needing no setup and keeping no state. Storage helpers
 * check for mounted external storage, find its root path, and build directories and files whose
 * relative paths are resolved under that root. String helpers test for blank text, turn
 * "yyyy-MM-dd HH:mm" strings into relative Chinese labels, month names or weekday names, and wrap
 * Axis Base64 with UTF-8 conversion. Errors from encoding or date parsing are printed and give
 * back an empty or default result.
 */
package com.bratanor.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.axis.encoding.Base64;
import org.apache.axis.utils.StringUtils;

public class AllUtill {
	 /**
     * 判断是否有外部存储设备sdcard
     * 
     * @return true | false
     */
    public static boolean sdCardIsExit() {
        // Only the fully mounted state counts; storage mounted read-only or absent gives false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    
    /**
     * 获取SDCard的目录路径功能
     * @return SDCard目录路径，无SDCard时为null
     */
    public static String getSDCardPath(){
    	String strPath = null;
		File sdcardDir = null;
		
		if (sdCardIsExit()) {
			sdcardDir = Environment.getExternalStorageDirectory();
			// The trailing slash lets callers append a relative path directly.
			strPath = sdcardDir.getAbsolutePath() + "/";
		}
		return strPath;
    }
    
    /**
     * 在SD卡上创建目录
     * @param dirPath			dirPath 绝对路径
     */
    public static String creatDir2SDCard(String dirPath) {
        
        // Makes all missing parent directories too; the path is returned unchanged whether or not
        // creation succeeded.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }
    /**
     * 判断字符串是否全空
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        int strLen;  
        // Null, empty, and text made only of whitespace characters all count as blank.
        if (str == null || (strLen = str.length()) == 0) {  
            return true;  
        }  
        for (int i = 0; i < strLen; i++) {  
            if ((Character.isWhitespace(str.charAt(i)) == false)) {  
                return false;  
            }  
        }  
        return true;  
    }
    /**
     * 创建文件
     * @param fileDirPath		fullFilePath文件的绝对路径
     * 
     * @return 文件路径
     */
    public static String creatFile2SDCard(String fileDirPath) throws IOException {
        // For "logs/app.log" with root "/sd/", getFileDir gives "/sd/logs/", that directory is
        // created, and "app.log" is appended to give "/sd/logs/app.log".
        String fullFilePath = creatDir2SDCard(getFileDir(fileDirPath)) + getFileName(fileDirPath);
        
        File file = new File(fullFilePath);
        if(!file.exists()){
        	// An existing file is left untouched; if the name has no dot, getFileName returns ""
        	// and the path is just the directory, which already exists.
        	file.createNewFile();
        }
        return fullFilePath;
    }
    
    /**
     * 获取文件的目录路径
     * @param fileDirPath			完整的文件路径
     * 
     * @return 文件的目录路径
     */
    private static String getFileDir(String fileDirPath) {
        String fileDir = "";
        String sdPath = getSDCardPath();
        // Absolute paths already under the root, and any path when no storage is mounted, are only
        // stripped of the file name; other paths are prefixed with the storage root.
        if (sdPath == null || fileDirPath.startsWith(sdPath)) {
            // replace removes every occurrence of the file name, not only the last segment.
            fileDir = fileDirPath.replace(getFileName(fileDirPath), "");
        } else {
            fileDir = getSDCardPath() + fileDirPath.replace(getFileName(fileDirPath), "");
        }
        
        return fileDir;
    }
    
    /**
     * 获取文件名
     * @param fileDirPath			完整的文件路径
     * 
     * @return 文件名
     */
    private static String getFileName(String fileDirPath) {
        String fileName = "";
        
        int index = fileDirPath.lastIndexOf("/");
        if (index != -1) {
            fileName = fileDirPath.substring(index+1);
        }
        // A last segment without a dot is taken to be a directory, so "logs/app" gives "" and the
        // whole path is kept as a directory.
        if (!fileName.contains(".")) {   // 判断后缀名,防止将路径作为文件名截取掉
            fileName = "";
        }
        
        return fileName;
    }
    /**
     * 返回自定义的格式
     * @param time
     * @return
     */
    public static String getFormatTime(String time){
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    	Calendar calendar = Calendar.getInstance();
    	// Steps back two days and then forward one, giving the day before yesterday and then
    	// yesterday from one Calendar.
    	calendar.add(Calendar.DAY_OF_YEAR, -2);
    	String dayBeforeYesterday = formatter.format(calendar.getTime());
    	calendar.add(Calendar.DAY_OF_YEAR, 1);
    	String yesterday = formatter.format(calendar.getTime());
    	String today = formatter.format(Calendar.getInstance().getTime());
    	String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    	String str  = "";
    	// Input shorter than 16 characters or null gives ""; otherwise characters 11 to 16 are
    	// expected to hold the HH:mm time.
    	if(time != null&&time.length()>=16){
    		str = time.substring(0, 16);
    		String date = time.substring(0, 10);
    		String timeYear = time.substring(0, 4);
    		if(today.equals(date)){
    			str = "今天  "+time.substring(11, 16);
    		}else if(yesterday.equals(date)){
    			str = "昨天  "+time.substring(11, 16);
    		}else if(dayBeforeYesterday.equals(date)){
    			str = "前天  "+time.substring(11, 16);
    		}else if(year.equals(timeYear)){
    			// Dates from the current year that are not among the last three days keep only the
    			// date and the separator after it; other years keep the full date and minute.
    			str = time.substring(0, 11);
    		}
    	}
    	
    	return str;
    }
    public static String[] getFormatTimeArray(String strTime){
    	// Needs at least two dash-separated parts; for "yyyy-03-dd" only the second element
    	// becomes "三月", and months outside "01" to "12" stay as they are.
    	String[] arr = strTime.split("-");
    	String month = arr[1];
        if (month.equals("01")) {
			arr[1] = "一月";
		}
        if (month.equals("02")) {
			arr[1] = "二月";
		}
        if (month.equals("03")) {
			arr[1] = "三月";
		}
        if (month.equals("04")) {
			arr[1] = "四月";
		}
        if (month.equals("05")) {
			arr[1] = "五月";
		}
        if (month.equals("06")) {
			arr[1] = "六月";
		}
        if (month.equals("07")) {
			arr[1] = "七月";
		}
        if (month.equals("08")) {
			arr[1] = "八月";
		}
        if (month.equals("09")) {
			arr[1] = "九月";
		}
        if (month.equals("10")) {
			arr[1] = "十月";
		}
        if (month.equals("11")) {
			arr[1] = "十一月";
		}
        if (month.equals("12")) {
			arr[1] = "十二月";
		}
    	return arr;
    }
    /**
     * BASE64编码
     * @param str
     * @return
     */
    public static String base64Encode(String str) {
		String result = "";    		
		try {
			// Null or empty input gives "" without encoding.
			if(!StringUtils.isEmpty(str)){
				result = Base64.encode(str.getBytes("UTF-8"));
			}	            
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;    	    	
    }    
 
    /**
     * BASE64解码
     * @param str
     * @return
     */
    public static String base64Decode(String str) {
		String result = "";    		
		try {
			// Null or empty input gives ""; the decoded bytes are read as UTF-8.
			if(!StringUtils.isEmpty(str))
				result = new String(Base64.decode(str),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}    		
		return result;    	    	
    } 
    /**
     * 获取日期对应的星期
     * @param str 以yyyy-MM-dd开头的时间字符串
     */
    public static String getWeek(String str){
    	String time = str.substring(0, 10);
    	String strweek="";
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
        Calendar c = Calendar.getInstance();
        try {
        	// If parsing fails, the Calendar keeps the current time, so today's weekday name is
        	// returned.
        	c.setTime(format.parse(time));
		} catch (Exception e) {
			e.printStackTrace();
		}          
        // DAY_OF_WEEK has a single value, so exactly one of these checks appends a name.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
        	strweek += "星期天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
        	strweek += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
        	strweek += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
        	strweek += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
        	strweek += "星期四";
        }if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
        	strweek += "星期五";
        }if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
        	strweek += "星期六";
        }
        return strweek;
    }
}
