package com.gartalix.gona.ui.base.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import com.gartalix.gona.R;

import java.text.DecimalFormat;

/**
 * Text helpers: empty checks, prices (held in cents) and input filters.
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	/**
	 * Removes every occurrence of target.
	 */
	public static String replace(String text, String target) {
		return text.replace(target, "");
	}

	/**
	 * Removes leading and trailing occurrences of target.
	 */
	public static String trim(String text, String target) {
		while (target.length() > 0 && text.startsWith(target)) {
			text = text.substring(target.length());
		}
		while (target.length() > 0 && text.endsWith(target)) {
			text = text.substring(0, text.length() - target.length());
		}
		return text;
	}

	/**
	 * Text for a failed request: a data error with its code, or the no-network notice when the
	 * device is offline.
	 */
	public static String getErrorMessage(Context context, int code) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return context.getString(R.string.error_view_network_unavailable);
		}
		return context.getString(R.string.error_return_data) + "(" + code + ")";
	}

	public static double centsToYuan(long cents) {
		return cents / 100.0;
	}

	/**
	 * Cents shown in yuan without trailing zeros, e.g. 12990 gives "129.9".
	 */
	public static String formatPrice(long cents) {
		return new DecimalFormat("0.##").format(centsToYuan(cents));
	}

	/**
	 * The first positive price among the candidates, or 0 when there is none.
	 */
	public static long calculatePrice(long first, long second, long third, long fourth) {
		for (long price : new long[] { first, second, third, fourth }) {
			if (price > 0) {
				return price;
			}
		}
		return 0;
	}

	/**
	 * Shows text struck through, as for an original price.
	 */
	public static void setStrikeThroughText(TextView view, String text) {
		view.setText(text);
		view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	public static InputFilter maxLengthFilter(int maxLength) {
		return new InputFilter.LengthFilter(maxLength);
	}

	/**
	 * Drops every typed character that is not a letter or a digit.
	 */
	public static InputFilter createSpecialCharFilter() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (Character.isLetterOrDigit(source.charAt(i))) {
						kept.append(source.charAt(i));
					}
				}
				return kept.length() == end - start ? null : kept;
			}
		};
	}
}
