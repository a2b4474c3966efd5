package net.duohuo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Reading, shrinking and saving of local pictures.
 */
public class PhotoUtil {

	/**
	 * Writes the bitmap as JPEG of the quality (0-100) to the file.
	 */
	public static void compressImage(Bitmap bitmap, File file, int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.close(out);
		}
	}

	/**
	 * The picture of the file, decoded at the largest power-of-two reduction that still is at
	 * least width x height; null when it cannot be decoded.
	 */
	public static Bitmap getLocalImage(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * The first frame of the video, or null.
	 */
	public static Bitmap getVideoThumbnail(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			return retriever.getFrameAtTime();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True when the file starts with the GIF signature.
	 */
	public static boolean isGifFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] head = new byte[6];
			int n = in.read(head);
			if (n < 6) {
				return false;
			}
			String signature = new String(head, "US-ASCII");
			return signature.equals("GIF87a") || signature.equals("GIF89a");
		} catch (Exception e) {
			return false;
		} finally {
			FileUtil.close(in);
		}
	}

	/**
	 * Shrinks the picture at path to fit in width x height (keeping its shape) and saves it back there as JPEG of the
	 * quality; the file is returned.
	 */
	public static File onPhotoZoom(String path, int width, int height, int quality) {
		File file = new File(path);
		Bitmap bitmap = getLocalImage(file, width, height);
		if (bitmap != null) {
			float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
			if (scale < 1f) {
				bitmap = ImageUtil.zoomBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)));
			}
			compressImage(bitmap, file, quality);
		}
		return file;
	}
}
