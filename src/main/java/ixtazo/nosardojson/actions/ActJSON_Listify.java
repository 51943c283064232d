/*
 * Rewrites JSON objects at a dotted path into arrays of {"key","value"} pairs and returns the
 * resulting JSON text. Each pair holds one field, in the object's field order. InnerListify walks
 * the parsed tree in place, consuming one path segment per object level.
 */
package ixtazo.nosardojson.actions;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

public class ActJSON_Listify {

	public String outParamJSONOut;

	
	public static ActJSON_Listify mosJSON_Listify(String inParamJSONIn, String inParamPath)
			throws Exception {
		ActJSON_Listify result = new ActJSON_Listify();

		result.outParamJSONOut = "";
		
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
		mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

        
		result.outParamJSONOut = InnerListify(
				mapper.readTree(inParamJSONIn), inParamPath.split("\\."), 0).toString();
		
		
		return result;
	}
	
	/**
	 * Arrays do not consume a segment: every element is processed at the same index, so
	 * "inner.stuff" reaches stuff inside each element of inner. Empty segments are skipped, which
	 * is why the empty path, split into one empty segment, listifies the root. A missing key or a
	 * non-object leaves the node unchanged.
	 */
	private static JsonNode InnerListify(JsonNode root, String[] path, int index) {
		if (root.isArray()) {			
			ArrayNode arr = (ArrayNode) root;
			for (int i = 0; i < arr.size(); i++) {
				arr.set(i, InnerListify(arr.get(i), path, index));
			}
			return arr;
		} else if (path.length == index) {
			if (!root.isObject()) return root;
			
			JsonNodeFactory factory = new JsonNodeFactory(false);
			
			ObjectNode obj = (ObjectNode) root;
			ArrayNode res = factory.arrayNode();
			
			for (Iterator<String> names = obj.fieldNames(); names.hasNext(); ) {
				String name = names.next();
				ObjectNode tmp = factory.objectNode();
				tmp.put("key", name);
				tmp.put("value", obj.get(name));
				res.add(tmp);
			}
			return res;
		} else if (path[index].equals("")) {
			return InnerListify(root, path, index + 1);
		} else if (root.isObject()){
			ObjectNode obj = (ObjectNode) root;
			String val = path[index];
			
			if (!obj.has(val)) {
				return root;
			}
			
			obj.put(val, InnerListify(obj.get(val), path, index + 1));
			
			return obj;
		} else {
			return root;
		}		
	}
	
	/**
	 * Prints sample conversions; the first turns { one: 1, two: 2 } into
	 * [{"key":"one","value":1},{"key":"two","value":2}].
	 */
	public static void main(String[] args) throws Exception {
		System.out.println(mosJSON_Listify("{ one: 1, two: 2 }", "").outParamJSONOut);
		System.out.println(mosJSON_Listify("{ inner: { one: 1, two: 2 } }", "inner").outParamJSONOut);
		System.out.println(mosJSON_Listify("{ inner: { one: 1, two: 2 }, something_else: 1 }", "inner").outParamJSONOut);
		System.out.println(mosJSON_Listify("{ inner: [{ stuff: {one: 1, two: 2 }}] }", "inner.stuff").outParamJSONOut);
		System.out.println(mosJSON_Listify("{ inner: [{one: 1, two: 2 }, {one: 1, two: 2 }] }", "inner").outParamJSONOut);
	}

}
