/*
 * Holds the URL templates for the guide's web API, one per endpoint. Most templates carry a
 * {langId} placeholder, and most also have numbered slots {0} and {1} for per-request values.
 * Search additionally has a {cityId} slot.
 */
package sr.rs.tors.tool.enums;

public enum ApiEndpoint {
	Config("http://guide.example/api/config/{langId}?defaultLang=lat"), ConfigLaktasi("http://guide.example/api/config-city/samac?defaultLang=lat"), CityCategories(
			"http://guide.example/api/city/{langId}/{0}?defaultLang=lat&mapIconSize={1}"), Categories(
			"http://guide.example/api/category/{langId}/{0}?defaultLang=lat"), SubCategory("http://guide.example/api/subcategory/{langId}/{0}?defaultLang=lat"), TouristObject(
			"http://guide.example/api/object/{langId}/{0}?defaultLang=lat"), Map("http://guide.example/api/city-map/{langId}/{0}?defaultLang=lat&mapIconSize={1}"), Schedule(
			"http://guide.example/api/schedule/{langId}/{0}?defaultLang=lat"), OfflineMapPackages(
			"http://guide.example/api/map-files/samac?defaultLang=lat"), Search("http://guide.example/api/search/{langId}/{cityId}?q={0}&defaultLang=lat"), PhotoAlbum(
			"http://guide.example/api/photo-album/{langId}/{0}?defaultLang=lat");

	/**
	 * The raw template text, with its placeholders still in the string.
	 */
	public String url;

	ApiEndpoint(String url) {
		this.url = url;
	}
}
