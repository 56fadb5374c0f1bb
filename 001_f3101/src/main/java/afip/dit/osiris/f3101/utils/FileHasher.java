/*
 * Computes a file's MD5 digest as lowercase hex. computeMd5 streams the file through a
 * MessageDigest, and toHex turns the 16 digest bytes into 32 characters. Read errors escape
 * unchecked.
 */
package afip.dit.osiris.f3101.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileHasher {

	/**
	 * This only checks that MD5 exists. The digest object is thrown away, and a missing algorithm
	 * just prints a stack trace.
	 */
	public FileHasher() {
		try {
			MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
	}

	private static String toHex(byte[] buffer) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < buffer.length; i++) {
			for (int j = 1; j >= 0; j--) {
				// j=1 takes the high nibble and j=0 the low one. The mask drops the sign-extension
				// bits, so byte 0xAB (-85) yields 10 then 11, giving "ab".
				int byte_i = (buffer[i] >>> (4 * j)) & 0xf;
				if (byte_i >= 0 && byte_i <= 9) {
					sb.append((char) ('0' + byte_i));
				} else {
					sb.append((char) ('a' + (byte_i - 10)));
				}
			}
		}
		return sb.toString();
	}

	public final String computeMd5(File file) {

		byte[] buffer = new byte[10000];

		// Stays null, and is returned as null, when MD5 is unavailable.
		String result = null;
		
		try (InputStream fis = new FileInputStream(file)) {
			MessageDigest complete = MessageDigest.getInstance("MD5");
			
			int numRead = 0;
			// Reads in 10000-byte chunks until read returns -1. An empty file gives the digest of
			// empty input.
			while ((numRead = fis.read(buffer)) > 0) {
				complete.update(buffer, 0, numRead);
			}

			result = toHex(complete.digest());


		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// sneakyThrow never returns. The throw keyword is only there to satisfy the compiler's
			// flow analysis.
			throw FileHasher.<RuntimeException>sneakyThrow(e);
		}

		return result;
	}

	// lanza la excepcion de lectura sin declararla: quien pide el MD5 no sigue sin el
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
