// Stand-in for the guide's server, which cannot be had here (README, "Stand-ins").
// This file makes the non-JSON answers: solid-colour images, zipped map tiles and the weather feed.
package sr.rs.tors.tool.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class GuideMedia {
	static final int MIN_ZOOM = 12, MAX_ZOOM = 14;

	/** A size x size image of one colour, computed from the name, as "png" or "jpg". */
	static byte[] image(String name, int size, String format) {
		int h = name.hashCode() * 0x9E3779B1;
		int rgb = 0x404040 | (h & 0xBFBFBF);
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, format, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** Tiles "MapQuest/z/x/y.jpg" for zooms 12 to 14, three by three around the point. */
	static byte[] tiles(double lat, double lng) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int z = MIN_ZOOM; z <= MAX_ZOOM; z++) {
				int n = 1 << z;
				int x = (int) Math.floor((lng + 180) / 360 * n);
				double r = Math.toRadians(lat);
				int y = (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * n);
				for (int dx = -1; dx <= 1; dx++)
					for (int dy = -1; dy <= 1; dy++) {
						String path = "MapQuest/" + z + "/" + (x + dx) + "/" + (y + dy) + ".jpg";
						zip.putNextEntry(new ZipEntry(path));
						zip.write(image(path, 256, "jpg"));
						zip.closeEntry();
					}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * An RSS 2.0 weather feed in the form ForecastLoadTask reads: yweather: elements, and the item's
	 * children written with no text between them so that child node 16 is the description, whose text
	 * starts with the condition image as {@code <img src="URL"/>}. Dates count from today.
	 */
	static String weather(GuideData.City c, String base) {
		DateTimeFormatter day = DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH);
		DateTimeFormatter date = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH);
		LocalDate today = LocalDate.now();
		String name = x(c.name().lat());
		String link = base + "/weather/" + c.id() + ".xml";
		String image = base + "/img/weather-" + c.code() + ".png";
		StringBuilder text = new StringBuilder("<img src=\"" + image + "\"/><br />\n<b>Current Conditions:</b><br />\n"
				+ c.text() + ", " + c.temp() + " C<br />\n<br /><b>Forecast:</b><br />\n");
		List<String> item = new ArrayList<>(List.of("<title>Conditions for " + name + "</title>", "<link>" + link + "</link>",
				"<guid isPermaLink=\"false\">city-" + c.id() + "-" + today + "</guid>",
				"<pubDate>" + date.format(today) + "</pubDate>", "<category>Weather</category>",
				"<comments>" + link + "</comments>", "<author>weather@town.example</author>",
				"<source url=\"" + link + "\">Weather</source>", "<geo:lat>" + c.lat() + "</geo:lat>",
				"<geo:long>" + c.lng() + "</geo:long>", "<yweather:condition text=\"" + c.text() + "\" code=\"" + c.code()
						+ "\" temp=\"" + c.temp() + "\" date=\"" + date.format(today) + "\"/>"));
		for (int i = 0; i < c.days().size(); i++) {
			GuideData.Forecast f = c.days().get(i);
			LocalDate d = today.plusDays(i);
			item.add("<yweather:forecast day=\"" + day.format(d) + "\" date=\"" + date.format(d) + "\" low=\"" + f.low()
					+ "\" high=\"" + f.high() + "\" text=\"" + f.text() + "\" code=\"" + f.code() + "\"/>");
			text.append(day.format(d)).append(" - ").append(f.text()).append(". High: ").append(f.high())
					.append(" Low: ").append(f.low()).append("<br />\n");
		}
		if (item.size() != 16)
			throw new IllegalStateException("the description must be child node 16 of the item");
		text.append("<br />\n<a href=\"").append(link).append("\">Full forecast for ").append(name).append("</a><BR/>");
		item.add("<description><![CDATA[" + text + "]]></description>");
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:yweather=\"http://weather.example/ns/rss/1.0\""
				+ " xmlns:geo=\"http://www.w3.org/2003/01/geo/wgs84_pos#\">\n<channel>\n"
				+ "<title>Weather - " + name + "</title>\n<link>" + link + "</link>\n"
				+ "<description>Weather for " + name + "</description>\n<language>en-us</language>\n"
				+ "<yweather:location city=\"" + name + "\" country=\"BA\"/>\n"
				+ "<yweather:units temperature=\"C\" distance=\"km\" pressure=\"mb\" speed=\"km/h\"/>\n"
				+ "<yweather:wind chill=\"" + c.temp() + "\" direction=\"290\" speed=\"" + c.wind() + "\"/>\n"
				+ "<yweather:atmosphere humidity=\"" + c.humidity() + "\" visibility=\"10\" pressure=\"1015\" rising=\"0\"/>\n"
				+ "<item>" + String.join("", item) + "</item>\n</channel>\n</rss>\n";
	}

	private static String x(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
