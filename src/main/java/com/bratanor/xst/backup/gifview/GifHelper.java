/*
 * Turns a whole GIF stream into an array of GifFrame, each an ARGB_8888 bitmap copy plus its delay
 * in milliseconds. Callers may test the header with isGif, then call read and, on STATUS_OK, take
 * the array from getFrames. A failed read leaves any frames from an earlier successful read in
 * place.
 */
package com.bratanor.xst.backup.gifview;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * GIF 解码：读出全部帧(位图和停留毫秒数)；解码交给 Glide 的 gifdecoder
 */
public class GifHelper {

	public static final int STATUS_OK = GifDecoder.STATUS_OK;

	private GifFrame[] frames;

	/**
	 * 读入整个 GIF，成功时返回 STATUS_OK，帧由 getFrames 取得
	 */
	public int read(InputStream is) {
		// BitmapPoolAdapter keeps no bitmaps, so each bitmap the decoder asks for is a fresh
		// allocation.
		StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
		// Any status other than OK is returned unchanged and frames is not touched.
		int status = decoder.read(is, 0);
		if (status != GifDecoder.STATUS_OK) {
			return status;
		}
		int count = decoder.getFrameCount();
		// A stream that parses but has no frames is reported as a format error.
		if (count <= 0) {
			return GifDecoder.STATUS_FORMAT_ERROR;
		}
		GifFrame[] result = new GifFrame[count];
		for (int i = 0; i < count; i++) {
			// The decoder starts before the first frame, so advancing first makes index 0 the
			// first frame decoded.
			decoder.advance();
			Bitmap frame = decoder.getNextFrame();
			// The decoder hands its bitmaps back to its pool, so each frame keeps its own copy.
			Bitmap image = frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
			// A frame that fails to decode still gets an entry, with a null image and its delay.
			result[i] = new GifFrame(image, decoder.getDelay(decoder.getCurrentFrameIndex()));
		}
		// Releases the decoder's buffers once every frame has its own copy.
		decoder.clear();
		frames = result;
		return GifDecoder.STATUS_OK;
	}

	public GifFrame[] getFrames() {
		return frames;
	}

	/**
	 * 以 "GIF" 开头的才是 GIF；读掉流开头的 3 个字节
	 */
	public boolean isGif(InputStream is) {
		try {
			// Reading stops at the first byte that does not match, so 1 to 3 bytes are consumed,
			// and end of stream (-1) gives false; read needs a fresh or reset stream afterwards.
			return is.read() == 'G' && is.read() == 'I' && is.read() == 'F';
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 一帧：位图和停留的毫秒数
	 */
	public static class GifFrame {
		public Bitmap image;
		public int delay;

		public GifFrame(Bitmap image, int delay) {
			this.image = image;
			this.delay = delay;
		}
	}
}
