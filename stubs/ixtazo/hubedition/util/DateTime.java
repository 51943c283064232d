// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.util;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * A date-time. Ticks are 100 ns units since 1970-01-01T00:00:00 UTC.
 */
public class DateTime {
	private static final long TICKS_PER_SECOND = 10000000L;

	final LocalDateTime value;

	private DateTime(LocalDateTime value) {
		this.value = value;
	}

	public DateTime(int year, int month, int day) {
		this(year, month, day, 0, 0, 0);
	}

	public DateTime(int year, int month, int day, int hour, int minute, int second) {
		this(LocalDateTime.of(year, month, day, hour, minute, second));
	}

	public static DateTime createFromTicks(long ticks) {
		return new DateTime(LocalDateTime.ofEpochSecond(Math.floorDiv(ticks, TICKS_PER_SECOND),
				(int) Math.floorMod(ticks, TICKS_PER_SECOND) * 100, ZoneOffset.UTC));
	}

	public long getTicks() {
		return value.toEpochSecond(ZoneOffset.UTC) * TICKS_PER_SECOND + value.getNano() / 100;
	}

	public int getYear() {
		return value.getYear();
	}

	public int getMonth() {
		return value.getMonthValue();
	}

	public int getDay() {
		return value.getDayOfMonth();
	}

	public int getHour() {
		return value.getHour();
	}

	public int getMinute() {
		return value.getMinute();
	}

	public int getSecond() {
		return value.getSecond();
	}
}
