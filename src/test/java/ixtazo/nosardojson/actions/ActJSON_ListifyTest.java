/*
 * Checks ActJSON_Listify.mosJSON_Listify, which replaces the object found at a path with an array
 * of "key"/"value" pairs, applying the path to each element of an array it meets. An empty path
 * means the root. A missing path or a value that is not an object leaves the data as it was, and
 * main prints five examples.
 */
package ixtazo.nosardojson.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ActJSON_ListifyTest {

	private static String listify(String json, String path) throws Exception {
		return ActJSON_Listify.mosJSON_Listify(json, path).outParamJSONOut;
	}

	@Test
	void listifiesObjectAtPathThroughArrays() throws Exception {
		assertEquals("[{\"inner\":[{\"key\":\"one\",\"value\":1}]},{\"inner\":2}]",
				listify("[{inner:{one:1}},{inner:2}]", "inner"));
		assertEquals("[{\"key\":\"a\",\"value\":{\"b\":1}}]", listify("{a:{b:1}}", ""));
	}

	@Test
	void missingPathOrNonObjectLeavesJSONAsItWas() throws Exception {
		assertEquals("{\"a\":{\"b\":1}}", listify("{a:{b:1}}", "x"));
		// At "a.b" the value is 1, not an object, so only the key quoting differs from the input.
		assertEquals("{\"a\":{\"b\":1}}", listify("{a:{b:1}}", "a.b"));
	}

	@Test
	void mainPrintsItsFiveExamples() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ActJSON_Listify.main(new String[0]);
		} finally {
			// Restored in finally so that a failing main still leaves later tests printing to the
			// real output.
			System.setOut(out);
		}
		String[] lines = printed.toString("UTF-8").split("\\R");
		assertEquals(5, lines.length);
		assertEquals("{\"inner\":[{\"stuff\":[{\"key\":\"one\",\"value\":1},{\"key\":\"two\",\"value\":2}]}]}", lines[3]);
	}
}
