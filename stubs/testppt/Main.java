/*
 * Stand-in for testppt.jar, the outside converter that com.test.testppt starts: writes each slide
 * of the presentation SRC as a PNG image into the folder DEST. The PowerPoint stand-in in
 * stubs/com/jacob exports slides with the same code.
 */
package testppt;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;

public class Main
{
	public static void main(String[] args) throws IOException
	{
		slides(args[0], args[1]);
	}

	/** Slides are named as the Chinese PowerPoint names them: 幻灯片1.PNG, 幻灯片2.PNG, … */
	public static void slides(String src, String dest) throws IOException
	{
		new File(dest).mkdirs();
		SlideShow show = SlideShowFactory.create(new File(src), null, true);
		try
		{
			Dimension page = show.getPageSize();
			List slides = show.getSlides();
			for (int i = 0; i < slides.size(); i++)
			{
				BufferedImage image = new BufferedImage(page.width, page.height, BufferedImage.TYPE_INT_ARGB);
				Graphics2D graphics = image.createGraphics();
				((Slide) slides.get(i)).draw(graphics);
				graphics.dispose();
				ImageIO.write(image, "png", new File(dest, "幻灯片" + (i + 1) + ".PNG"));
			}
		}
		finally
		{
			show.close();
		}
	}
}
