/*
 * Fetches or posts JSON over HTTP and turns the replies into JsonModel subclasses whose public
 * fields carry JsonKey annotations. Requests go through httpGet or httpPost. These check
 * connectivity, attach a session cookie from SessionHolder, read a 200 body as text and record it
 * in lastResponse. The text is then parsed into a JSONObject or JSONArray, and bindFields copies
 * each annotated field in by reflection, recursing into nested models and model arrays. Both
 * request methods are static synchronized, so only one request runs at a time.
 */
package com.a.a.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.a.a.c.HttpStatusException;
import com.a.a.c.OfflineException;
import com.a.a.c.PermissionException;
import com.a.a.f.SessionHolder;

public class HttpJsonClient {

	/**
	 * The body httpPost uses when a 200 reply has no entity.
	 */
	static String defaultResponse = "";		
	/**
	 * Text of the most recent successful GET or POST body, shared by all callers.
	 */
	public static String lastResponse = "";		
	
	/**
	 * Fills each public JsonKey field of json from the value under its name, choosing the getter
	 * by the field's declared type: boolean, String, int, Date, float or double. Because
	 * JsonModel's getters are lenient, a missing key gives that getter's default (false, "", -1,
	 * the current time, 0). A field whose type directly extends JsonModel, or an array of such a
	 * type, gets fresh instances that are bound recursively. Reflection failures are printed and
	 * only that field is skipped. Returns the same object it was given.
	 */
	private static JsonModel bindFields(JsonModel json) {
		for (Field f: json.getClass().getFields()){
			JsonKey jk = f.getAnnotation(JsonKey.class);
			if(jk != null){

                try {

                    if (f.getType() == boolean.class){
                        f.setBoolean(json, json.getBoolean(jk.name()));
                    }

                    if (f.getType() == String.class){
                        f.set(json, json.getText(jk.name()));
                    }

                    if (f.getType() == int.class){
                        f.setInt(json, json.getInt(jk.name()));
                    }

                    if (f.getType() == Date.class){
                        f.set(json, json.getDate(jk.name()));
                    }

                    if (f.getType() == float.class){
                        f.set(json, json.getFloat(jk.name()));
                    }

                    if (f.getType() == double.class){
                        f.set(json, json.getDouble(jk.name()));
                    }

                    if (f.getType().getSuperclass() != null && f.getType().getSuperclass().equals(JsonModel.class)) {
                        Log.i("superclass", f.getType().getSuperclass().getName());
                        Log.i("param", jk.name());

                        JsonModel property = json.getObject(jk.name());
                        if (property != null) {
                            JsonModel newPropertyInstance = f.getType().asSubclass(JsonModel.class).newInstance();
                            newPropertyInstance.setJson(property.getJson());
                            f.set(json, bindFields(newPropertyInstance));
                        }
                    }

                    // Each object in the JSON array under the key becomes a new instance of the
                    // array's component type, and a missing key gives an empty array. The
                    // component type must subclass JsonModel, since the ClassCastException from
                    // asSubclass is not caught here.
                    if (f.getType().isArray()){
                        ArrayList objectsList = json.getList(jk.name());
                        ArrayList<JsonModel> boundList = new ArrayList<JsonModel>();

                        for (JsonModel jsonObjectInList : (ArrayList<JsonModel>) objectsList ) {
                            JsonModel newListInstance = f.getType().getComponentType().asSubclass(JsonModel.class).newInstance();
                            newListInstance.setJson(jsonObjectInList.getJson());
                            boundList.add(bindFields(newListInstance));
                        }

                        // Array.newInstance makes a typed array, such as Item[] of the list's
                        // size, so that f.set gets the field's exact array type.
                        f.set(json, boundList.toArray((JsonModel[]) Array.newInstance(f.getType().getComponentType().asSubclass(JsonModel.class), boundList.size())));
                    }

                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }

			}
		}
		
		return json;
	}

    /**
     * GETs url, expects a JSON array and binds each element into a new classType instance. Any
     * failure while building an element ends the loop quietly and returns the items built so far.
     * A body that is not an array throws JSONException, and network or status errors from httpGet
     * pass through unchecked.
     */
    public static ArrayList fetchList(Class classType, Context context, String url) throws JSONException {

        JSONArray listJson = fetchJsonArray(context, url);

        ArrayList list = new ArrayList();
        try {
            for (int i=0;i < listJson.length();i++){
                JsonModel newInstance = (JsonModel) classType.newInstance();
                newInstance.setJson(listJson.getJSONObject(i));
                list.add(bindFields(newInstance));
            }
        } catch (Exception e) {}

        return list;
    }

    /**
     * Same as fetchList, except the array comes from POSTing postModel's PostParam fields.
     */
    public static ArrayList fetchListPost(Class classType, Context context, String url, JsonModel postModel) throws JSONException {

        JSONArray listJson = postJsonArray(context, url, postModel);

        ArrayList list = new ArrayList();
        try {
            for (int i=0;i < listJson.length();i++){
                JsonModel newInstance = (JsonModel) classType.newInstance();
                newInstance.setJson(listJson.getJSONObject(i));
                list.add(bindFields(newInstance));
            }
        } catch (Exception e) {}

        return list;
    }

    public static JSONObject fetchJson(Context context, String URI) throws JSONException {
        return new JSONObject(httpGet(context, URI));
    }

    public static JSONObject postJson(Context context, String URI, JsonModel postModel) throws JSONException {
        return new JSONObject(httpPost(context, URI, postModel));
    }

    /**
     * True only when the active network is Wi-Fi. No service, no active network or any exception
     * gives false.
     */
    public static boolean isWifiConnected(Context context){
		try {
			ConnectivityManager conMan = (ConnectivityManager)context. getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMan == null || conMan.getActiveNetworkInfo() == null)
				throw new OfflineException();
			else
				return (conMan.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI);	
		} catch (Exception e) {
			return false;
		}		
	}

    /**
     * Builds a classType instance from JSON text already in hand, without any request. classType
     * needs an accessible no-argument constructor.
     */
    public static JsonModel parseModel(Class classType, Context context, String json) throws IllegalAccessException, InstantiationException, JSONException {
        JsonModel newInstance = (JsonModel)classType.newInstance();
        newInstance.setJson(new JSONObject(json));
        return bindFields(newInstance);
    }

    public static JsonModel postModel(Class classType, Context context, String URI, JsonModel postModel) throws IllegalAccessException, InstantiationException, JSONException {
        JsonModel newInstance = (JsonModel)classType.newInstance();
        newInstance.setJson(postJson(context, URI, postModel));
        return bindFields(newInstance);
    }

    /**
     * A null context skips the check entirely. Otherwise the active network must be connected or
     * connecting, and a SecurityException from the query becomes PermissionException.
     */
    private static void checkConnection(Context context) throws PermissionException, OfflineException {
        if (context != null) {
            try {
                ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMan == null || conMan.getActiveNetworkInfo() == null || !conMan.getActiveNetworkInfo().isConnectedOrConnecting())
                    throw new OfflineException();
            } catch (SecurityException e) {
                throw new PermissionException();
            }
        }
    }

	/**
	 * GETs URI and binds the JSON object in the reply into a new classType instance.
	 */
	public static JsonModel fetchModel(Class classType, Context context, String URI) throws IllegalAccessException, InstantiationException, JSONException {
        JsonModel newInstance = (JsonModel)classType.newInstance();
        newInstance.setJson(fetchJson(context, URI));
        return bindFields(newInstance);
	}

	private static JSONArray fetchJsonArray(Context context, String URI) throws JSONException {

		return new JSONArray(httpGet(context, URI));
	}
	
	private static JSONArray postJsonArray(Context context, String URI, JsonModel postModel) throws JSONException
	{

		return new JSONArray(httpPost(context, URI, postModel));
		
	}
	
	/**
	 * Returns the body of a 200 reply with its line breaks removed, because readLine drops them
	 * and lines are joined with no separator. A reply with no entity gives "". Any other status
	 * throws HttpStatusException. Every error, checked or not, leaves through rethrow, so callers
	 * can get checked exceptions they did not declare.
	 */
	private static synchronized String httpGet(Context context, String URI)
	{
		try {
		
		// check for connection before doing anything else
		checkConnection(context);

		String text = "";
		HttpGet g = new HttpGet(URI);
		
		//If SessionHolder.session Id exists, append the header with it.
		if(SessionHolder.sessionId != null && SessionHolder.sessionId != "")
		{
			g.addHeader("Cookie", " SESSIONID=" + SessionHolder.sessionId);	
		}
		
		g.setHeader("Content-Type", "application/json");
		
		//Create http client and execute the request
		HttpResponse result = new DefaultHttpClient().execute(g);
		
		//Only a 200 response is read
		
		if ((result.getStatusLine().getStatusCode()) == 200 ) {
			// Read Server Response
			HttpEntity entity = result.getEntity();
			if (entity != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
					sb.append(line);
				text = sb.toString();
			}
									
		}else {
			throw new HttpStatusException(result.getStatusLine().getStatusCode());
		}
		HttpJsonClient.lastResponse = text;
		return text;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	
	/**
	 * Sends postModel as a flat JSON object in which each public PostParam field becomes a string
	 * entry: its name mapped to toString() of its value, so an int field holding 5 is sent as "5".
	 * A null field value throws NullPointerException, which rethrow passes on. Replies are handled
	 * as in httpGet, except that a missing entity gives defaultResponse.
	 */
	@SuppressWarnings("deprecation")
	private static synchronized String httpPost(Context context, String URI, JsonModel postModel)
	{
		try {
		
		// check for connection before doing anything else
		checkConnection(context);
		
		String text = "";
		HttpPost post = new HttpPost(URI);
		
		//If SessionHolder.session Id exists, append the header with it.
		if(SessionHolder.sessionId != null && SessionHolder.sessionId != "")
		{
			post.addHeader("Cookie", " SESSIONID=" + SessionHolder.sessionId);	
		}
		
		post.setHeader("Content-Type", "application/json");
		Field[] fields = postModel.getClass().getFields();
		JSONStringer jSonObject = new JSONStringer().object();
		for (Field f: fields){
			PostParam jk = f.getAnnotation(PostParam.class);
			if(jk != null){
				jSonObject.key(jk.name()).value((f.get(postModel).toString()));
			}			
		}
		jSonObject.endObject();
		
		post.setEntity(new StringEntity(jSonObject.toString(), "UTF-8"));
		//Create http client and execute the request
		HttpResponse result = new DefaultHttpClient().execute(post);
		
		//Only a 200 response is read
		if (result.getStatusLine().getStatusCode() == 200 ) {
			
			// Read Server Response
			HttpEntity entity = result.getEntity();
			if (entity != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
					sb.append(line);
				text = sb.toString();
			} else {
				// return default object	
				text = defaultResponse; 
			
			}			
		} else {
			throw new HttpStatusException(result.getStatusLine().getStatusCode());
		}
		HttpJsonClient.lastResponse = text;
		return text;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased, so T is inferred as RuntimeException at each call site and the
		// original throwable is thrown unchanged. The RuntimeException return type exists only so
		// callers can write throw rethrow(t).
		throw (T) thrown;
	}
}
