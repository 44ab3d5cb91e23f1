/*
 * Plain holder for one day's weather. It stores day and date labels, low and high temperatures, a
 * text description and a numeric condition code.
 */
package sr.rs.tors.tool.model;

public class WeatherInfo {

	private String day;

	private String date;

	private int lowTemp;

	private int highTemp;

	private String text;

	private int code;

	public String getDay() {
		return day;
	}

	public void setLowTemp(int lowTemp) {
		this.lowTemp = lowTemp;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getLowTemp() {
		return lowTemp;
	}

	/**
	 * The date has a setter but no getter, so it can be read back only through toString.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public void setHighTemp(int highTemp) {
		this.highTemp = highTemp;
	}

	public int getHighTemp() {
		return highTemp;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of all six fields, for example "Weather [day=Mon, date=...,
		// lowTemp=3, highTemp=9, ...]". Unset strings print as null and unset ints print as 0.
		return "Weather [day=" + day + ", date=" + date + ", lowTemp=" + lowTemp + ", highTemp=" + highTemp + ", text=" + text + ", code=" + code + "]";
	}
}
