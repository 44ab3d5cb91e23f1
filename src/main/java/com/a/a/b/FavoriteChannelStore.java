/*
 * Caches JSON text on disk under a file name derived from a request URL, so a model or list
 * fetched earlier can be rebuilt without a network call. Saving writes one JsonModel's rawJson, or
 * joins a list's rawJson values into one JSON array, and each write replaces the whole file.
 * Loading reads the file back and passes the text to HttpJsonClient.parseModel, once per element
 * for lists. The file name is fixed in the constructor, so two stores built with the same URL
 * share one file.
 */
package com.a.a.b;

import android.content.Context;

import com.a.a.e.HttpJsonClient;
import com.a.a.e.JsonModel;
import com.a.a.f.FileNameEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Keeps one JSON text per request URL as a file in the app's private "data" directory.
 */
public  class FavoriteChannelStore {
	
	final String channelsKey = "favoritedChannels";
	String fileName;
	
	Context context;
	
	public FavoriteChannelStore(Context context, String requestUrl) {
		this.context = context;
		// Computed once; every read and write below uses this name inside the private "data"
		// directory.
		this.fileName = FileNameEncoder.encode(requestUrl);
	}
	
	/**
	 * Replaces any existing file with content, encoded in the platform default charset.
	 */
	private void writeFile(String content) throws IOException {
		File file = new File(this.context.getDir("data", Context.MODE_PRIVATE), this.fileName);
		
		if (file.exists())
			file.delete();
		file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(content.getBytes(), 0, content.getBytes().length);
        fos.flush();
        fos.close();
	}

	/**
	 * Throws FileNotFoundException when nothing was saved. Returns null when the text can't be
	 * parsed into modelToLoad, because parse errors are caught and dropped.
	 */
	public JsonModel loadModel(Class modelToLoad) throws IOException {
    	String input = "";
		File file = new File(this.context.getDir("data", Context.MODE_PRIVATE), this.fileName);
		if (file.exists()) {
            InputStream instream = new FileInputStream(file);
		    ByteArrayOutputStream content = new ByteArrayOutputStream();
		      
		    // Read the file into a buffered stream
		    int readBytes = 0;
		    byte[] sBuffer = new byte[2048];
		    while ((readBytes = instream.read(sBuffer)) != -1) {
		      content.write(sBuffer, 0, readBytes);
		    }	      
		    // Take the text from the buffered stream
		    input = content.toString();
		    content.close();
		    instream.close();
		} else{
			throw new FileNotFoundException();
		}			    
	    
		JsonModel returnModel = null;
        try { 
			returnModel = HttpJsonClient.parseModel(modelToLoad, this.context, input);
		} catch (Exception e) {}	
		
	    return returnModel;		
	}

	/**
	 * The saved JSON array as modelToLoad instances. Throws FileNotFoundException when nothing was
	 * saved yet, and JSONException when the text is no array of objects.
	 */
	public ArrayList loadList(Class modelToLoad) throws Exception {
		Scanner scanner = new Scanner(new File(this.context.getDir("data", Context.MODE_PRIVATE), this.fileName), "UTF-8");
		JSONArray array = new JSONArray(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
		scanner.close();
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++)
			list.add(HttpJsonClient.parseModel(modelToLoad, this.context, array.getJSONObject(i).toString()));
		return list;
	}

	public void saveModel(JsonModel savedModel) throws IOException {
		writeFile(savedModel.rawJson);
	}

	/**
	 * Builds "[a,b,c]" by hand from each element's rawJson. The first element adds the opening
	 * bracket and the last adds the closing one; a one-element list gets both at once, giving
	 * "[x]". An empty list writes empty text. Every element must be a JsonModel, or the cast
	 * throws ClassCastException.
	 */
	public void saveList(ArrayList savedModel) throws IOException {
		String json = "";
		for (int i = 0; i < savedModel.size(); i++){
			if (i == 0)
				json += "[" + ((JsonModel) savedModel.get(i)).rawJson + (savedModel.size() == 1 ? "]" : "");
			else if (i == savedModel.size() - 1)
				json += "," + ((JsonModel) savedModel.get(i)).rawJson + "]";
			else
				json += "," + ((JsonModel) savedModel.get(i)).rawJson;
		}
		
		writeFile(json);
	}
	
}
