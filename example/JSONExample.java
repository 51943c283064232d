import ixtazo.nosardojson.actions.ActIxtaZo2JSON;
import ixtazo.nosardojson.actions.ActJSON2RecordList;
import ixtazo.nosardojson.actions.ActJSONSelect;
import ixtazo.nosardojson.actions.ActJSON_Listify;
import ixtazo.nosardojson.recordlists.RLJSONAttributeRecordList;

/**
 * Does the platform runtime's part: reads JSON from standard input and calls one action on it.
 * Usage: records | select PATH | listify PATH, where a missing PATH is "", the root.
 */
public class JSONExample {

	public static void main(String[] args) throws Exception {
		String json = new String(System.in.readAllBytes(), "UTF-8");
		String path = args.length > 1 ? args[1] : "";
		switch (args[0]) {
		case "records":
			RLJSONAttributeRecordList list = new RLJSONAttributeRecordList();
			ActJSON2RecordList.mosJSON2RecordList(json, list);
			System.out.println(ActIxtaZo2JSON.mosIxtaZo2JSON(list, 1).outParamJSON);
			break;
		case "select":
			System.out.println(ActJSONSelect.mosJSONSelect(json, path).outParamJSONOut);
			break;
		case "listify":
			System.out.println(ActJSON_Listify.mosJSON_Listify(json, path).outParamJSONOut);
			break;
		default:
			throw new IllegalArgumentException("Usage: records | select PATH | listify PATH");
		}
	}
}
