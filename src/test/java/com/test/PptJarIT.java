package com.test;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** Runs after packaging: testppt.main starts target/testppt/testppt.jar in a child JVM. */
public class PptJarIT {
	@Test
	public void mainTurnsSlidesIntoPngFiles() throws Exception {
		com.torvitor.office.OfficeTest.presentation("it.pptx");
		File dest = new File("it-slides");
		testppt.main(new String[] { new File("it.pptx").getAbsolutePath(), dest.getAbsolutePath() });
		String[] names = dest.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "幻灯片1.PNG", "幻灯片2.PNG" }, names);
	}
}
