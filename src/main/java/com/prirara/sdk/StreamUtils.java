/*
 * Copies a stream in 8192-byte chunks until read returns -1, then closes the input. The output
 * stays open for the caller.
 */
package com.prirara.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
	// 复制输入流到输出流，直到输入结束
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] bytes = new byte[8192];
		int count;
		while ((count = is.read(bytes)) != -1) {
			os.write(bytes, 0, count);
		}
		is.close();
	}
}
