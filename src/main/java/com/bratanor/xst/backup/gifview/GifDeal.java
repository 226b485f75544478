/*
 * Static helpers around GifHelper: one decodes a stream into GIF frames, two report whether a
 * stream or a file holds a GIF. An OutOfMemoryError is caught and printed, and the helper then
 * returns null or false instead of propagating it.
 */
package com.bratanor.xst.backup.gifview;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDeal 
{
	public static GifHelper.GifFrame[] getGif(InputStream is){
		GifHelper	gifHelper = new GifHelper();
		int status=0;
		try {
			status = gifHelper.read(is);
			// A read status of 0 counts as success; any other status falls through to the null
			// return.
			if(status==0){
				return gifHelper.getFrames();
			}
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;  
		
	}
	
	public static boolean isGif(InputStream is){
		GifHelper	gifHelper = new GifHelper();
		try {
			return gifHelper.isGif(is);
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Opens its own stream and closes it in the finally block; any exception also yields false.
	 */
	public static boolean isGif(File gifFile) 
	{
		FileInputStream fis = null;
		boolean result = false;
		try {
			fis=new FileInputStream(gifFile);
			result=new GifHelper().isGif(fis);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
