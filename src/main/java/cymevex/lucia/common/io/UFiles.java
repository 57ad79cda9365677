/*
 * Static file helpers for recursive deletion, renaming, path opening, name and extension
 * splitting, content-type detection and stream copying. Content detection goes through one shared
 * simplemagic matcher. Its result feeds the filename rebuild, so a file's extension can be made to
 * match its detected type. The stream copiers share one buffered loop, and the File overloads open
 * and close only the stream they create themselves.
 */
package cymevex.lucia.common.io;

import com.j256.simplemagic.ContentInfo;
import com.j256.simplemagic.ContentInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.string.UStrings;

public abstract class UFiles {
	private static final int BUFFER_SIZE = 1024;
	/**
	 * One matcher instance is reused by every detection call.
	 */
	private static final ContentInfoUtil CONTENT_INFO_UTIL = new ContentInfoUtil();
	
	/**
	 * Keeps the filename unchanged when no type is detected (null info), the type lists no extensions
	 * or already lists the current one; otherwise replaces the extension with the first listed one,
	 * e.g. "photo.txt" with extensions {"jpg","jpeg"} becomes "photo.jpg".
	 */
	public static String buildFilenameWithExt(String filename, ContentInfo info) {
		// With no dot the extension part is "", so "README" whose type lists {"txt"} becomes
		// "README.txt".
		String[] nameAndExt = splitNameAndExt(filename);
		String[] exts = info != null ? info.getFileExtensions() : null;
		
		return (UCollections.isEmpty(exts) || UCollections.contains(exts, nameAndExt[1]))
				? filename
						: UStrings.concat(nameAndExt[0], ".", exts[0]);
	}
	
	public static String buildFilenameWithExt(File file) throws IOException {
		return buildFilenameWithExt(file.getName(), findContentInfo(file));
	}
	
	/**
	 * Deletes depth first, children before their directory, because a directory that still has
	 * entries cannot be deleted. It stops at the first failure, and children deleted before that
	 * stay deleted. A path that does not exist returns false.
	 */
	public static boolean deleteEntirely(File file) {
		if (file == null) {
			return false;
		} else if (file.isFile()) {
			return file.delete();
		}
		
		final File[] files = file.listFiles();
		if (files != null) {
			for (File f: files) {
				if (!deleteEntirely(f)) {
					return false;
				}
			}
		}
		
		return file.delete();
	}
	
	public static boolean exists(File file) {
		return file != null && file.exists();
	}
	
	public static ContentInfo findContentInfo(File file) throws IOException {
		return CONTENT_INFO_UTIL.findMatch(file);
	}
	
	public static boolean move(File src, File dest) {
		if (src == null || dest == null) {
			return false;
		}
		
		return src.renameTo(dest);
	}
	
	public static File open(String absolutePath, boolean create) {
		final File file = new File(absolutePath);
		if (create) {
			// Only the missing parent directories are made; the file itself is not created.
			file.getParentFile().mkdirs();
		}
		return file;
	}
	
	public static File open(String absolutePath) {
		return open(absolutePath, false);
	}
	
	public static String[] splitNameAndExt(String filename) {
		// The last dot splits the name, so "archive.tar.gz" gives ["archive.tar", "gz"] and
		// ".profile" gives ["", "profile"].
		int indexOfDot = filename.lastIndexOf(".");
		
		return indexOfDot < 0
				? UCollections.newArray(filename, "")
						: UCollections.newArray(filename.substring(0, indexOfDot),
								filename.substring(indexOfDot+1));
	}
	
	public static void transfer(InputStream src, OutputStream dest) throws IOException {
		int read = 0;
		byte[] buffer = new byte[BUFFER_SIZE];
		// Only the bytes actually read are written, so 2500 bytes go out as 1024, 1024 and 452.
		// Neither stream is closed here.
		while ((read = src.read(buffer)) != -1) {
			dest.write(buffer, 0, read);
		}
	}
	
	public static void transfer(InputStream src, File dest) throws FileNotFoundException, IOException {
		try (FileOutputStream output = new FileOutputStream(dest)) {
			transfer(src, output);
		}
	}
	
	public static void transfer(File src, OutputStream dest) throws FileNotFoundException, IOException {
		try (FileInputStream input = new FileInputStream(src)) {
			transfer(input, dest);
		}
	}
}
