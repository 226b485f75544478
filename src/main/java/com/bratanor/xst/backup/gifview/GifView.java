/*
 * Shows a local image file in an ImageView and animates it when it is a GIF. showGif checks the
 * file's format, then either decodes a still bitmap scaled to the screen or decodes the GIF frames
 * with GifDeal. Those frames go to a GifTask that loops over them on the view's message queue.
 * destroyGifTask stops that loop and recycles the bitmaps, and destroyAllTask does this for every
 * GifView in the static registry.
 */
package com.bratanor.xst.backup.gifview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratanor.util.ImageUtil;
import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class GifView 
{	
	/**
	 * Static registry that destroyAllTask walks and then empties.
	 */
	public static SparseArray<GifView> gifArray=new SparseArray<GifView>();
	private Activity context=null;
	private ImageView img=null;
	private String gifPath="";
	private GifTask gifTask=null;
	private Bitmap bmp=null;
	/**
	 * Runnable that shows one frame per run and reposts itself, so the animation loops until stop
	 * is called.
	 */
	protected class GifTask implements Runnable
	{
		private ImageView img;
		private GifHelper.GifFrame[] frames;
		private int count=0;
		private long delaySet=0;
		
		public GifTask(ImageView img, GifHelper.GifFrame[] frames)
		{	
			this.img = img;
			this.frames = frames;
		}
		
		@Override
		public void run()
		{
			if(img!=null&&frames!=null)
			{
				// A recycled or missing frame is skipped, but its delay is still used and the
				// index still advances.
				if(frames[count].image!=null&&!frames[count].image.isRecycled())
				{
					try
					{
						int w = frames[count].image.getWidth();
						int h = frames[count].image.getHeight();
						ViewGroup.LayoutParams layoutParam = img.getLayoutParams();
						// The view is sized to twice the frame's pixel dimensions, e.g. a 100x80
						// frame gives 200x160.
						layoutParam.height = h * 2;
						layoutParam.width = w * 2;
						img.setLayoutParams(layoutParam);
						if(frames[count].image!=null&&!frames[count].image.isRecycled())
							img.setImageBitmap(frames[count].image);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				delaySet = frames[count].delay;
				// A frame delay of 0 is replaced with 120 ms so the loop does not repost with no
				// delay.
				if(delaySet == 0){
					delaySet = 120;
				}
				img.postDelayed(this, delaySet);
				// The index wraps modulo the frame count, e.g. with 3 frames it goes 0, 1, 2, 0.
				count++;
				count %= frames.length;
			}
		}
		
		public void start() 
		{	
			img.post(this);
		}
		
		/**
		 * Pending posts are removed before img is nulled. A run already dispatched then skips its
		 * body and does not repost. Each frame bitmap is recycled and dropped.
		 */
		public void stop()
		{
			
			if(img!=null){
				img.removeCallbacks(this);
			}
			img=null;
			if(frames!=null)
			{
				int size=frames.length;
				for(int i=0;i<size;i++)
				{
					if(frames[i].image!=null&&!frames[i].image.isRecycled())
						frames[i].image.recycle();
					frames[i].image=null;
				}
				frames=null;
			}
		}
	}
	
	public GifView(Activity context,ImageView img,String gifPath)
	{
		this.context=context;
		this.img=img;
		this.gifPath=gifPath;
	}
	
	public void showGif()
	{
		// Missing inputs or a nonexistent file return silently and leave the view unchanged.
		if(context==null||img==null||gifPath==null||gifPath.equals("")){
			return;
		}
			
		File f=new File(gifPath);
		if(!f.exists()){
			return;
		}
		InputStream	is = null;
		try{
			is = new FileInputStream(f);
			if(!GifDeal.isGif(is)){
				// A non-GIF file is decoded as a still bitmap bounded by the screen size, and the
				// error drawable is shown if decoding fails.
				bmp=ImageUtil.getBitmapFromLocal(gifPath, WindowUtil.getScreenWidth(context), WindowUtil.getScreenHeight(context));
				if(bmp==null){
					img.setImageResource(R.drawable.ic_error);
					return;
				}
				img.setImageBitmap(bmp);
				return;
			}
		}catch (Exception e) {
			return;
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The format check consumed the stream, so open the file again for decoding
		try {
			is = new FileInputStream(f);
		}catch (Exception e) {
			return;
		}
		try{
			GifHelper.GifFrame[] gifFrames = GifDeal.getGif(is);
			if(gifFrames!=null)
			{
				gifTask=new GifTask(img,gifFrames);
				gifTask.start();
			}else{
				// A null frame array from GifDeal means decoding failed, so the error drawable is
				// shown instead.
				img.setImageResource(R.drawable.ic_error);
			}
		}catch (Exception e) {
			return;
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Both references are nulled after release, so a second call does nothing.
	 */
	public void destroyGifTask()
	{
		if(gifTask!=null){
			gifTask.stop();
			gifTask=null;
		}
		if(bmp!=null&&!bmp.isRecycled()){
			bmp.recycle();
			bmp=null;
		}
	}
	
	public static void destroyAllTask()
	{
		if(gifArray!=null){
			// Each registered view is stopped before the registry is cleared.
			for(int i=0;i<gifArray.size();i++){
				GifView gifView=gifArray.valueAt(i);
				gifView.destroyGifTask();
			}
			gifArray.clear();
		}
	}
}
