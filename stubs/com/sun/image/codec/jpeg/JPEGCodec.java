/*
 * Stand-in for com.sun.image.codec.jpeg, which left the JDK in Java 7: only what
 * Office.FormatImage calls, encoding through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec
{
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
	{
		return new JPEGImageEncoder(out);
	}
}
