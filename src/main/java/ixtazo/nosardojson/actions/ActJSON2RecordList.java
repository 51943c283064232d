/*
 * Fills a platform record list from JSON text, the reverse of ActIxtaZo2JSON. mosJSON2RecordList
 * parses leniently and dispatches on the root node. readSimpleValue converts one node to a value
 * of a requested Java type and builds lists. readRecord matches JSON keys to a record's members
 * through FieldHolder.getFields and calls readSimpleValue for each match. Lists of records whose
 * JSON elements are scalars are read in a flattened mode that sets one chosen member per record.
 * JSON nulls never overwrite a member, because both FieldHolder setters skip null.
 */
package ixtazo.nosardojson.actions;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ixtazo.hubedition.runtimeplatform.ISimpleRecord;
import ixtazo.hubedition.runtimeplatform.db.BasicTypeList;
import ixtazo.hubedition.runtimeplatform.db.IOSList;
import ixtazo.hubedition.runtimeplatform.db.IRecord;
import ixtazo.hubedition.runtimeplatform.db.OSList;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.TypeInformation;

public class ActJSON2RecordList {

	private static Pattern JSDate = Pattern.compile("/Date\\((-?\\d+)\\)/");
	private static Pattern ISO8601 = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})Z?");
	private static Pattern ISO8601_Date = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
	private static Pattern ISO8601_Time = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
	
	/**
	 * Tries the patterns in order and throws if none matches. "/Date(1500)/" becomes 15,000,000
	 * ticks, and "08:15:00" becomes 08:15:00 on 1900-01-01, matching how ActIxtaZo2JSON writes
	 * time-only values. A trailing Z in the full form is accepted, but no zone shift is applied.
	 */
	private static DateTime parseDateTime(String s) throws Exception {
		Matcher m = JSDate.matcher(s);
		if (m.matches()) {
			return DateTime.createFromTicks(Long.parseLong(m.group(1)) * 10000L);
		}
		
		m = ISO8601.matcher(s);
		if (m.matches()) {
			return new DateTime(
					Integer.parseInt(m.group(1)), 
					Integer.parseInt(m.group(2)), 
					Integer.parseInt(m.group(3)), 
					Integer.parseInt(m.group(4)), 
					Integer.parseInt(m.group(5)), 
					Integer.parseInt(m.group(6)));
		}

		
		m = ISO8601_Date.matcher(s);
		if (m.matches()) {
			return new DateTime(
					Integer.parseInt(m.group(1)), 
					Integer.parseInt(m.group(2)), 
					Integer.parseInt(m.group(3)));
		}

		m = ISO8601_Time.matcher(s);
		if (m.matches()) {
			return new DateTime(
					1900, 1, 1,
					Integer.parseInt(m.group(1)), 
					Integer.parseInt(m.group(2)), 
					Integer.parseInt(m.group(3)));
		}

		
		throw new Exception("Could not parse '" + s + "' into a DateTime");
	}
	
	/**
	 * destinationObject is the member's current value; it is only consulted to recover the element
	 * type of a BasicTypeList.
	 */
	public static Object readSimpleValue(
			JsonNode root, 
			Class<?> fieldType,
			Object destinationObject) throws Exception {
		if (root.isNull()) {
			return null;
		} else if (fieldType == String.class) {
			return root.asText();
		} else if (fieldType == Boolean.TYPE) {
			return root.asBoolean();
		} else if (fieldType == Integer.TYPE) {
			return root.asInt();
		} else if (fieldType == BigDecimal.class) {
			// Goes through double, so digits beyond double precision are lost; valueOf uses the
			// double's shortest string form, so 0.1 stays 0.1.
			return BigDecimal.valueOf(root.asDouble());
		} else if (fieldType == DateTime.class) {
			if (root.isTextual()) {
				return parseDateTime(root.asText());
			} else {
				// Numeric dates are multiplied by 10000, the inverse of date format 0 in the
				// writer.
				return DateTime.createFromTicks(root.asLong() * 10000L);
			}
		} else if (OSList.class.isAssignableFrom(fieldType)) {
			@SuppressWarnings("unchecked")
			boolean isBasicTypeList;
			
			OSList l;
			Constructor<?> recConstructor = null;
			Class<?> recClass = null;
			boolean check = true;
			boolean flat = false;
			Method recFlatten = null;
			FieldHolder f = null;
			Class<?> f_type = null;
			
			// For a BasicTypeList, the element class comes from the destination's first type
			// argument, and each JSON element is read as a simple value. Otherwise a fresh list of
			// fieldType is built, and its current element's class supplies the record constructor.
			if (destinationObject instanceof ixtazo.hubedition.runtimeplatform.db.BasicTypeList) {
				isBasicTypeList = true;
				BasicTypeList<?> btl = (BasicTypeList<?>) destinationObject;
				TypeInformation<?> tInfo = btl.getTypeInformation().getTypeArguments().get(0);
				l = new BasicTypeList(tInfo);
				recClass = tInfo.getTypeClass();
			} else {
				isBasicTypeList = false;
				// FIXME: NOT SURE if getConstructor().newInstance() won't bug out someday!
				l = (OSList<?>) fieldType.getConstructor().newInstance();
				recClass = l.getCurrent().getClass();
				recConstructor = recClass.getConstructor();
			}
				
			Method append = l.getClass().getMethod("append", Object.class);

			for (JsonNode v : root) {
				Object curr = null;
				if (!isBasicTypeList) {
					curr = (IRecord) recConstructor.newInstance();
					// The layout is decided once, on the first non-null element, and check=false
					// makes every later element reuse it.
					if (check && !v.isNull()) {
						boolean isSimpleRecord = ISimpleRecord.class.isAssignableFrom(recClass);
						
						// have to check if it's flat inside...
						if (isSimpleRecord) {
							// we are NOT checking for that stupid "ssvalue" simplerecord;
							// if it's a simple record, it's a-ok to pass an object, since
							// that will be passed down again for the values
						} else {
							recFlatten = recClass.getMethod("toStructure");
							// recClass is switched to the structure class here, but records are
							// still created with recConstructor from the original class.
							Class<?> standardRecClass = recFlatten.invoke(curr).getClass();
							recClass = recFlatten.invoke(curr).getClass();
							
	
							// A scalar where a record is expected means the list was written
							// flattened. The target member is the only "ss" member, or the one
							// named ssvalue when there are several.
							if (!v.isObject()) {
								flat = true;
								
								// the value is flattened!
								List<FieldHolder> fields = new LinkedList<FieldHolder>();
								for (Field field : standardRecClass.getFields()) {
									if (field.getName().startsWith("ss")) {
										fields.add(new FieldField(field));
									}
								}
								
								if (fields.size() == 0) {
									// no public fields, fall back to setter/getter pairs
									for (Method m2 : standardRecClass.getMethods()) {
										if (m2.getName().startsWith("setSs")) {
											// The getter is found by swapping "set" for "get", so
											// setSsValue pairs with getSsValue; getMethod throws
											// if that getter is absent.
											fields.add(new MethodField(m2, standardRecClass.getMethod("get" + m2.getName().substring(3))));
		
										}
									}
									
									if (fields.size() == 0) {
										throw new Exception("empty record... does not compute");
									}
								}
								
								if (fields.size() == 1) {
									f = fields.get(0);
								} else {
									for (FieldHolder field : fields) {
										// Both FieldHolder kinds lowercase the name with its "ss"
										// prefix kept, so a field ssValue and a setter setSsValue
										// both compare as "ssvalue".
										if (field.name().equals("ssvalue")) {
											f = field;
											break;
										}
									}
									if (f == null) {
										throw new Exception("no ssvalue field... does not compute");
									}
								}
								f_type = f.type();
							}
						}
						check = false;
					}
				}
				if (isBasicTypeList) {
					curr = readSimpleValue(v, recClass, null);
				} else {
					if (flat) {
						f.set(recFlatten.invoke(curr), readSimpleValue(v, f_type, null));
					} else {
						// A null element in non-flat mode appends a record left at its constructor
						// defaults.
						if (!v.isNull()) {
							readRecord(v, curr);
						}
					}
				}
				
				// append is looked up reflectively because the list's element type is only known
				// at run time.
				append.invoke(l, curr);
			}
			return l;
		} else if (IRecord.class.isAssignableFrom(fieldType) || ISimpleRecord.class.isAssignableFrom(fieldType)) {
			Object subRec = fieldType.getConstructor().newInstance();
			readRecord(root, subRec);
			return subRec;
		} else {
			return null;
		}
	}

	/**
	 * readRecord turns each JSON key into a member key: it lowercases the key, turns every
	 * non-alphanumeric into "_", then strips leading digits and underscores. So "2nd-Name" becomes
	 * "nd_name", and "First Name" matches ssFirst_Name.
	 */
	private static Pattern invalidChars = Pattern.compile("[^a-zA-Z0-9]");
	private static Pattern cleanStart = Pattern.compile("^[0-9_]+");
	
	/**
	 * Keys with no matching member are ignored. The member's current value is passed down so
	 * nested BasicTypeLists keep their element type.
	 */
	public static void readRecord(JsonNode root, Object rec) throws Exception {
		Class<?> leClass = rec.getClass();
		if (IRecord.class.isAssignableFrom(leClass) && !ISimpleRecord.class.isAssignableFrom(leClass)) {
			rec = leClass.getMethod("toStructure").invoke(rec);
			leClass = rec.getClass();
		}
		
		Map<String, FieldHolder> fields = FieldHolder.getFields(leClass);
				
		for (Iterator<String> itFields = root.fieldNames(); itFields.hasNext(); ) {
			String field = itFields.next();
			
			String attrName = cleanStart.matcher(invalidChars.matcher(field.toLowerCase()).replaceAll("_")).replaceFirst("");
			if (fields.containsKey(attrName)) {
				FieldHolder leField = fields.get(attrName);
				leField.set(rec, readSimpleValue(root.get(field), leField.type(), leField.get(rec)));
			}
		}
		
	}
	
	/**
	 * Appends to inParamRecordList in place; the returned object carries no data. Comments, single
	 * quotes and unquoted field names are accepted in the input.
	 */
	public static ActJSON2RecordList mosJSON2RecordList(String inParamJSON, Object inParamRecordList)
			throws Exception {
		ActJSON2RecordList result = new ActJSON2RecordList();

		OSList<?> l = (OSList<?>) inParamRecordList;
		Method appendMethod = inParamRecordList.getClass().getMethod("append", Object.class);
		
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
		mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
		JsonNode rootNode = mapper.readTree(inParamJSON);

		// A JSON null appends nothing; a single object appends one record built from the class of
		// the list's current element.
		if (rootNode.isNull()) {
			return result;
		} else if (rootNode.isObject()) {
			IRecord rec = (IRecord) l.getCurrent().getClass().getConstructor().newInstance();
			readRecord(rootNode, rec);
			appendMethod.invoke(l, rec);
		} else if (rootNode.isArray()) {
			// Arrays are read into a new list, then copied element by element into the caller's
			// list.
			IOSList res = (IOSList) readSimpleValue(rootNode, l.getClass(), inParamRecordList);
			res.startIteration();
			while (!res.isEof()) {
				appendMethod.invoke(l, res.getCurrent());
				res.advance();
			}
			res.endIteration();
		} else { // scalar value... convert into an array of a single value
			// A scalar such as 5 is retried as [5], and the recursive call appends to the same
			// list.
			mosJSON2RecordList("[" + inParamJSON + "]", inParamRecordList);
		}
		
		
						
		return result;
	}

}
