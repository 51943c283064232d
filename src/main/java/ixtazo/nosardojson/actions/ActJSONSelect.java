/*
 * Extracts one node from JSON text by a path such as items[2].name and returns it as a string. The
 * result is "" when the path leads nowhere or to null.
 */
package ixtazo.nosardojson.actions;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActJSONSelect {

	private static Pattern arraySelect = Pattern.compile("\\[(\\d+)\\](.*)");
	private static Pattern fieldSelect = Pattern.compile("\\.?([^\\.\\[]+)(.*)");
	
	public String outParamJSONOut;

	public static ActJSONSelect mosJSONSelect(String inParamJSONIn, String inParamPath)
			throws Exception {
		ActJSONSelect result = new ActJSONSelect();

		result.outParamJSONOut = "";
		
		
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
		mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

        
		JsonNode rootNode = mapper.readTree(inParamJSONIn);
		
		// Each pass consumes one step: "items[2].name" yields field "items", then index 2, then
		// field "name" after its optional dot. An index step is tried first. A path that neither
		// pattern accepts throws, and a missing node ends the walk with "".
		while (!inParamPath.equals("")) {
			Matcher m = arraySelect.matcher(inParamPath);
			if (m.matches()) {
				rootNode = rootNode.get(Integer.parseInt(m.group(1)));
				if (rootNode == null) return result;
				inParamPath = m.group(2);
			} else if ((m = fieldSelect.matcher(inParamPath)).matches()) {
				rootNode = rootNode.get(m.group(1));
				if (rootNode == null) return result;
				inParamPath = m.group(2);
			} else {
				throw new Exception("BAD PATH");
			}
		}
		
		if (rootNode.isNull()) {
			return result;
		} else if (rootNode.isTextual()) {
			result.outParamJSONOut = rootNode.asText();
		} else {
			result.outParamJSONOut = rootNode.toString();
		}
			
		
		
		
		
		return result;
	}

}
