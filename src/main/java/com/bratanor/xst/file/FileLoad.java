/*
 * Queues file transfers on static lists in FileLoadService and makes sure the service is working
 * on them. uploadFile and the first downloadFile add their item first; the String overload of
 * downloadFile only triggers the service. If isServiceRun is false the service is started. If it
 * runs but isServiceAlive is false, startUpload or startDownload is called on the current
 * instance. The other methods forward pause, restart and stop requests to that instance, do
 * nothing when getInstance returns null, and print exceptions instead of throwing them.
 */
package com.bratanor.xst.file;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.util.L;
import com.bratanor.xst.service.FileLoadService;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传,下载类，调用FileLoadService
 */
public class FileLoad {
	private static final String TAG = FileLoad.class.getSimpleName();

	public static void uploadFile(Activity activity, FileLoadInfo fileLoadInfo){
		// Queued before the service check, so the item is already in uploadLst when the service
		// starts or is told to resume.
		FileLoadService.uploadLst.add(fileLoadInfo);
		if(!FileLoadService.isServiceRun){
			L.d(TAG, "---File--load--start--a--new--service---");
			Intent intent = new Intent(activity,FileLoadService.class);                                                     
			activity.startService(intent);
		}else{
			// When the service exists but isServiceAlive is false, the queue is resumed directly
			// instead of through startService.
			if(!FileLoadService.isServiceAlive){
				try{
					// With no instance, nothing more happens and the item simply stays queued.
					if(FileLoadService.getInstance() == null){
						return;
					}
					FileLoadService.getInstance().startUpload();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}
	}	
	
	/**
	 *  @param activity 
	 * @param url 远程资源url
	 * @param path 文件保存路径
	 * @param size 文件大小
	 * @param mid 文件所对应的消息id
	 */
	public static void downloadFile(Activity activity,String url,String path,long size,String mid){
		// Builds the download record placed on urlList: "name" holds the save path, "comp" starts
		// at 0L and "isPaused" starts false.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("url", url);
		map.put("name", path);
		map.put("comp", 0L);
		// 用来标志暂停或开始
		map.put("isPaused", false);
		map.put("size", size);
		map.put("msgId", mid);
		
		FileLoadService.urlList.add(map);
		if(!FileLoadService.isServiceRun){
			Intent intent = new Intent(activity,FileLoadService.class);                                                     
			activity.startService(intent);
		}else{
			if(!FileLoadService.isServiceAlive){
				try{
					if(FileLoadService.getInstance() == null){
						return;
					}
					FileLoadService.getInstance().startDownload();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * 下载文件
	 * @param activity 
	 * @param object 服务器文件信息
	 */
	public static void downloadFile(Activity activity,String object){
		if(!FileLoadService.isServiceRun){
			Intent intent = new Intent(activity,FileLoadService.class);                                                     
			activity.startService(intent);
		}else{
			if(!FileLoadService.isServiceAlive){
				try{
					if(FileLoadService.getInstance() == null){
						return;
					}
					FileLoadService.getInstance().startDownload();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * 暂停下载
	 * @param id
	 */
	public static void pauseDownload(String id){
		// getInstance is called twice, and any exception from pauseDownLoad is caught and printed,
		// so callers never see a failure.
		try{
			if(FileLoadService.getInstance() == null){
				return;
			}
			FileLoadService.getInstance().pauseDownLoad(id);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 重新下载
	 * @param id
	 */
	public static void restartDownload(String id){
		try{
			if(FileLoadService.getInstance() == null){
				return;
			}
			FileLoadService.getInstance().restartDownload(id);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 退出service
	 */
	public static void stopLoadService(){
		try{
			if(FileLoadService.getInstance() == null){
				return;
			}
			FileLoadService.getInstance().stopLoadService();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 立即退出service
	 */
	public static void stopLoadServiceImmediately(){
		try{
			if(FileLoadService.getInstance() == null){
				return;
			}
			FileLoadService.getInstance().stopLoadServiceImmediately();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 立即退出下载线程
	 */
	private static void stopDownloadThread(){
		try{
			if(FileLoadService.getInstance() == null){
				return;
			}
			FileLoadService.getInstance().stopDownload();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 立即退出上传线程
	 */
	private static void  stopUploadThread(){
		try{
			if(FileLoadService.getInstance() == null){
				return;
			}
		}catch(Exception e){
			FileLoadService.getInstance().stopUpload();
			e.printStackTrace();
		}
	}
	
}
