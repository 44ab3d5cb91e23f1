// Stand-in for the guide's server, which cannot be had here (README, "Stand-ins").
// This file holds the one small data set every answer is computed from, and turns it into JSON.
package sr.rs.tors.tool.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GuideData {
	static final int LATIN = 6, ENGLISH = 7, CYRILLIC = 8;

	/** A text in Latin Serbian and English; the Cyrillic text is transliterated from the Latin one. */
	record T(String lat, String en) {
		String in(int lang) {
			return lang == ENGLISH ? en : lang == CYRILLIC ? cyrillic(lat) : lat;
		}
	}

	record Forecast(int low, int high, int code, String text) {}

	record City(int id, String slug, T name, T info, double lat, double lng,
			int temp, int code, String text, int humidity, int wind, List<Forecast> days) {}

	record Category(int id, T name) {}

	record Sub(int id, int category, T name, T description) {}

	record Obj(int id, int parent, T name, T description, T shortDescription, String address, String phone,
			String fax, String email, String web, double lat, double lng, boolean thumbs, int... albums) {}

	record Entry(String name, String... times) {}

	record Schedule(int id, int parent, T name, T description, List<Entry> arrivals, List<Entry> departures) {}

	record Album(int id, int photos) {}

	static final Object[][] LANGUAGES = { { LATIN, "Latinica", "lat" }, { ENGLISH, "English", "en" },
			{ CYRILLIC, "Ћирилица", "sr" } };

	static final City CITY = new City(1, "samac", new T("Šamac", "Šamac"),
			new T("Šamac je gradić na ušću rijeke Bosne u Savu, poznat po ribolovu, skeli i ostacima stare tvrđave.",
					"Šamac is a small town where the Bosna flows into the Sava, known for fishing, its ferry and the remains of an old fortress."),
			45.0597, 18.4681, 14, 28, "Mostly Cloudy", 72, 11,
			List.of(new Forecast(7, 16, 30, "Partly Cloudy"), new Forecast(9, 18, 32, "Sunny"),
					new Forecast(10, 17, 11, "Showers"), new Forecast(8, 15, 26, "Cloudy"), new Forecast(6, 13, 12, "Rain")));

	static final List<Category> CATEGORIES = List.of(
			new Category(1, new T("Znamenitosti", "Sights")),
			new Category(2, new T("Smještaj i hrana", "Stay and food")),
			new Category(3, new T("Prevoz", "Transport")));

	static final List<Sub> SUBS = List.of(
			new Sub(11, 1, new T("Muzeji", "Museums"), new T("Zbirke i izložbe", "Collections and exhibitions")),
			new Sub(12, 1, new T("Crkve", "Churches"), new T("Hramovi u gradu", "Places of worship in town")),
			new Sub(21, 2, new T("Hoteli", "Hotels"), new T("Gdje prenoćiti", "Where to stay")),
			new Sub(22, 2, new T("Restorani", "Restaurants"), new T("Riba i domaća kuhinja", "River fish and local food")),
			new Sub(31, 3, new T("Autobusi", "Buses"), new T("Međugradske linije", "Intercity lines")));

	static final List<Obj> OBJECTS = List.of(
			new Obj(101, 1, new T("Stara tvrđava", "Old Fortress"),
					new T("Ostaci utvrđenja iz 18. vijeka na ušću Bosne u Savu, sa bedemima i kulom osmatračnicom.",
							"Remains of an 18th-century stronghold where the Bosna meets the Sava, with ramparts and a watchtower."),
					new T("Bedemi na ušću dviju rijeka", "Ramparts where two rivers meet"),
					"Obala Save bb", "+387 54 000 101", "", "tvrdjava@town.example", "http://town.example/tvrdjava",
					45.0631, 18.4655, true, 1),
			new Obj(102, 11, new T("Zavičajni muzej", "Local Museum"),
					new T("Muzej u zgradi stare škole čuva arheološke nalaze iz okoline i zbirku starih ribarskih alata. "
							+ "Stalna postavka Tvrđava na ušću prikazuje nalaze sa iskopavanja.",
							"Housed in the old school building, the museum keeps archaeological finds from the area and old fishing gear. "
									+ "Its permanent exhibition, The Fortress at the River Mouth, shows finds from the digs."),
					new T("", ""), "Njegoševa 4", "+387 54 000 102", "+387 54 000 112", "muzej@town.example",
					"http://town.example/muzej", 45.0598, 18.4690, true, 2),
			new Obj(103, 12, new T("Crkva Svetog Nikole", "Church of St Nicholas"),
					new T("Hram sa zvonikom i rezbarenim ikonostasom u centru grada.",
							"A church with a bell tower and a carved iconostasis in the town centre."),
					new T("Hram iz 19. vijeka", "A 19th-century church"), "Trg Svetog Nikole 1", "+387 54 000 103", "", "", "",
					45.0589, 18.4702, false),
			new Obj(104, 21, new T("Hotel Sava", "Hotel Sava"),
					new T("Hotel na šetalištu uz Savu, sa restoranom, parkingom i pogledom na rijeku.",
							"A hotel on the riverside promenade with a restaurant, parking and a view of the Sava."),
					new T("Trideset soba uz rijeku", "Thirty rooms by the river"), "Šetalište 12", "+387 54 000 104",
					"+387 54 000 114", "hotel@town.example", "http://town.example/hotel", 45.0610, 18.4668, true, 3),
			new Obj(105, 22, new T("Restoran Ušće", "Ušće Restaurant"),
					new T("Riblja čorba, som i šaran sa roštilja, terasa sa pogledom na ušće.",
							"Fish stew, catfish and grilled carp on a terrace facing the river mouth."),
					new T("Riba sa terase", "Fish on the terrace"), "Obala Save 3", "+387 54 000 105", "", "usce@town.example",
					"", 45.0625, 18.4640, true, 3),
			new Obj(106, 22, new T("Kafana Skela", "Skela Tavern"),
					new T("Domaća kuhinja i tamburaši petkom, tik uz pristanište skele.",
							"Home cooking and live folk music on Fridays, right next to the ferry landing."),
					new T("Domaća kuhinja", "Home cooking"), "Pristanište 1", "+387 54 000 106", "", "", "",
					45.0617, 18.4628, true, 3),
			new Obj(107, 31, new T("Autobuska stanica", "Bus Station"),
					new T("Stanica međugradskih linija sa čekaonicom i blagajnom.",
							"Intercity bus station with a waiting room and ticket office."),
					new T("Polasci za Beograd, Banja Luku i Tuzlu", "Departures for Belgrade, Banja Luka and Tuzla"),
					"Kralja Petra 20", "+387 54 000 107", "", "stanica@town.example", "", 45.0572, 18.4721, true, 4));

	static final List<Schedule> SCHEDULES = List.of(
			new Schedule(201, 31, new T("Autobuski red vožnje", "Bus timetable"),
					new T("Polasci i dolasci na autobuskoj stanici", "Departures and arrivals at the bus station"),
					List.of(new Entry("Beograd", "13:40:00", "22:10:00"), new Entry("Banja Luka", "11:20:00", "19:05:00")),
					List.of(new Entry("Beograd", "06:30:00", "14:15:00"),
							new Entry("Banja Luka", "07:00:00", "12:30:00", "17:45:00"), new Entry("Tuzla"))),
			new Schedule(202, 1, new T("Skela preko Save", "Ferry across the Sava"),
					new T("Skela vozi svakog dana od proljeća do jeseni", "The ferry runs daily from spring to autumn"),
					List.of(new Entry("Slavonski Šamac", "08:15:00", "10:15:00", "12:15:00", "16:15:00", "18:15:00")),
					List.of(new Entry("Šamac", "08:00:00", "10:00:00", "12:00:00", "16:00:00", "18:00:00"))));

	static final List<Album> ALBUMS = List.of(new Album(1, 3), new Album(2, 2), new Album(3, 2), new Album(4, 1));

	final int lang;
	final String base;

	GuideData(int lang, String base) {
		this.lang = lang;
		this.base = base;
	}

	/** The language with this id, else the one named by defaultLang, else Latin. */
	static int language(String id, String defaultLang) {
		for (Object[] l : LANGUAGES)
			if (String.valueOf(l[0]).equals(id))
				return (Integer) l[0];
		for (Object[] l : LANGUAGES)
			if (l[2].equals(defaultLang))
				return (Integer) l[0];
		return LATIN;
	}

	String img(String name) {
		return base + "/img/" + name + ".png";
	}

	Map<String, Object> thumbs(String name) {
		return obj("very_small", img(name + "-vs"), "small", img(name + "-s"), "medium", img(name + "-m"));
	}

	/** config, or config-city when slug is given: null when no city has that slug. */
	Object config(String slug, String sessionId) {
		if (slug != null && !slug.equals(CITY.slug()))
			return null;
		List<Object> languages = new ArrayList<>();
		for (Object[] l : LANGUAGES)
			languages.add(obj("id", l[0], "name", l[1], "code", l[2]));
		Object city = obj("id", CITY.id(), "name", CITY.name().in(lang), "info", CITY.info().in(lang),
				"created_at", "2014-03-01 10:00:00", "updated_at", "2015-06-12 08:30:00",
				"geo_lat", CITY.lat(), "geo_lng", CITY.lng(), "logo_url", img("city-" + CITY.id() + "-logo"),
				"weather_url", base + "/weather/" + CITY.id() + ".xml");
		return obj("config", obj("languages", languages, "cities", List.of(city), "session_id", sessionId));
	}

	Object city(int cityId, String size) {
		if (cityId != CITY.id())
			return null;
		List<Object> out = new ArrayList<>();
		for (Category c : CATEGORIES)
			out.add(obj("id", c.id(), "name", c.name().in(lang), "icon_url", img("category-" + c.id() + "-icon"),
					"image_url", img("category-" + c.id()), "map_icon_url", mapIcon(c, size)));
		return obj("categories", out);
	}

	String mapIcon(Category c, String size) {
		return img("category-" + c.id() + "-map-" + size.replaceAll("[^A-Za-z0-9]", ""));
	}

	Object category(int id) {
		if (CATEGORIES.stream().noneMatch(c -> c.id() == id))
			return null;
		List<Object> subs = new ArrayList<>();
		for (Sub s : SUBS)
			if (s.category() == id)
				subs.add(obj("id", s.id(), "name", s.name().in(lang), "description", s.description().in(lang),
						"icon_url", img("subcategory-" + s.id() + "-icon")));
		Map<String, Object> out = obj("subcategories", subs);
		out.putAll(contents(id));
		return out;
	}

	Object subcategory(int id) {
		return SUBS.stream().anyMatch(s -> s.id() == id) ? contents(id) : null;
	}

	/** The objects and schedules whose parent is this category or subcategory. */
	Map<String, Object> contents(int parent) {
		List<Object> objects = new ArrayList<>(), schedules = new ArrayList<>();
		for (Obj o : OBJECTS)
			if (o.parent() == parent)
				objects.add(object(o));
		for (Schedule s : SCHEDULES)
			if (s.parent() == parent)
				schedules.add(schedule(s));
		return obj("objects", objects, "schedules", schedules);
	}

	Object object(int id) {
		return OBJECTS.stream().filter(o -> o.id() == id).findFirst().map(this::object).orElse(null);
	}

	Map<String, Object> object(Obj o) {
		List<Object> albums = new ArrayList<>();
		for (int a : o.albums())
			albums.add(obj("id", a));
		Map<String, Object> out = obj("id", o.id(), "name", o.name().in(lang), "description", o.description().in(lang),
				"short_description", o.shortDescription().in(lang), "address", o.address(), "phone", o.phone(),
				"fax", o.fax(), "email", o.email(), "web", o.web(), "geo_lat", o.lat(), "geo_lng", o.lng(),
				"main_image_url", img("object-" + o.id()));
		if (o.thumbs())
			out.put("main_image_thumbs", thumbs("object-" + o.id()));
		out.put("photo_albums", albums);
		return out;
	}

	Object schedule(int id) {
		return SCHEDULES.stream().filter(s -> s.id() == id).findFirst().map(this::schedule).orElse(null);
	}

	Map<String, Object> schedule(Schedule s) {
		return obj("id", s.id(), "name", s.name().in(lang), "description", s.description().in(lang),
				"arrivals", entries(s.arrivals()), "departures", entries(s.departures()));
	}

	List<Object> entries(List<Entry> entries) {
		List<Object> out = new ArrayList<>();
		for (Entry e : entries) {
			List<Object> times = new ArrayList<>();
			for (String t : e.times())
				times.add(obj("time", t));
			out.add(obj("name", new T(e.name(), e.name()).in(lang), "times", times));
		}
		return out;
	}

	/** One map category per category, each object of it (directly or through a subcategory) a place. */
	Object cityMap(int cityId, String size) {
		if (cityId != CITY.id())
			return null;
		List<Object> out = new ArrayList<>();
		for (Category c : CATEGORIES) {
			List<Object> places = new ArrayList<>();
			for (Obj o : OBJECTS)
				if (categoryOf(o) == c.id())
					places.add(obj("latitude", o.lat(), "longitude", o.lng(), "name", o.name().in(lang),
							"categoryName", c.name().in(lang), "objectId", o.id(), "address", o.address(), "phone", o.phone()));
			out.add(obj("categoryId", c.id(), "categoryName", c.name().in(lang), "iconUrl", img("category-" + c.id() + "-icon"),
					"map_icon_url", mapIcon(c, size), "coordinates", places));
		}
		return out;
	}

	static int categoryOf(Obj o) {
		return SUBS.stream().filter(s -> s.id() == o.parent()).map(Sub::category).findFirst().orElse(o.parent());
	}

	Object mapFiles(String slug) {
		return slug.equals(CITY.slug()) ? List.of(obj("name", slug, "url", base + "/maps/" + slug + ".zip")) : null;
	}

	/** Objects whose name or description, in the chosen language, holds the query (any case). */
	Object search(int cityId, String query) {
		if (cityId != CITY.id())
			return null;
		String q = query.trim().toLowerCase(Locale.ROOT);
		List<Object> out = new ArrayList<>();
		for (Obj o : OBJECTS) {
			String text = (o.name().in(lang) + "\n" + o.description().in(lang)).toLowerCase(Locale.ROOT);
			if (!q.isEmpty() && text.contains(q))
				out.add(object(o));
		}
		return out;
	}

	Object album(int id) {
		Album album = ALBUMS.stream().filter(a -> a.id() == id).findFirst().orElse(null);
		if (album == null)
			return null;
		List<Object> out = new ArrayList<>();
		for (int i = 1; i <= album.photos(); i++) {
			String name = "album-" + id + "-photo-" + i;
			out.add(obj("url", img(name), "thumbs", thumbs(name)));
		}
		return out;
	}

	static final String LATIN_LETTERS = "abcčćdđefghijklmnoprsštuvzž";
	static final String CYRILLIC_LETTERS = "абцчћдђефгхијклмнопрсштувзж";

	static String cyrillic(String s) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			String pair = i + 1 < s.length() ? s.substring(i, i + 2).toLowerCase(Locale.ROOT) : "";
			int digraph = Arrays.asList("lj", "nj", "dž").indexOf(pair);
			char lower = Character.toLowerCase(c);
			char cyr = digraph >= 0 ? "љњџ".charAt(digraph)
					: LATIN_LETTERS.indexOf(lower) >= 0 ? CYRILLIC_LETTERS.charAt(LATIN_LETTERS.indexOf(lower)) : c;
			out.append(Character.isUpperCase(c) ? Character.toUpperCase(cyr) : cyr);
			if (digraph >= 0)
				i++;
		}
		return out.toString();
	}

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map<?, ?> m) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				sb.append(sep);
				write(sb, e.getKey().toString());
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof Collection<?> c) {
			sb.append('[');
			String sep = "";
			for (Object o : c) {
				sb.append(sep);
				write(sb, o);
				sep = ",";
			}
			sb.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			sb.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
	}
}
