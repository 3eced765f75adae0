package com.gartalix.gona.ui.views.birthdaychoose;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BirthdayUtils {

	/**
	 * True when text is a real date in the given pattern, e.g. "1990-02-30" is not.
	 */
	public static boolean isValidDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return text != null && format.format(format.parse(text)).equals(text);
		} catch (ParseException e) {
			return false;
		}
	}
}
