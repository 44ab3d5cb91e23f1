/*
 * Wraps one JSONObject and keeps its text in rawJson, and offers getters that catch every
 * exception, so a missing or mistyped value gives a default instead. rawJson is set from the
 * object in setJson, which the constructor taking an object also calls. Nested objects and arrays
 * of objects come back wrapped as plain JsonModel instances.
 */
package com.a.a.e;

import android.annotation.SuppressLint;
import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel {

	protected JSONObject json = null;
	public String rawJson = "";

	public JsonModel() {}
	
	public JsonModel(JSONObject object){
		setJson(object);
	}
	
	public String getText(String param) {
		String out = "";
		try {

			// Only real string values count; HTML is decoded to plain text, e.g. "a &amp; b" gives
			// "a & b".
			if (json.has(param) && json.get(param) instanceof String)
				out = Html.fromHtml(json.getString(param)).toString();

		} catch (Exception e) {
		}
		return out;
	}

	public JSONObject getJson() {
		return json;
	}

	/**
	 * json must not be null, since calling toString on it would throw NullPointerException.
	 */
	public void setJson(JSONObject json) {
		this.json = json;
		this.rawJson = json.toString();
	}

	public boolean getBoolean(String param) {

		boolean out = false;
		try { 

			out = json.getBoolean(param);

		} catch (Exception e) {
		}
		return out;
	}
	
	/**
	 * Parses the value as month/day/year separated by slashes. An empty or unparseable value
	 * returns the current time, never null.
	 */
	@SuppressLint("SimpleDateFormat")
	public Date getDate(String param) {

		Date out;
		try {
			String dateObject = getText(param);
			if (!dateObject.trim().equals(""))
				out = new SimpleDateFormat("MM/dd/yyyy").parse(dateObject);
			else
				out = new Date();
		} catch (Exception e) {
			out = new Date();
		}
		return out;

	}
	
	public float getFloat(String param) {
		float out = 0;
		try {

			out = (float) json.getDouble(param);

		} catch (Exception e) {
		}
		return out;
	}
	
	public double getDouble(String param) {
		double out = 0;
		try {

			out = json.getDouble(param);

		} catch (Exception e) {
		}
		return out;
	}

	/**
	 * -1 stands for a missing or non-numeric value.
	 */
	public int getInt(String param) {
		int out = -1;
		try {

			out = json.getInt(param);

		} catch (Exception e) {
		}
		return out;
	}

	/**
	 * Each element must be an object. The first non-object ends the loop, and the elements read
	 * before it are kept.
	 */
	public ArrayList getList(String param) {
		ArrayList out = new ArrayList();
		try {

			JSONArray listObject = json.getJSONArray(param);

			for (int i = 0; i < listObject.length(); i++)
				out.add(new JsonModel(listObject.getJSONObject(i)));

		} catch (Exception e) {
		}
		
		return out;
	}

	/**
	 * Returns null when the key is absent or its value is not an object.
	 */
	public JsonModel getObject(String param) {
		JsonModel out = null;
		try {

			JSONObject listObject = json.getJSONObject(param);
			out = new JsonModel(listObject);

		} catch (Exception e) {
		}
		
		return out;
	}
}
