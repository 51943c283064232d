/*
 * Checks the exact JSON text that ActIxtaZo2JSON.mosIxtaZo2JSON writes for records, structures,
 * lists, boxed scalars and DateTime values, so member order, spacing and number forms all matter.
 * The last case writes, reads back with ActJSON2RecordList and writes again, which binds the
 * reader and the writer together under date format 3.
 */
package ixtazo.nosardojson.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.runtimeplatform.db.BasicTypeList;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.nosardojson.actions.AppRecords.PersonList;
import ixtazo.nosardojson.actions.AppRecords.PersonRecord;
import ixtazo.nosardojson.actions.AppRecords.TagList;

class ActIxtaZo2JSONTest {

	private static String write(Object value, int dateFormat) throws Exception {
		return ActIxtaZo2JSON.mosIxtaZo2JSON(value, dateFormat).outParamJSON;
	}

	@Test
	void writesRecordThroughItsStructureWithNestedRecordsAndLists() throws Exception {
		// The expected object holds Person's members directly, under names without the "ss"
		// prefix, and not inside a "Person" key.
		PersonRecord record = new PersonRecord();
		record.ssPerson.ssFirst_Name = "Ann";
		record.ssPerson.ssAge = 3;
		record.ssPerson.ssScore = new BigDecimal("1.5");
		record.ssPerson.ssAttribute.ssSTJSONAttribute.ssName = "n";
		record.ssPerson.ssAttributes.append(record.ssPerson.ssAttribute);
		record.ssPerson.ssNumbers.append(1);
		record.ssPerson.ssFlags.append(true);

		assertEquals("{\"First_Name\":\"Ann\",\"Age\":3,\"Active\":false,\"Score\":1.5,\"Born\":\"1900-01-01T00:00:00\","
				+ "\"Attribute\":{\"Name\":\"n\",\"Value\":\"\"},\"Attributes\":[{\"Name\":\"n\",\"Value\":\"\"}],"
				+ "\"Numbers\":[1],\"Flags\":[true],\"Words\":[],\"Amounts\":[],\"Dates\":[]}", write(record, 1));
	}

	@Test
	void writesBoxedIntegersAndBooleansAsJSONValues() throws Exception {
		BasicTypeList<Integer> numbers = new BasicTypeList<Integer>(TypeInformation.get(int.class));
		numbers.append(1);
		numbers.append(2);
		assertEquals("[1,2]", write(numbers, 0));
		assertEquals("5", write(5, 0));
		assertEquals("true", write(true, 0));
	}

	@Test
	void writesSingleMemberRecordsAsBareValuesAndStructureWithTenantFirst() throws Exception {
		TagList tags = new TagList();
		ActJSON2RecordList.mosJSON2RecordList("[5, 6]", tags);
		// In a list, a record with a single member writes as its bare value.
		assertEquals("[5,6]", write(tags, 0));
		// getCurrent gives the first record, Label 5, because no walk has moved the list. Written
		// alone, the structure becomes an object with Tenant_Id first.
		assertEquals("{\"Tenant_Id\":7,\"Label\":5}", write(tags.getCurrent().toStructure(), 0));
	}

	@Test
	void writesDateTimesByDateFormat() throws Exception {
		BasicTypeList<DateTime> dates = new BasicTypeList<DateTime>(TypeInformation.get(DateTime.class));
		dates.append(new DateTime(1900, 1, 1, 10, 11, 12));
		dates.append(new DateTime(1970, 1, 2));
		dates.append(new DateTime(1970, 1, 2, 3, 4, 5));

		// Format 0 writes milliseconds since 1970-01-01 UTC. 1900-01-01 is 2208988800 s earlier
		// and 10:11:12 adds 36672 s, giving -2208952128000. 03:04:05 on 1970-01-02 is 86400 +
		// 11045 = 97445 s.
		assertEquals("[-2208952128000,86400000,97445000]", write(dates, 0));
		assertEquals("[\"1900-01-01T10:11:12\",\"1970-01-02T00:00:00\",\"1970-01-02T03:04:05\"]", write(dates, 1));
		assertEquals("[\"/Date(-2208952128000)/\",\"/Date(86400000)/\",\"/Date(97445000)/\"]", write(dates, 2));
		// Format 3 drops a 1900-01-01 date and a midnight time, and writes the full form
		// otherwise.
		assertEquals("[\"10:11:12\",\"1970-01-02\",\"1970-01-02T03:04:05\"]", write(dates, 3));
	}

	@Test
	void writtenRecordsReadBackEqual() throws Exception {
		PersonList list = new PersonList();
		// Keys, their order and the value forms match what format 3 writes, so the written text
		// can equal this input.
		String json = "[{\"First_Name\":\"Ann\",\"Age\":3,\"Active\":true,\"Score\":1.5,\"Born\":\"10:11:12\","
				+ "\"Attribute\":{\"Name\":\"n\",\"Value\":\"v\"},\"Attributes\":[{\"Name\":\"x\",\"Value\":\"y\"}],"
				+ "\"Numbers\":[1,2],\"Flags\":[false],\"Words\":[\"w\"],\"Amounts\":[2.5],\"Dates\":[\"2020-01-02\"]}]";
		ActJSON2RecordList.mosJSON2RecordList(json, list);
		String written = write(list, 3);
		assertEquals(json, written);

		PersonList readBack = new PersonList();
		ActJSON2RecordList.mosJSON2RecordList(written, readBack);
		assertEquals(readBack.getCurrent().ssPerson.ssAttribute, list.getCurrent().ssPerson.ssAttribute);
		assertEquals(written, write(readBack, 3));
	}
}
