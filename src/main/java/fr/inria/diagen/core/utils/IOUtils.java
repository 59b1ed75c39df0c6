/*
 * Reads a whole input stream into a string.
 */
package fr.inria.diagen.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {


	/**
	 * A null stream yields an empty string. Otherwise the stream is copied in 4096-byte chunks and
	 * closed even if a read fails, and the bytes are decoded with the platform default charset.
	 */
	public static String streamToString(InputStream stream) throws IOException{
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		if (stream == null) {
			return "";
		}
		int bytesRead;
		try {
			byte[] buffer = new byte[4096];
			while ((bytesRead = stream.read(buffer)) != -1) {
				result.write(buffer, 0, bytesRead);
			}
		} finally {
			stream.close();
		}
		return result.toString();
	}
}
