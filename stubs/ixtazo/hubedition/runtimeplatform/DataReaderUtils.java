// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform;

import java.sql.SQLException;

import ixtazo.hubedition.util.OSResultSet;
import ixtazo.hubedition.util.WrappedException;

public class DataReaderUtils {

	/**
	 * The text at the 0-based column index of the current row, or defaultValue for SQL NULL.
	 */
	public static String readText(OSResultSet resultSet, int index, String fieldName, String defaultValue) {
		try {
			String value = resultSet.getResultSet().getString(index + 1);
			return value == null ? defaultValue : value;
		} catch (SQLException e) {
			return (String) WrappedException.wrapExceptionIfNeeded(e);
		}
	}
}
