/*
 * Checks how ActJSON2RecordList.mosJSON2RecordList fills a record list from JSON text that may use
 * unquoted keys and single-quoted strings. An object gives one record, an array gives one per
 * element, a bare value gives one record and null gives none, each appended to the list given.
 * Keys are matched loosely to fields, nested objects and arrays fill nested records and lists, and
 * DateTime values are read from several text forms and from numbers.
 */
package ixtazo.nosardojson.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.DateTime;
import ixtazo.nosardojson.actions.AppRecords.Person;
import ixtazo.nosardojson.actions.AppRecords.PersonList;
import ixtazo.nosardojson.recordlists.RLJSONAttributeRecordList;
import ixtazo.nosardojson.structures.STJSONAttributeStructure;

class ActJSON2RecordListTest {

	@Test
	void readsJSONAttributeListAndWritesItBack() throws Exception {
		RLJSONAttributeRecordList list = new RLJSONAttributeRecordList();
		ActJSON2RecordList.mosJSON2RecordList("[{\"Name\":\"a\",\"Value\":\"1\"},{Name:'b',Value:'2'}]", list);

		assertEquals(2, list.getLength());
		// Walks the list to reach the second record, since getCurrent alone stays on the first.
		// endIteration puts back the earlier position.
		list.startIteration();
		STJSONAttributeStructure first = list.getCurrent().toStructure();
		list.advance();
		STJSONAttributeStructure second = list.getCurrent().toStructure();
		list.endIteration();
		assertEquals("a", first.ssName);
		assertEquals("1", first.ssValue);
		assertEquals("b", second.ssName);
		assertEquals("2", second.ssValue);

		// The writer puts every key and string in double quotes, whatever quotes the input used.
		assertEquals("[{\"Name\":\"a\",\"Value\":\"1\"},{\"Name\":\"b\",\"Value\":\"2\"}]",
				ActIxtaZo2JSON.mosIxtaZo2JSON(list, 0).outParamJSON);
	}

	@Test
	void objectArrayScalarAndNullAppendOneManyOneAndNoRecords() throws Exception {
		RLJSONAttributeRecordList list = new RLJSONAttributeRecordList();
		ActJSON2RecordList.mosJSON2RecordList("{Name:'a'}", list);
		ActJSON2RecordList.mosJSON2RecordList("['b','c']", list);
		ActJSON2RecordList.mosJSON2RecordList("'d'", list);
		ActJSON2RecordList.mosJSON2RecordList("null", list);

		// A missing member keeps its default "", and a bare value lands in Value with Name left
		// empty.
		assertEquals("[{\"Name\":\"a\",\"Value\":\"\"},{\"Name\":\"\",\"Value\":\"b\"},"
				+ "{\"Name\":\"\",\"Value\":\"c\"},{\"Name\":\"\",\"Value\":\"d\"}]",
				ActIxtaZo2JSON.mosIxtaZo2JSON(list, 0).outParamJSON);
	}

	@Test
	void fillsCleanedKeysNestedRecordsAndListsOfEveryBasicType() throws Exception {
		PersonList list = new PersonList();
		// 'First-Name' reaches ssFirst_Name and lower-case keys reach capitalised fields. '2nd'
		// matches no field and is passed over without an error.
		ActJSON2RecordList.mosJSON2RecordList("{'First-Name':'Ann', '2nd':1, age:3, active:true, score:1.5,"
				+ " attribute:{Name:'n',Value:'v'}, attributes:[{Name:'x'},{Name:'y'}], numbers:[1,2],"
				+ " flags:[true], words:['w'], amounts:[2.5], dates:['2020-01-02']}", list);

		Person person = list.getCurrent().toStructure();
		assertEquals("Ann", person.ssFirst_Name);
		assertEquals(3, person.ssAge);
		assertEquals(true, person.ssActive);
		assertEquals(new BigDecimal("1.5"), person.ssScore);
		assertEquals("v", person.ssAttribute.toStructure().ssValue);
		assertEquals(2, person.ssAttributes.getLength());
		// getCurrent gives each list's first element here, because nothing has walked it.
		assertEquals("x", person.ssAttributes.getCurrent().toStructure().ssName);
		assertEquals(2, person.ssNumbers.getLength());
		assertEquals(Integer.valueOf(1), person.ssNumbers.getCurrent());
		assertEquals(Boolean.TRUE, person.ssFlags.getCurrent());
		assertEquals("w", person.ssWords.getCurrent());
		assertEquals(new BigDecimal("2.5"), person.ssAmounts.getCurrent());
		assertEquals(2020, person.ssDates.getCurrent().getYear());
	}

	@Test
	void readsEveryDateTimeFormAndRejectsOthers() throws Exception {
		PersonList list = new PersonList();
		ActJSON2RecordList.mosJSON2RecordList("{dates:['/Date(1500)/', '2020-01-02T03:04:05Z', '2020-01-02T03:04:05',"
				+ " '2020-01-02', '10:11:12', 86400000]}", list);

		// '/Date(1500)/' is 1500 ms, and at 10000 ticks per ms that is 15000000 ticks. A bare time
		// takes the date 1900-01-01, a trailing Z reads as the same instant, and the number
		// 86400000 counts ms, one day past 1970-01-01.
		DateTime[] expected = { DateTime.createFromTicks(15000000L), new DateTime(2020, 1, 2, 3, 4, 5),
				new DateTime(2020, 1, 2, 3, 4, 5), new DateTime(2020, 1, 2), new DateTime(1900, 1, 1, 10, 11, 12),
				new DateTime(1970, 1, 2) };
		Person person = list.getCurrent().toStructure();
		person.ssDates.startIteration();
		for (DateTime dt : expected) {
			assertEquals(dt.getTicks(), person.ssDates.getCurrent().getTicks());
			person.ssDates.advance();
		}
		person.ssDates.endIteration();

		Exception e = assertThrows(Exception.class,
				() -> ActJSON2RecordList.mosJSON2RecordList("{born:'2020-01-02 03:04'}", new PersonList()));
		// A space in place of T, with no seconds, matches none of the accepted forms.
		assertEquals("Could not parse '2020-01-02 03:04' into a DateTime", e.getMessage());
	}
}
