// Stand-in for the app's string decoder, whose real version is not part of this tree.
// It decodes nothing: it gives back the bytes it is handed as a String and ignores the key,
// so every hidden string of the app is empty at run time.
package text;

public final class StringDecoder {
	public static String decode(byte[] bytes, String key) {
		return new String(bytes);
	}
}
