package ixtazo.nosardojson.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ixtazo.nosardojson.recordlists.RLJSONAttributeRecordList;
import ixtazo.nosardojson.structures.STJSONAttributeStructure;

class ActJSON2RecordListTest {

	@Test
	void readsJSONAttributeListAndWritesItBack() throws Exception {
		RLJSONAttributeRecordList list = new RLJSONAttributeRecordList();
		ActJSON2RecordList.mosJSON2RecordList("[{\"Name\":\"a\",\"Value\":\"1\"},{Name:'b',Value:'2'}]", list);

		assertEquals(2, list.getLength());
		list.startIteration();
		STJSONAttributeStructure first = list.getCurrent().toStructure();
		list.advance();
		STJSONAttributeStructure second = list.getCurrent().toStructure();
		list.endIteration();
		assertEquals("a", first.ssName);
		assertEquals("1", first.ssValue);
		assertEquals("b", second.ssName);
		assertEquals("2", second.ssValue);

		assertEquals("[{\"Name\":\"a\",\"Value\":\"1\"},{\"Name\":\"b\",\"Value\":\"2\"}]",
				ActIxtaZo2JSON.mosIxtaZo2JSON(list, 0).outParamJSON);
	}
}
