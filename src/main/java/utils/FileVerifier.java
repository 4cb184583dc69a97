package utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public final class FileVerifier {
	// true when the file holds exactly these bytes
	public static boolean verify(File file, byte[] bytes){
		// The length is compared first, so a file of the wrong size is refused without reading it.
		// A null array or a missing file gives false.
		if (bytes == null || file.isFile() == false || file.length() != bytes.length) {
			return false;
		}
		byte[] content = new byte[bytes.length];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// readFully throws if the file shrank after the length check, which gives false.
			in.readFully(content);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return Arrays.equals(content, bytes);
	}
	
	// makes sure the file exists, with the folders above it
	public static void verify(File file){
		File parent = file.getParentFile();
		if (parent != null) {
			// The results of mkdirs and createNewFile are ignored, and an existing file is left
			// unchanged.
			parent.mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
