/*
 * Integration tests of testppt, which runs a converter jar in a separate process. One test
 * converts a generated two-slide deck into PNG files through main. The other builds a jar whose
 * main class floods standard error, then checks that OPownpoint still returns and that the
 * converter's output file is there.
 */
package com.test;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

/** Runs after packaging: testppt.main starts target/testppt/testppt.jar in a child JVM. */
public class PptJarIT {
	@Test
	public void mainTurnsSlidesIntoPngFiles() throws Exception {
		// Writes a two-slide pptx to the working folder.
		com.torvitor.office.OfficeTest.presentation("it.pptx");
		File dest = new File("it-slides");
		testppt.main(new String[] { new File("it.pptx").getAbsolutePath(), dest.getAbsolutePath() });
		// list() gives null if the folder was never made, so Arrays.sort then fails with an
		// exception rather than an assertion.
		String[] names = dest.list();
		Arrays.sort(names);
		// Sorting makes the check independent of the order in which the folder is listed.
		assertArrayEquals(new String[] { "幻灯片1.PNG", "幻灯片2.PNG" }, names);
	}

	/** The converter of noisy/testppt.jar: fills its error pipe, then makes DEST. */
	public static class Noisy {
		public static void main(String[] args) throws Exception {
			// 300000 bytes is more than a pipe buffer usually holds, so a parent that never drains
			// the child's error stream would block it here.
			System.err.write(new byte[300000]);
			// The test expects this file at the path it passes to OPownpoint as its last argument.
			new File(args[1]).createNewFile();
		}
	}

	/**
	 * The timeout turns a hang, caused by a child blocked on a full error pipe, into a test
	 * failure.
	 */
	@Test(timeout = 60000)
	public void converterWritingMuchToItsErrorStreamStillEnds() throws Exception {
		new File("noisy").mkdirs();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Noisy.class.getName());
		String name = Noisy.class.getName().replace('.', '/') + ".class";
		JarOutputStream jar = new JarOutputStream(new FileOutputStream("noisy/testppt.jar"), manifest);
		jar.putNextEntry(new JarEntry(name));
		// Noisy is a nested class, so com.test.PptJarIT$Noisy becomes the entry
		// com/test/PptJarIT$Noisy.class, read from the test classpath.
		jar.write(Files.readAllBytes(Paths.get(Noisy.class.getResource("/" + name).toURI())));
		jar.close();
		File done = new File("noisy/done");
		// The file from an earlier run is removed, so the assertion passes only if this run made
		// it.
		done.delete();
		// in.pptx need not exist, since Noisy only creates its second argument.
		new testppt().OPownpoint(new File("noisy").getAbsolutePath() + "/", "in.pptx", done.getAbsolutePath());
		assertTrue(done.exists());
	}
}
