/*
 * Checks RLJSONAttributeRecordList's conversion to and from arrays and its round trip through an
 * object stream. Arrays map to records one to one and in order, through a converter given in each
 * call.
 */
package ixtazo.nosardojson.recordlists;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.nosardojson.structures.STJSONAttributeStructure;

class RLJSONAttributeRecordListTest {

	private static final TypeInformation<String> TEXT = TypeInformation.get(String.class);

	private static RLJSONAttributeRecordList list(String... names) {
		// Builds each record by filling a fresh structure's Name and converting it with toRecord.
		return RLJSONAttributeRecordList.toList(TEXT, names, name -> {
			STJSONAttributeStructure st = new STJSONAttributeStructure();
			st.ssName = name;
			return st.toRecord();
		});
	}

	@Test
	void convertsToAndFromArraysInOrder() {
		RLJSONAttributeRecordList list = list("a", "b");
		assertArrayEquals(new String[] { "a", "b" }, list.toArray(TEXT, rec -> rec.ssSTJSONAttribute.ssName));
		// A null array gives an empty list rather than an error.
		assertEquals(0, list((String[]) null).getLength());
		// A checked exception thrown by the converter comes out wrapped in WrappedException, with
		// the original as its cause.
		WrappedException e = assertThrows(WrappedException.class, () -> list.toArray(TEXT, rec -> {
			throw new Exception("bad");
		}));
		assertEquals("bad", e.getCause().getMessage());
	}

	@Test
	void comesBackFromAnObjectStream() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream in try-with-resources flushes it before its bytes are read back.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			list("a", "b").writeExternal(out);
		}
		RLJSONAttributeRecordList read = new RLJSONAttributeRecordList();
		read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertArrayEquals(new String[] { "a", "b" }, read.toArray(TEXT, rec -> rec.ssSTJSONAttribute.ssName));
	}
}
