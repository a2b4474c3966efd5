package net.duohuo.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

import net.duohuo.core.ioc.Ioc;

/**
 * The app's folders (under its files and cache dirs) and text files.
 */
public class FileUtil {

	/**
	 * The folder name under the app's files dir, made when missing.
	 */
	public static File getDir(String name) {
		File dir = new File(Ioc.getApplicationContext().getFilesDir(), name);
		dir.mkdirs();
		return dir;
	}

	/**
	 * The app's cache dir.
	 */
	public static File getCacheDir() {
		File dir = Ioc.getApplicationContext().getCacheDir();
		dir.mkdirs();
		return dir;
	}

	/**
	 * Where saved pictures go.
	 */
	public static File getImageDir() {
		return getDir("image");
	}

	/**
	 * A video folder such as "/.MagVideo/" under the app's files dir, made when missing.
	 */
	public static File getDirVideo(String name) {
		return getDir(name);
	}

	/**
	 * The file's text (UTF-8), or null when it cannot be read.
	 */
	public static String read(File file) {
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Writes the text (UTF-8) to the file, after what it holds when append is true.
	 */
	public static void write(String content, File file, boolean append) {
		OutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file, append);
			out.write(content.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * Deletes the folder with all it holds.
	 */
	public static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file);
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
