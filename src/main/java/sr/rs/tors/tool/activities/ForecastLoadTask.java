/*
 * Downloads a weather feed for the selected city, parses it as XML and shows current conditions
 * plus four forecast days on ForecastActivity. doInBackground calls fetchWeather on a worker
 * thread. fetchWeather finds the city whose id matches ImageTaskHolder.cityId, reads the feed into
 * a string, parses it into a DOM and writes the temperature, description, day, humidity, wind,
 * forecasts, items, link and image into fields of the activity. onPostExecute runs on the UI
 * thread and calls showForecast when the result is non-null, and showForecast copies those
 * activity fields into views. The task and the activity share all state through the activity's
 * fields, so showForecast depends on fetchWeather having added at least four forecasts.
 */
package sr.rs.tors.tool.activities;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import sr.rs.tors.tool.model.WeatherInfo;
import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.WeatherHelper;

/**
 * Raw AsyncTask, so params and result are plain Objects; the result is the feed text as a String,
 * or null when no document could be parsed.
 */
public class ForecastLoadTask extends AsyncTask {
    /**
     * Every parsed value is written into this activity's fields, and showForecast reads them back
     * from there.
     */
    final ForecastActivity activity;
    
    protected ForecastLoadTask(ForecastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
                
    }

    /**
     * Runs on the background thread and takes no arguments. It returns the whole feed text, with a
     * newline after each line, or null when parsing produced no document.
     */
    protected String fetchWeather(Void... params) {
        InputStream is = null;
        String result = "";
        HttpClient httpclient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        // Reset before the search so that, if no city id matches, these hold empty strings rather
        // than values from an earlier run.
        activity.weatherUrl = "";
        activity.cityName = "";
        
        // Linear search: the first city with a matching id wins and the loop stops there.
        for (City city : (Iterable<City>) ImageTaskHolder.cities) {
        		if (city.id == ImageTaskHolder.cityId) {
        			activity.weatherUrl = city.weatherUrl;
        			Log.d("XXX", activity.weatherUrl);
        			activity.cityName = city.name;
        			break;
        		}
        }
        // Network and protocol errors are caught below and reported through showError; they leave
        // result as the empty string.
        HttpGet httpGet = new HttpGet(activity.weatherUrl);
        try {
            HttpResponse response = httpclient.execute(httpGet, localContext);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                
                InputStream entityStream = entity.getContent();
                
                InputStreamReader isr = new InputStreamReader(entityStream);
                
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so each line is re-terminated with a
                    // newline before it is appended.
                    sb.append(line + "\n");
                }
                // If the response has no entity, result stays the empty string.
                result = sb.toString();
                reader.close();
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            showError(e);
        } catch (IOException e) {
            e.printStackTrace();
            showError(e);
        }
 
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Entity references from the downloaded feed are not expanded.
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db;
        Document doc = null;
        
        try {
                db = dbf.newDocumentBuilder();
                // An empty result fails to parse with a SAXException, so doc stays null and the
                // method returns null just below.
                doc = db.parse(new ByteArrayInputStream(result.getBytes()));
        } catch (ParserConfigurationException e) {
                e.printStackTrace();
                showError(e);
        } catch (SAXException e) {
                e.printStackTrace();
                showError(e);
        } catch (IOException e) {
                e.printStackTrace();
                showError(e);
       }     
        // Nothing to show without a parsed feed; the error has been shown
        if (doc == null)
            return null;

        // The current temperature and condition code come from the first condition element; each
        // lookup in these chains expects its element and attribute to be present in the feed.
        Node temperatureNode = doc.getElementsByTagName("yweather:condition").item(0);
        NamedNodeMap temperatureAttrs = temperatureNode.getAttributes();
        activity.temperature = temperatureAttrs.getNamedItem("temp").getNodeValue().toString();
        
        doc.getElementsByTagName("yweather:units").item(0);
        
        // A fixed suffix, one character followed by C, is appended; no unit is read from the feed
        // for the temperature.
        activity.temperature += (char) 0x00B0 + "C";
        
        // The first forecast element supplies only the date and day name for the header; the list
        // of forecasts starts from item(1).
        Node forecastNode = doc.getElementsByTagName("yweather:forecast").item(0);
        NamedNodeMap forecastAttrs = forecastNode.getAttributes();
        activity.date = forecastAttrs.getNamedItem("date").getNodeValue().toString();
        activity.day = forecastAttrs.getNamedItem("day").getNodeValue().toString();
        // The code is read again from the same condition element as the temperature;
        // Integer.valueOf throws NumberFormatException on a non-numeric code.
        int weatherCode = Integer.valueOf(doc.getElementsByTagName("yweather:condition").item(0).getAttributes().getNamedItem("code").getNodeValue().toString());
        // Unknown condition codes fall back to the last entry.
        if (weatherCode >= 0 && weatherCode < activity.conditions.length) {
			// For example, code 3 picks conditions[3] whenever the array is longer than 3; a code
			// of -1, or one equal to the array length, takes the else branch.
			activity.description = activity.conditions[weatherCode];
		} else {
			activity.description = activity.conditions[48];
		}
        // The icon is chosen from the raw code, so an icon is still looked up when the description
        // has fallen back.
        activity.conditionIcon.setBackgroundResource(WeatherHelper.create(activity).getWeatherIconRes(weatherCode));
        
        // Forecast elements 1 to 4 become WeatherInfo entries that showForecast reads as forecasts
        // 0 to 3. Each copies day, date and text as strings and parses low, high and code as
        // integers.
        Node forecast1Node = doc.getElementsByTagName("yweather:forecast").item(1);
        WeatherInfo forecast1 = new WeatherInfo();
        forecast1.setDay(forecast1Node.getAttributes().getNamedItem("day").getNodeValue().toString());
        forecast1.setDate(forecast1Node.getAttributes().getNamedItem("date").getNodeValue().toString());
        forecast1.setLowTemp(Integer.valueOf(forecast1Node.getAttributes().getNamedItem("low").getNodeValue().toString()));
        forecast1.setHighTemp(Integer.valueOf(forecast1Node.getAttributes().getNamedItem("high").getNodeValue().toString()));
        forecast1.setText(forecast1Node.getAttributes().getNamedItem("text").getNodeValue().toString());
        forecast1.setCode(Integer.valueOf(forecast1Node.getAttributes().getNamedItem("code").getNodeValue().toString()));
        // Entries are appended, so forecasts must be empty before the task runs if index 0 is to
        // be this entry.
        activity.forecasts.add(forecast1);
        
        Node forecast2Node = doc.getElementsByTagName("yweather:forecast").item(2);
        WeatherInfo forecast2 = new WeatherInfo();
        forecast2.setDay(forecast2Node.getAttributes().getNamedItem("day").getNodeValue().toString());
        forecast2.setDate(forecast2Node.getAttributes().getNamedItem("date").getNodeValue().toString());
        forecast2.setLowTemp(Integer.valueOf(forecast2Node.getAttributes().getNamedItem("low").getNodeValue().toString()));
        forecast2.setHighTemp(Integer.valueOf(forecast2Node.getAttributes().getNamedItem("high").getNodeValue().toString()));
        forecast2.setText(forecast2Node.getAttributes().getNamedItem("text").getNodeValue().toString());
        forecast2.setCode(Integer.valueOf(forecast2Node.getAttributes().getNamedItem("code").getNodeValue().toString()));
        activity.forecasts.add(forecast2);
        
        Node forecast3Node = doc.getElementsByTagName("yweather:forecast").item(3);
        WeatherInfo forecast3 = new WeatherInfo();
        forecast3.setDay(forecast3Node.getAttributes().getNamedItem("day").getNodeValue().toString());
        forecast3.setDate(forecast3Node.getAttributes().getNamedItem("date").getNodeValue().toString());
        forecast3.setLowTemp(Integer.valueOf(forecast3Node.getAttributes().getNamedItem("low").getNodeValue().toString()));
        forecast3.setHighTemp(Integer.valueOf(forecast3Node.getAttributes().getNamedItem("high").getNodeValue().toString()));
        forecast3.setText(forecast3Node.getAttributes().getNamedItem("text").getNodeValue().toString());
        forecast3.setCode(Integer.valueOf(forecast3Node.getAttributes().getNamedItem("code").getNodeValue().toString()));
        activity.forecasts.add(forecast3);
        
        // item(4) is the fifth forecast element, so the feed needs at least five of them; with
        // fewer, item returns null.
        Node forecast4Node = doc.getElementsByTagName("yweather:forecast").item(4);
        System.out.println("TEST" + forecast4Node);
        WeatherInfo forecast4 = new WeatherInfo();
        forecast4.setDay(forecast4Node.getAttributes().getNamedItem("day").getNodeValue().toString());
        forecast4.setDate(forecast4Node.getAttributes().getNamedItem("date").getNodeValue().toString());
        forecast4.setLowTemp(Integer.valueOf(forecast4Node.getAttributes().getNamedItem("low").getNodeValue().toString()));
        forecast4.setHighTemp(Integer.valueOf(forecast4Node.getAttributes().getNamedItem("high").getNodeValue().toString()));
        forecast4.setText(forecast4Node.getAttributes().getNamedItem("text").getNodeValue().toString());
        forecast4.setCode(Integer.valueOf(forecast4Node.getAttributes().getNamedItem("code").getNodeValue().toString()));
        activity.forecasts.add(forecast4);
        
        Node atmosphereNode = doc.getElementsByTagName("yweather:atmosphere").item(0);
        NamedNodeMap atmosphereAttrs = atmosphereNode.getAttributes();
        // Humidity gets a percent suffix; for example, 65 becomes 65%.
        activity.humidity = atmosphereAttrs.getNamedItem("humidity").getNodeValue().toString() + "%";
        Node windNode = doc.getElementsByTagName("yweather:wind").item(0);
        NamedNodeMap windAttrs = windNode.getAttributes();
        activity.wind = windAttrs.getNamedItem("speed").getNodeValue().toString();
        
        Node unitsNode = doc.getElementsByTagName("yweather:units").item(0);
        NamedNodeMap unitsAttrs = unitsNode.getAttributes();
        // The speed unit comes from the units element; for example, speed 10 with unit km/h gives
        // "10 km/h".
        activity.wind += " " + unitsAttrs.getNamedItem("speed").getNodeValue().toString();
        
        // Child index 16 counts every child node of the first item element, including whitespace
        // text nodes between elements, so the index depends on the feed's exact layout.
        String content =  doc.getElementsByTagName("item").item(0).getChildNodes().item(16).getTextContent().toString();
        Log.i("ITHEM 13 ", content);
        System.out.println("ITEM 13: " + content);
        Log.i("ITHEM 13 ", content);
        
        StringTokenizer tokenizer = new StringTokenizer( content, "<=>");
        System.out.println("Tokens: " + tokenizer.nextToken("=>"));
        String source = tokenizer.nextToken();
        System.out.println("src: " + source);
        String src = source.substring(1, source.length() - 2);
        
        // The lazy group collects each run of text that ends at a lowercase br tag, in order.
        // Because . does not match line terminators, each match stays within one line.
        Pattern re = Pattern.compile("(.+?)<br />");
        Matcher m = re.matcher(content);
        while (m.find()) {
            activity.items.add(m.group(1));
        }
        
        // The same scan is run for uppercase BR tags; each match overwrites link, so only the last
        // one is kept.
        Pattern re2 = Pattern.compile("(.+?)<BR/>");
        Matcher m2 = re2.matcher(content);
        while (m2.find()) {
            System.out.println("Match Links: " + m2.group(1));
            activity.link = m2.group(1);
        }
		// A URL that is not http or https fails the check below; that error and any other
		// IOException in this block only print a stack trace and do not change the returned
		// result.
		try {
			URL aURL = new URL(src);
			URLConnection conn = aURL.openConnection();

			if (!(conn instanceof HttpURLConnection))
				throw new IOException("Not an HTTP connection");

			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			int response = httpConn.getResponseCode();
			// For any status other than 200, is stays null and no response body is read.
			if (response == HttpURLConnection.HTTP_OK) {
				System.out.println("*********************");
				is = httpConn.getInputStream();
			}

			activity.image = BitmapFactory.decodeStream(is);
			if (is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        // The raw feed text serves only as a success signal; onPostExecute checks it against null
        // and never reads it.
        return result;

    }

    // Toasts only from the UI thread; fetchWeather runs on a worker thread
    void showError(final Exception e) {
        // The Runnable captures e, so the toast shows the exception's toString, its class name
        // followed by its message.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed download leaves result empty, and the parse then fails too, so one
                // request can show two toasts in a row.
                Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs on the UI thread after a non-null result; it reads only the activity fields that
     * fetchWeather set, not the result string.
     */
    protected void showForecast(String result) {
        System.out.println("POST EXECUTE: " + activity.forecasts.get(0));
              
        activity.temperatureView.setText(activity.temperature);
        activity.descriptionView.setText(activity.description);
        
        // The time in the header is the device's current time in 24-hour HH:mm, for example 14:05,
        // not a time taken from the feed.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String formattedDate = df.format(c.getTime());
        // Day, month and year come from activity.calendar, not from the feed's date attribute;
        // only the day name comes from the feed.
        activity.dateView.setText(WeatherHelper.create(activity).getDayName(activity.day) + ", " + activity.calendar.get(Calendar.DAY_OF_MONTH) + ". " + WeatherHelper.create(activity).getMonthName(activity.calendar.get(Calendar.MONTH)) + " " + activity.calendar.get(Calendar.YEAR) + ", " + formattedDate);
        
        activity.humidityView.setText(activity.humidity);
        
        activity.windView.setText(activity.wind);
        activity.cityNameView.setText(activity.cityName);
        activity.forecastPanel.setVisibility(View.VISIBLE);
        
        // The calendar is moved forward one day before each column, so columns 0 to 3 show one to
        // four days after its starting date. It is changed in place, so calling showForecast again
        // would shift every date further.
        activity.calendar.add(Calendar.DATE, 1);
        
        activity.day0Name.setText(WeatherHelper.create(activity).getDayName(activity.forecasts.get(0).getDay()));
        activity.day0Low.setText(activity.forecasts.get(0).getLowTemp() + "°C");
        activity.day0High.setText(activity.forecasts.get(0).getHighTemp() + "°C");
        // The icon uses the raw forecast code, while the description below falls back to entry 48
        // for codes outside the conditions array, as in fetchWeather.
        activity.day0Icon.setBackgroundResource(WeatherHelper.create(activity).getWeatherIconRes(activity.forecasts.get(0).getCode()));
        activity.day0Date.setText(activity.calendar.get(Calendar.DAY_OF_MONTH) + ". " + WeatherHelper.create(activity).getMonthName(activity.calendar.get(Calendar.MONTH)));
        
        if (activity.forecasts.get(0).getCode() >= 0 && activity.forecasts.get(0).getCode() < activity.conditions.length) {
        		activity.day0Description.setText(activity.conditions[activity.forecasts.get(0).getCode()]);
		} else {
			activity.day0Description.setText(activity.conditions[48]);
		}
        
        activity.calendar.add(Calendar.DATE, 1);
        
        activity.day1Name.setText(WeatherHelper.create(activity).getDayName(activity.forecasts.get(1).getDay()));
        activity.day1Low.setText(activity.forecasts.get(1).getLowTemp() + "°C");
        activity.day1High.setText(activity.forecasts.get(1).getHighTemp() + "°C");
        activity.day1Icon.setBackgroundResource(WeatherHelper.create(activity).getWeatherIconRes(activity.forecasts.get(1).getCode()));
        activity.day1Date.setText(activity.calendar.get(Calendar.DAY_OF_MONTH) + ". " + WeatherHelper.create(activity).getMonthName(activity.calendar.get(Calendar.MONTH)));
        
        if (activity.forecasts.get(1).getCode() >= 0 && activity.forecasts.get(1).getCode() < activity.conditions.length) {
    		activity.day1Description.setText(activity.conditions[activity.forecasts.get(1).getCode()]);
		} else {
			activity.day1Description.setText(activity.conditions[48]);
		}
        
        activity.calendar.add(Calendar.DATE, 1);
        
        activity.day2Name.setText(WeatherHelper.create(activity).getDayName(activity.forecasts.get(2).getDay()));
        activity.day2Low.setText(activity.forecasts.get(2).getLowTemp() + "°C");
        activity.day2High.setText(activity.forecasts.get(2).getHighTemp() + "°C");
        activity.day2Icon.setBackgroundResource(WeatherHelper.create(activity).getWeatherIconRes(activity.forecasts.get(2).getCode()));
        activity.day2Date.setText(activity.calendar.get(Calendar.DAY_OF_MONTH) + ". " + WeatherHelper.create(activity).getMonthName(activity.calendar.get(Calendar.MONTH)));
        
        if (activity.forecasts.get(2).getCode() >= 0 && activity.forecasts.get(2).getCode() < activity.conditions.length) {
    		activity.day2Description.setText(activity.conditions[activity.forecasts.get(2).getCode()]);
		} else {
			activity.day2Description.setText(activity.conditions[48]);
		}
        
        activity.calendar.add(Calendar.DATE, 1);
        
        activity.day3Name.setText(WeatherHelper.create(activity).getDayName(activity.forecasts.get(3).getDay()));
        activity.day3Low.setText(activity.forecasts.get(3).getLowTemp() + "°C");
        activity.day3High.setText(activity.forecasts.get(3).getHighTemp() + "°C");
        activity.day3Icon.setBackgroundResource(WeatherHelper.create(activity).getWeatherIconRes(activity.forecasts.get(3).getCode()));
        activity.day3Date.setText(activity.calendar.get(Calendar.DAY_OF_MONTH) + ". " + WeatherHelper.create(activity).getMonthName(activity.calendar.get(Calendar.MONTH)));
        
        if (activity.forecasts.get(3).getCode() >= 0 && activity.forecasts.get(3).getCode() < activity.conditions.length) {
    		activity.day3Description.setText(activity.conditions[activity.forecasts.get(3).getCode()]);
		} else {
			activity.day3Description.setText(activity.conditions[48]);
		}
        
        // Removes all of the container's current children before adding the forecast layout, so
        // the forecast replaces whatever was shown before.
        activity.container.removeAllViews();
        activity.container.addView(activity.forecastLayout);
    }
    
    @Override
	protected Object doInBackground(Object[] params) {
		return fetchWeather();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// A null result means no document was parsed and an error toast has already been posted,
		// so the views are left unchanged.
		if (result != null)
			showForecast((String)result);
	}
}
