/*
 * Tests Office and VLCActivex against files made in the working folder. A generated pptx must
 * become one PNG per slide, named in lower-case initials and numbered from 1. Doc and xls files
 * must become escaped XML beside the source, and unknown or missing files must give false. The
 * image test expects a resized JPEG written over the source, the command test a process run from
 * joined arguments, and the video control must print 0.
 */
package com.torvitor.office;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.Test;

/** Runs in target/, since chageFormat converts a file of the working folder on Linux. */
public class OfficeTest {
	/**
	 * Only the first slide gets text; PptJarIT reuses this helper.
	 */
	public static void presentation(String name) throws Exception {
		XMLSlideShow ppt = new XMLSlideShow();
		XSLFTextBox box = ppt.createSlide().createTextBox();
		box.setAnchor(new java.awt.Rectangle(50, 50, 300, 100));
		box.setText("第一页");
		ppt.createSlide();
		FileOutputStream out = new FileOutputStream(name);
		ppt.write(out);
		out.close();
		ppt.close();
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get(name)), "UTF-8");
	}

	@Test
	public void presentationBecomesOnePngPerSlideNamedInInitials() throws Exception {
		// The expected names show Deck lower-cased and 测试 reduced to the initials cs.
		presentation("Deck测试.pptx");
		new File("Slides").mkdirs();
		// The folder must hold only the two images afterwards, so this stale file has to be
		// removed by the conversion.
		new File("Slides/stale.txt").createNewFile();
		assertTrue(new Office().chageFormat("Deck测试.pptx", "Slides"));
		String[] names = new File("Slides").list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "deckcs_1.png", "deckcs_2.png" }, names);
		// Each file must decode as an image, not merely exist.
		for (String name : names)
			assertNotNull(ImageIO.read(new File("Slides", name)));
	}

	@Test
	public void docAndXlsBecomeXmlBesideThem() throws Exception {
		// REPLACE_EXISTING lets the test run again in the same folder.
		Files.copy(getClass().getResourceAsStream("/report.doc"), Paths.get("report.doc"),
			java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The second argument does not decide where the output goes: the result is report.xml
		// beside the source.
		assertTrue(new Office().chageFormat("report.doc", "out"));
		String doc = read("report.xml");
		// The paragraph mark is gone and &, < and > are escaped.
		assertTrue(doc, doc.contains("<w:t>第一段 Hello &amp; &lt;world&gt;</w:t>"));
		assertTrue(doc, doc.contains("<w:t>Second paragraph</w:t>"));

		HSSFWorkbook book = new HSSFWorkbook();
		org.apache.poi.ss.usermodel.Row row = book.createSheet("销售").createRow(0);
		row.createCell(0).setCellValue("a<b");
		row.createCell(1).setCellValue(42);
		// The upper-case name checks that .XLS is recognised and that only the extension changes:
		// SALES.XLS gives SALES.xml.
		FileOutputStream out = new FileOutputStream("SALES.XLS");
		book.write(out);
		out.close();
		assertTrue(new Office().chageFormat("SALES.XLS", "out"));
		String xls = read("SALES.xml");
		assertTrue(xls, xls.contains("<Worksheet ss:Name=\"销售\"><Table>"));
		// 42 is expected as the text 42, without a decimal point.
		assertTrue(xls, xls.contains("<Row><Cell><Data ss:Type=\"String\">a&lt;b</Data></Cell>"
			+ "<Cell><Data ss:Type=\"String\">42</Data></Cell></Row>"));
	}

	@Test
	public void otherOrMissingFilesAreRefused() throws Exception {
		new File("notes.txt").createNewFile();
		// An existing file with an unsupported extension gives false.
		assertFalse(new Office().chageFormat("notes.txt", "out"));
		// A supported extension is not enough when the file is missing.
		assertFalse(new Office().chageFormat("missing.pptx", "out"));
	}

	@Test
	public void typesIgnoreCaseAndListHoldsOnlyThem() {
		Office off = new Office();
		assertEquals(1, off.isOffice("REPORT.DOC"));
		assertEquals(2, off.isOffice("sales.xls"));
		assertEquals(3, off.isOffice("DECK.PPTX"));
		assertEquals(0, off.isOffice("notes.txt"));
		// 0 is the code of an unknown type and 4 lies past the last code, so both give null.
		assertNull(off.getList(0));
		assertNull(off.getList(4));
	}

	@Test
	public void formatImageStretchesToJpegOfTheSizeAsked() throws Exception {
		// A blank 40x30 ARGB image is written as PNG under the name that FormatImage then
		// overwrites.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", new File("pic.png"));
		assertTrue(Office.FormatImage("pic.png", 20, 10));
		BufferedImage image = ImageIO.read(new File("pic.png"));
		assertEquals(20, image.getWidth());
		assertEquals(10, image.getHeight());
		// 0xFF begins a JPEG's start marker, so the file keeps its .png name but holds JPEG data.
		assertEquals((byte) 0xFF, Files.readAllBytes(Paths.get("pic.png"))[0]);
	}

	/**
	 * The timeout fails the test if a child process blocks on unread output instead of ending.
	 */
	@Test(timeout = 20000)
	public void commandGetsSourceGluedOnAndDestination() {
		new File("d").mkdirs();
		// Deleting earlier outputs makes the existence checks prove that this run made them.
		new File("d/ab").delete();
		new File("d/c").delete();
		new File("d/e").delete();
		// The command and the second argument are joined with no space, so touch d/a plus b gives
		// touch d/ab, while d/c arrives as a separate argument.
		new Office().OPownpoint("touch d/a", "b", "d/c");
		assertTrue(new File("d/ab").exists());
		assertTrue(new File("d/c").exists());
		// A command that fills its error pipe before it ends still runs to the end.
		new Office().OPownpoint("sh -c ", "head -c 300000 /dev/zero >&2; touch d/e", "x");
		// d/e appears only if the shell got past the 300000-byte write to standard error.
		assertTrue(new File("d/e").exists());
	}

	@Test
	public void videoControlPrintsItsAnswer() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured and restored in finally, so a failing main does not leave System.out
		// redirected for later tests.
		System.setOut(new PrintStream(printed));
		try {
			VLCActivex.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops trailing whitespace such as the line end.
		assertEquals("0", printed.toString().trim());
	}
}
