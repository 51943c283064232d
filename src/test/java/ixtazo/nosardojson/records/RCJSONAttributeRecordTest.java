/*
 * Checks RCJSONAttributeRecord, which holds one STJSONAttribute structure of Name and Value. It
 * covers copies, equality and hashing, filling from another record, reading a database row, the
 * debugger's XML view and path evaluation. The database cases run on an in-memory H2 database, and
 * the XML cases run on a bare DOM document.
 */
package ixtazo.nosardojson.records;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ixtazo.hubedition.runtimeplatform.VarValue;
import ixtazo.hubedition.util.OSResultSet;
import ixtazo.objectkeys.GlobalObjectKey;

class RCJSONAttributeRecordTest {

	private static RCJSONAttributeRecord record(String name, String value) {
		RCJSONAttributeRecord rec = new RCJSONAttributeRecord();
		rec.ssSTJSONAttribute.ssName = name;
		rec.ssSTJSONAttribute.ssValue = value;
		return rec;
	}

	@Test
	void copiesAreEqualAndIndependent() throws Exception {
		RCJSONAttributeRecord original = record("n", "v");
		RCJSONAttributeRecord read = new RCJSONAttributeRecord();
		read.readIM(original);
		for (RCJSONAttributeRecord copy : new RCJSONAttributeRecord[] { original.duplicate(),
				(RCJSONAttributeRecord) original.clone(), read }) {
			assertEquals(original, copy);
			copy.ssSTJSONAttribute.ssValue = "changed";
			assertNotEquals(original, copy);
			assertEquals("v", original.ssSTJSONAttribute.ssValue);
		}
		// Names compare case-sensitively.
		assertNotEquals(record("n", "v"), record("N", "v"));
	}

	@Test
	void equalRecordsAndStructuresAreOneKeyInAHashSet() {
		assertEquals(1, new HashSet<>(List.of(record("n", "v"), record("n", "v"))).size());
		assertEquals(1, new HashSet<>(List.of(record("n", "v").ssSTJSONAttribute,
				record("n", "v").ssSTJSONAttribute)).size());
	}

	@Test
	void fillsFromOtherThroughItsKeysOnly() throws Exception {
		RCJSONAttributeRecord rec = record("a", "b");
		// A null source leaves the record as it was.
		rec.fillFromOther(null);
		assertEquals(record("a", "b"), rec);
		rec.fillFromOther(record("n", "v"));
		assertEquals(record("n", "v"), rec);

		Exception e = assertThrows(Exception.class, () -> rec.attributeGet(GlobalObjectKey.parse("owner*local")));
		assertEquals("Invalid key", e.getMessage());
	}

	@Test
	void readsNameAndValueFromConsecutiveColumns() throws Exception {
		// An unnamed in-memory database lives only as long as this connection.
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:")) {
			db.createStatement().execute("CREATE TABLE ATTRIBUTE (ID INT, NAME VARCHAR(50), VAL VARCHAR(50))");
			PreparedStatement insert = db.prepareStatement("INSERT INTO ATTRIBUTE VALUES (?, ?, ?)");
			Object[][] rows = { { 1, "n", "v" }, { 2, "m", null } };
			for (Object[] row : rows) {
				for (int i = 0; i < row.length; i++)
					insert.setObject(i + 1, row[i]);
				insert.executeUpdate();
			}
			ResultSet rs = db.createStatement().executeQuery("SELECT NAME, VAL, ID FROM ATTRIBUTE ORDER BY ID");
			rs.next();
			RCJSONAttributeRecord first = new RCJSONAttributeRecord();
			// readDB takes Name from the first column and Value from the second, so ID in third
			// place is not read.
			first.readDB(new OSResultSet(rs));
			assertEquals(record("n", "v"), first);

			rs = db.createStatement().executeQuery("SELECT ID, NAME, VAL FROM ATTRIBUTE ORDER BY ID DESC");
			rs.next();
			RCJSONAttributeRecord second = new RCJSONAttributeRecord();
			// With the columns ID, NAME, VAL, reading from 0-based index 1 takes NAME and VAL and
			// returns 3, the next unread index. DESC puts row 2 first, and its SQL NULL Value
			// becomes "".
			assertEquals(3, second.read(new OSResultSet(rs), 1));
			assertEquals(record("m", ""), second);
		}
	}

	@Test
	void debuggerViewShowsFieldsToItsDepth() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("Root");
		// Depth 2 expands the record into its structure. Depth 0 with no field name gives only a
		// deferred element.
		record("n", "v").toXml(null, root, "attr", 2);
		record("n", "v").toXml(null, root, null, 0);

		// The field name shows as the debug.field attribute, and the structure beneath it carries
		// each member as an XML attribute.
		Element shown = (Element) root.getFirstChild();
		assertEquals("attr", shown.getAttribute("debug.field"));
		Element structure = (Element) shown.getFirstChild();
		assertEquals("Structure", structure.getTagName());
		assertEquals("JSONAttribute", structure.getAttribute("debug.field"));
		assertEquals("n", structure.getAttribute("Name"));
		assertEquals("v", structure.getAttribute("Value"));

		Element deferred = (Element) root.getLastChild();
		assertEquals("Record", deferred.getTagName());
		assertFalse(deferred.hasAttributes());
		assertEquals("DeferredEvaluation", deferred.getFirstChild().getNodeName());
		assertEquals(1, deferred.getChildNodes().getLength());
	}

	@Test
	void evaluatesFieldsAlongThePath() throws Exception {
		RCJSONAttributeRecord rec = record("n", "v");
		VarValue target = new VarValue();
		// The lower-case path still reaches the structure and its members. The same target is
		// reused, and an unknown member clears its found flag.
		rec.evaluateFields(target, null, "attr", "jsonattribute.name");
		assertEquals("n", target.getValue());
		rec.evaluateFields(target, null, "attr", "jsonattribute.value");
		assertEquals("v", target.getValue());
		rec.evaluateFields(target, null, "attr", "jsonattribute.other");
		assertFalse(target.isFound());
	}
}
