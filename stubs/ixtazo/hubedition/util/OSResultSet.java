// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.util;

import java.sql.ResultSet;

/**
 * A JDBC result set positioned on the row being read.
 */
public class OSResultSet {
	private final ResultSet resultSet;

	public OSResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}
}
