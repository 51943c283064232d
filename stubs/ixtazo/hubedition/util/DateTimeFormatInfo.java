// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.util;

import java.time.format.DateTimeFormatter;

public class DateTimeFormatInfo {

	public String format(String pattern, DateTime dateTime) {
		return DateTimeFormatter.ofPattern(pattern).format(dateTime.value);
	}
}
