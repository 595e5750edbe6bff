/*
 * Date helpers that read input strings as times at GMT-03:00 and re-express them in the device's
 * default zone. getFirstDateWorlCup passes a fixed string through convertToDeviceTimeZone and
 * wraps the result in a device-zone calendar.
 */
package com.miriria.lib.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateHelper {
	public static final String DBDateFormat = "yyyy-MM-dd HH:mm:ss";
	public static final String SimpleDateFormat = "dd/MM/yyyy HH:mm:ss";

	static TimeZone diviceTZ = TimeZone.getDefault();
	/**
	 * A fixed offset has no daylight rules, so parsing ignores any seasonal shift.
	 */
	static TimeZone brazilTZ = TimeZone.getTimeZone("GMT-03:00");

	public static Calendar getFirstDateWorlCup() {
		Calendar calendar = new GregorianCalendar(diviceTZ);
		Date d1 = convertToDeviceTimeZone("12/06/2014 17:00:00", SimpleDateFormat);
		calendar.setTime(d1);
		return calendar;
	}

	public static Date convertToDeviceTimeZone(String date, String fomart) {

		// On a ParseException the current time is returned instead of null.
		Date d1 = new Date();
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fomart);
			simpleDateFormat.setTimeZone(brazilTZ);
			d1 = simpleDateFormat.parse(date);
			SimpleDateFormat destFormat = new SimpleDateFormat(SimpleDateFormat);
			destFormat.setTimeZone(diviceTZ);
			// Formatting in the device zone and parsing back in the same zone yields the same
			// instant, cut to whole seconds because the pattern has no milliseconds.
			String dateCompct = destFormat.format(d1);
			d1 = destFormat.parse(dateCompct);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return d1;

	}

	public static Date getCurrentDateDivice() {
		// A Date holds an instant with no zone, so this equals the current time whatever zone the
		// calendar uses.
		Calendar calendar = Calendar.getInstance(diviceTZ);
		Date currentDate = calendar.getTime();
		return currentDate;
	}

}
