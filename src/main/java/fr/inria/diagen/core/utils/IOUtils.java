package fr.inria.diagen.core.utils;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {


	/**
	 * Returns an empty string for a null stream. Otherwise it reads, decodes with the platform
	 * default charset, and closes the stream.
	 */
	public static String streamToString(InputStream stream) throws IOException{
		StringBuffer result = new StringBuffer();
		
		if (stream == null) {
			return "";
		}
		int bytesRead;
		while (stream.available() > 0) {
			byte[] buffer = new byte[stream.available()];
			bytesRead = stream.read(buffer);
			if (bytesRead > 0)					
				result.append(new String(buffer, 0, bytesRead));
		}

		stream.close();
		return result.toString();
	}
}
