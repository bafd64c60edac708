/*
 * Tests Type2Type's helpers: splitting text into lines, reading streams, a byte-file round trip
 * and hex conversion. Empty lines and terminators are dropped, blank lines are kept, and a missing
 * file reads as null.
 */
package com.torvitor.type2type;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;

public class Type2TypeTest {
	Type2Type t = Type2Type.newInstance();

	@Test
	public void linesDropEmptyOnesAndTerminators() {
		assertArrayEquals(new String[] { "a", "  ", "b" }, t.inputStream2ArrayByLine("a\n\n  \r\nb\n"));
		assertEquals("ab", t.inputStream2String(new ByteArrayInputStream("a\r\nb\n".getBytes())));
	}

	@Test
	public void bytesGoToAFileAndBack() throws Exception {
		File f = File.createTempFile("t2t", ".bin");
		byte[] data = { 0, 1, (byte) 0xFF, 'x' };
		t.byte2file(data, f.getPath());
		assertArrayEquals(data, t.file2byte(f));
		assertNull(t.file2byte(new File(f.getPath() + ".missing")));
	}

	@Test
	public void asciiIsUnpaddedHex() {
		// A gives 41, the newline gives a rather than 0a, and 中 gives 4e2d.
		assertEquals("41a4e2d", t.String2Ascii("A\n中"));
	}
}
