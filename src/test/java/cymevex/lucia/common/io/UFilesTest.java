/*
 * Checks UFiles inside a JUnit temporary directory. It covers content detection from a file's
 * bytes, file names rebuilt with the detected extension, and creating, copying, moving and
 * deleting files, along with splitting names from extensions.
 */
package cymevex.lucia.common.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UFilesTest {
	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n',
			0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0};

	@TempDir
	Path dir;

	@Test
	void contentTypeGivesTheExtension() throws Exception {
		// The file is named .txt but holds the bytes above, so detection goes by content: it
		// reports image/png, and the rebuilt name is photo.png.
		File photo = dir.resolve("photo.txt").toFile();
		Files.write(photo.toPath(), PNG);

		assertEquals("image/png", UFiles.findContentInfo(photo).getMimeType());
		assertEquals("photo.png", UFiles.buildFilenameWithExt(photo));
		assertEquals("photo.png", UFiles.buildFilenameWithExt("photo.png", UFiles.findContentInfo(photo)));

		File unknown = dir.resolve("data.bin").toFile();
		Files.write(unknown.toPath(), new byte[] {1, 2, 3});
		// Bytes with no recognised type leave the file's own name unchanged.
		assertEquals("data.bin", UFiles.buildFilenameWithExt(unknown));
	}

	@Test
	void fileOperations() throws Exception {
		// With true, the missing parent directories a/b are expected to be created.
		File file = UFiles.open(dir.resolve("a/b/data.bin").toString(), true);
		assertTrue(file.getParentFile().isDirectory());

		UFiles.transfer(new ByteArrayInputStream(PNG), file);
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		UFiles.transfer(file, copy);
		assertArrayEquals(PNG, copy.toByteArray());

		File moved = dir.resolve("a/moved.bin").toFile();
		assertTrue(UFiles.move(file, moved));
		assertFalse(UFiles.exists(file));
		assertTrue(UFiles.exists(moved));

		// deleteEntirely removes the directory a together with moved.bin inside it.
		assertTrue(UFiles.deleteEntirely(dir.resolve("a").toFile()));
		assertFalse(UFiles.exists(moved));

		// The split happens at the last dot only, and a name without a dot gets an empty
		// extension.
		assertArrayEquals(new String[] {"a.tar", "gz"}, UFiles.splitNameAndExt("a.tar.gz"));
		assertArrayEquals(new String[] {"README", ""}, UFiles.splitNameAndExt("README"));
	}
}
