package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import android.os.Environment;
import android.util.Log;

/**
 * Debug dumps to a file and to the log. No method here ever throws.
 */
public final class FileUtils {
	/**
	 * Writes text to the file name in external storage.
	 */
	public static void writeToSdcard(String name, String text) {
		writeToFile(Environment.getExternalStorageDirectory(), name, text);
	}

	/**
	 * Writes text to the file name in the folder, such as the app's own files folder for what
	 * other apps must not read.
	 */
	public static void writeToFile(File folder, String name, String text) {
		try {
			write(new File(folder, name), text);
		} catch (Throwable ignored) {
		}
	}

	public static void displayLog(String text) {
		try {
			Log.d("FileUtils", text);
		} catch (Throwable ignored) {
		}
	}

	private static void write(File file, String text) throws Exception {
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	private FileUtils() {
		super();
	}
}
