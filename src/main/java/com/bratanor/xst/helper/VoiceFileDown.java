/*
 * Downloads each voice file URL in the array into VoiceProcess.FILE_PATH on its own new thread,
 * and skips any URL whose file name already exists there.
 */
package com.bratanor.xst.helper;

import com.bratanor.util.FileProcess;
import com.bratanor.util.VoiceProcess;

import java.io.File;

public class VoiceFileDown {
	public static void downFile(final String[] array){
		for(int i=0;i<array.length;i++)
		{
			final String path = array[i];
			// The name is the text after the last '/', or the whole path when there is no '/'.
			final String Name = path.substring(path.lastIndexOf("/")+1, path.length());
			File file = new File(VoiceProcess.FILE_PATH+Name);
			if(!file.exists())
			{
				new Thread(){
					public void run()
					{
						FileProcess.downloadFile(path,VoiceProcess.FILE_PATH,Name);
					}
				}.start();
			}
		}
	}
}
