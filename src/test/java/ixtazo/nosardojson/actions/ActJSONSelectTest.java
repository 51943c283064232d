/*
 * Checks ActJSONSelect.mosJSONSelect on one fixed document. A path of member names and [n]
 * indexes, with an optional leading dot, gives text values unquoted and other values as JSON. A
 * missing member, an index past the end and a null all give "", and an index that is not a number
 * fails.
 */
package ixtazo.nosardojson.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ActJSONSelectTest {

	private static final String JSON = "{items:[{name:'x'},{name:'y',tags:[1,2],note:null}], a:{b:'t'}}";

	private static String select(String path) throws Exception {
		return ActJSONSelect.mosJSONSelect(JSON, path).outParamJSONOut;
	}

	@Test
	void selectsTextUnquotedAndOtherValuesAsJSON() throws Exception {
		assertEquals("y", select("items[1].name"));
		assertEquals("t", select(".a.b"));
		assertEquals("[1,2]", select("items[1].tags"));
	}

	@Test
	void missingMemberIndexOrNullGiveEmptyAndBadPathFails() throws Exception {
		assertEquals("", select("items[1].missing"));
		assertEquals("", select("items[5]"));
		assertEquals("", select("items[1].note"));
		Exception e = assertThrows(Exception.class, () -> select("[x]"));
		assertEquals("BAD PATH", e.getMessage());
	}
}
