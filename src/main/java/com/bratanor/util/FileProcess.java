/*
 * Provides static helpers that move files: shrinking an image into a cache JPEG, posting a file as
 * one multipart part and returning the trimmed response body, downloading a URL to disk
 * (optionally sending percent progress through a Handler), copying a file, and uploading a list of
 * voice recordings with retries. In uploadFile(File, Context), tempFile makes a smaller copy, the
 * copy is posted, and then it is deleted. uploadVoice calls uploadFile(File) up to four times per
 * recording, and after a non-empty reply it renames the local file after that reply's last path
 * segment. The methods share no mutable state. They report failure as an empty string, false or
 * null rather than by throwing, except tempFile.
 */
package com.bratanor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.bratanor.xst.data.ConstData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class FileProcess {

	private static final String TAG = FileProcess.class.getSimpleName();

	public static final String PHOTO_SIZE_80_80 = "_80_80";

	/**
	 * @explain 创建临时文件
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static File tempFile(File file, Context context) throws IOException {
		String path = file.getPath();
		File dir = new File(ConstData.CACHE_OTHER_PATH);
		if (!dir.exists()) dir.mkdirs();
		// The copy is named after the current time in milliseconds plus ".jpeg", inside
		// ConstData.CACHE_OTHER_PATH, which is created first if absent.
		String filePath = dir + "/" + System.currentTimeMillis() + ".jpeg";
		File newFile = new File(filePath);
		if (!newFile.exists()) newFile.createNewFile();
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decoder only fills outWidth/outHeight and returns no
		// pixels, so the size is known before the full image is loaded.
		opt.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		int width = opt.outWidth;
		int height = opt.outHeight;
		int sampleRate = 1;
        // The larger rounded ratio becomes the sample rate. For example, height 3000 and width
        // 1500 give round(2.14)=2 and round(2.14)=2, so the rate is 2. Height 1500 and width 600
        // give round(1.07)=1 and round(0.86)=1, so the image is decoded at full size.
        if (height > 1400 || width > 700)
        {
            int heightRate = Math.round(((float)height/1400));
            int widthtRate = Math.round(((float)width/700));
            sampleRate = heightRate<widthtRate?widthtRate:heightRate;
        }
		opt.inSampleSize = sampleRate;
		opt.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, opt);
		// A source the decoder cannot read yields null. The empty copy is then removed and an
		// IOException is thrown, the only exception this class lets escape.
		if (bitmap == null) {
			newFile.delete();
			throw new IOException("Cannot decode " + path);
		}
        FileOutputStream fo = new FileOutputStream(newFile);
        // The copy is written as JPEG at quality 60, so it is usually smaller than the original.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fo);
        fo.close();
        return newFile;
	}

	
	/**
	 * 
	 * @explain 上传文件
	 * @param file
	 * @return
	 */
	public static String uploadFile(File file, Context context) {
		// The empty string stands for every failure: missing file, non-200 status, timeout or any
		// other exception.
		String result = "";
		if (file == null || !file.exists())
			return result;

		File newFile = null;
		FileInputStream fis = null;
		OutputStream out = null;
		InputStream is = null;
		BufferedReader reader = null;
		try {
			// The recompressed copy is posted, not the original. An IOException from tempFile
			// falls into the generic catch below.
			newFile = tempFile(file, context);
			Uri uri = Uri.parse(StaticValue.UPLOAD_PATH);
			URL url = new URL(StaticValue.UPLOAD_PATH);
			String boundary = "******";
			// The body is three pieces: top (boundary line, part headers, blank line), the raw
			// file bytes, and bottom (CRLF plus the closing boundary). The filename field carries
			// the copy's full local path.
			String entry = "--" + boundary + "\r\n";
			String last_entry = "--" + boundary + "--" + "\r\n";
			entry += "Content-Disposition:form-data;name=\"file\";filename=\"" + newFile.getPath() + "\"\r\n";
			entry += "Content-Type:application/octet-stream" + "\r\n\r\n";
			byte[] top = entry.getBytes("UTF-8");
			byte[] bottom = ("\r\n" + last_entry).getBytes("UTF-8");

			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			// Content-Length is the sum of the three pieces, so it matches the bytes written only
			// if the file does not change between here and the copy loop.
			httpURLConnection.setRequestProperty("Content-Length", "" + (top.length + newFile.length() + bottom.length));
			httpURLConnection.setRequestProperty("Host", uri.getHost() + ":" + uri.getPort());
			httpURLConnection.setConnectTimeout(5 * 1000);
			httpURLConnection.setReadTimeout(12 * 1000);
			httpURLConnection.setDoOutput(true);
			out = httpURLConnection.getOutputStream();
			fis = new FileInputStream(newFile);
			out.write(top);
			byte[] buffer = new byte[8192];
			int length = 0;
			while ((length = fis.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.write(bottom);
			// Asking for the response code completes the request. The body is read only on status
			// 200.
			if (httpURLConnection.getResponseCode() == 200) {
				is = httpURLConnection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(is));
				StringBuffer stringBuffer = new StringBuffer();
				String temp = null;
				// readLine strips line breaks, so a multi-line reply is joined into one line with
				// no separators.
				while ((temp = reader.readLine()) != null) {
					stringBuffer.append(temp);
				}
                String response = stringBuffer.toString();
                response = response.trim();
				result = response;
			}
		} catch(ConnectTimeoutException cte){
			// timeouts are ignored; the empty result is returned
        }
		catch(InterruptedIOException iioe){
        }
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e2) {
				}
			}
			// The temporary copy is deleted in every outcome, success or failure.
			if (newFile != null) {
				newFile.delete();
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
				}
			}
		}
		return result;
	}
	
	public static String uploadFile(File file) {
		String result = "";
		if (file == null || !file.exists()) {
			// A null or missing file is logged and yields the empty string without any network
			// access.
			L.i("SAD", "SDA");
			return result;
		}
			
		FileInputStream fis = null;
		OutputStream out = null;
		InputStream is = null;
		
		HttpURLConnection httpURLConnection = null;
		try {
			Uri uri = Uri.parse(StaticValue.UPLOAD_PATH);
			URL url = new URL(StaticValue.UPLOAD_PATH);
			String boundary = "******";
			String entry = "--" + boundary + "\r\n";
			String last_entry = "--" + boundary + "--" + "\r\n";
			// Unlike the Context overload, the file is sent unchanged, with its own path as the
			// filename.
			entry += "Content-Disposition:form-data;name=\"file\";filename=\"" + file.getPath() + "\"\r\n";
			entry += "Content-Type:application/octet-stream" + "\r\n\r\n";
			byte[] top = entry.getBytes("UTF-8");
			byte[] bottom = ("\r\n" + last_entry).getBytes("UTF-8");

			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			httpURLConnection.setRequestProperty("Content-Length", "" + (top.length + file.length() + bottom.length));
			httpURLConnection.setRequestProperty("Host", uri.getHost() + ":" + uri.getPort());
			httpURLConnection.setConnectTimeout(5 * 1000);
			httpURLConnection.setReadTimeout(12 * 1000);
			httpURLConnection.setDoOutput(true);
			out = httpURLConnection.getOutputStream();
			fis = new FileInputStream(file);
			out.write(top);
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = fis.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.write(bottom);
			// Closing the output stream ends the request body before the response code is
			// requested.
			fis.close();
			out.close();
			if (httpURLConnection.getResponseCode() == 200) {
				is = httpURLConnection.getInputStream();
				StringBuffer stringBuffer = new StringBuffer();
				int b = 0;
				// Reads one UTF-8 character at a time.
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				while ((b = isr.read()) != -1) {
					stringBuffer.append((char) b);
				}
				result = stringBuffer.toString().trim();
			}

		} 
		catch(ConnectTimeoutException cte){
			// timeouts are ignored; the empty result is returned
        }
		catch(InterruptedIOException iioe){
        } 
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
			if (httpURLConnection != null) {
				// Disconnecting releases the connection after the streams above are closed.
				httpURLConnection.disconnect();
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e2) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
				}
			}
		}
		return result;
	}

	/**
	 * Posts the same multipart layout to StaticValue.UPLOAD_PATH_2. It sets no read timeout, sends
	 * no log line for a missing file, does not disconnect, and prints every exception, timeouts
	 * included.
	 */
	public static String uploadFile_2(File file) {
		String result = "";
		if (file == null || !file.exists())
			return result;
		FileInputStream fis = null;
		OutputStream out = null;
		InputStream is = null;
		try {
			Uri uri = Uri.parse(StaticValue.UPLOAD_PATH_2);
			URL url = new URL(StaticValue.UPLOAD_PATH_2);
			String boundary = "******";
			String entry = "--" + boundary + "\r\n";
			String last_entry = "--" + boundary + "--" + "\r\n";
			entry += "Content-Disposition:form-data;name=\"file\";filename=\"" + file.getPath() + "\"\r\n";
			entry += "Content-Type:application/octet-stream" + "\r\n\r\n";
			byte[] top = entry.getBytes("UTF-8");
			byte[] bottom = ("\r\n" + last_entry).getBytes("UTF-8");

			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setConnectTimeout(5 * 1000);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			httpURLConnection.setRequestProperty("Content-Length", "" + (top.length + file.length() + bottom.length));
			httpURLConnection.setRequestProperty("Host", uri.getHost() + ":" + uri.getPort());
			httpURLConnection.setDoOutput(true);
			out = httpURLConnection.getOutputStream();
			fis = new FileInputStream(file);
			out.write(top);
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = fis.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.write(bottom);
			fis.close();
			out.close();
			if (httpURLConnection.getResponseCode() == 200) {
				is = httpURLConnection.getInputStream();
				StringBuffer stringBuffer = new StringBuffer();
				int b = 0;
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				while ((b = isr.read()) != -1) {
					stringBuffer.append((char) b);
				}
				result = stringBuffer.toString().trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e2) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @explain 下载文件
	 * @param fileUrl
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public static boolean downloadFile(String fileUrl, String filePath, String fileName) {
		boolean downResult = false;
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// filePath and fileName are joined directly, so filePath must end with a separator. For
		// example, "/sdcard/a/" plus "b.mp3" gives "/sdcard/a/b.mp3".
		File distFile = new File(filePath + fileName);
		URL url = null;
		OutputStream out = null;
		InputStream is = null;
		try {
			url = new URL(fileUrl);
			is = url.openConnection().getInputStream();
			byte[] buffer = new byte[1024];
			out = new FileOutputStream(distFile);
			int len = 0;
			int size = 0;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				size += len;
			}
			is.close();
			out.close();
			L.d(TAG, "File Size: " + FileUtils.getFileSize(size));
			// Success needs at least one byte. An empty body returns false but leaves the empty
			// file in place, because no exception occurs.
			if (size > 0) {
				downResult = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downResult = false;
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
				}
			}
			// a partial download is removed
			if (distFile.exists())
				distFile.delete();
		}
		return downResult;
	}

	/**
	 * 
	 * @explain 下载文件
	 * @param fileUrl
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public static boolean downloadFile(String fileUrl, String filePath, String fileName, final Handler mHandler) {
		boolean downResult = false;
		File dir = new File(filePath);
		if (!dir.exists()){
			dir.mkdirs();
		}		
		final File distFile = new File(filePath + fileName);
		OutputStream out = null;
		InputStream is = null;
		try {
			URL url = new URL(fileUrl);
			URLConnection connection =  url.openConnection();
			is = connection.getInputStream();
			byte[] buffer = new byte[1024];
			// This is -1 when the server sends no length, and then no progress is sent.
			int fileSize = connection.getContentLength();
			out = new FileOutputStream(distFile);
			int len = 0;
			int size = 0;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				size += len;
				if (fileSize > 0) {
					// The percent is shifted up by one before sending, so the Handler receives 1
					// to 101 and never 0. For example, 512 of 2048 bytes gives 25 and a message
					// with what=26. One message is sent per 1024-byte read.
					int progress = (int) (size * 1.0f / fileSize * 100);
					// With a known length, a null Handler throws here. The catch then turns that
					// into a false result.
					mHandler.sendEmptyMessage(progress + 1);
				}
			}
			is.close();
			out.close();
			if (size > 0) {
				downResult = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downResult = false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
				}
			}
		}
		return downResult;
	}

	/**
	 * 
	 * @explain 复制文件
	 * @param formerPath
	 * @param latterPath
	 */
	public static String copyFile(String formerPath, String latterPath) {
		// An existing target is not overwritten. Instead the name after the last "/" is replaced
		// by the current milliseconds, with no extension. For example, "/a/b.txt" becomes "/a/"
		// plus the millisecond count.
		if (new File(latterPath).exists()) {
			latterPath = latterPath.substring(0, latterPath.lastIndexOf("/") + 1) + System.currentTimeMillis();
		}
		int byteRead = 0;
		FileInputStream inStream = null;
		FileOutputStream fout = null;
		try {
			File oldfile = new File(formerPath);
			// A missing source returns the target path without creating anything, so the return
			// value alone does not show whether a copy was made.
			if (!oldfile.exists()) {
				return latterPath;
			}
			// A target path without "/" makes substring(0, -1) throw. The exception is printed and
			// the path is still returned.
			String targetDirPath = latterPath.substring(0, latterPath.lastIndexOf("/"));
			File targetDir = new File(targetDirPath);
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			inStream = new FileInputStream(oldfile);
			fout = new FileOutputStream(latterPath);
			byte[] buffer = new byte[1444];
			while ((byteRead = inStream.read(buffer)) != -1) {
				fout.write(buffer, 0, byteRead);
			}
			inStream.close();
		} catch (Exception e) {
			// Errors are only printed. The caller receives the target path in every case.
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return latterPath;
	}
	
	/**
	 * Returns null for a null or empty list. Otherwise the result has one entry per input, in the
	 * same order, and holds "" where the file is missing or every attempt failed.
	 */
	public static List<String> uploadVoice(List<String> voiceList) {
		List<String> reListList = null;
		if (voiceList != null && voiceList.size() > 0) {
			reListList = new ArrayList<String>();
			for (int i = 0; i < voiceList.size(); i++) {
				String uRep = "";
				// Names are resolved against VoiceProcess.FILE_PATH, which must end with a
				// separator.
				File tempFile = new File(VoiceProcess.FILE_PATH + voiceList.get(i));
				if (tempFile.exists()) {
					uRep = uploadFile(tempFile);
					if (uRep.equals("")) {
						// After the first failure the loop makes three more attempts (j = 1 to 3),
						// for at most four uploads per file.
						for (int j = 1; j < 4; j++) {
							uRep = uploadFile(tempFile);
							if (!uRep.equals("")) {
								// The file is renamed only after a non-empty reply, so a failed
								// upload keeps its original name.
								renameVoice(tempFile.getAbsolutePath(),uRep);
								break;
							}
						}
					}else{
						renameVoice(tempFile.getAbsolutePath(),uRep);
					}
				}
				reListList.add(uRep);
			}
		}
		return reListList;
	}
	
	/**
	 * Moves the file within its directory to the reply's last path segment plus ".amr". For
	 * example, "/v/abc.amr" with reply "a/b/xyz" becomes "/v/xyz.amr". The boolean from renameTo
	 * is ignored.
	 */
	private static void renameVoice(String path,String url){
		try {
			String newName;	
			String filePath = path.substring(0,path.lastIndexOf("/") + 1);
			newName = url.substring(url.lastIndexOf("/") + 1);
			newName = newName + ".amr";
			File file = new File(path);
			file.renameTo(new File(filePath + newName));		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
