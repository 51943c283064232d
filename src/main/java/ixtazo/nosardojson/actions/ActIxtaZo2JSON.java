/*
 * Serializes a platform value to a JSON string with Jackson, choosing the output form from a
 * declared type. mosIxtaZo2JSON creates a generator over a byte buffer and calls writeFieldValue
 * with the value's runtime class. writeFieldValue writes scalars directly, walks lists element by
 * element, and hands records to writeStructure. writeStructure reflects over a record's public
 * members and calls writeFieldValue again for each one. The dateFormat code passes unchanged
 * through every recursive call and only affects DateTime values.
 */
package ixtazo.nosardojson.actions;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Map;

import ixtazo.hubedition.runtimeplatform.ISimpleRecord;
import ixtazo.hubedition.runtimeplatform.db.IRecord;
import ixtazo.hubedition.runtimeplatform.db.OSList;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.DateTimeFormatInfo;

public class ActIxtaZo2JSON {
	
	/**
	 * Shared by all calls; used only to render DateTime values with the patterns below.
	 */
	private static DateTimeFormatInfo dateFormatter = new DateTimeFormatInfo();
	
	/**
	 * Any type not matched by a branch falls through to toString, so unlisted types become JSON
	 * strings.
	 */
	public static void writeFieldValue(JsonGenerator gen, Class<?> fieldType, Object obj, int dateFormat) throws Exception, IOException {
		if (fieldType == BigDecimal.class) {
			gen.writeNumber((BigDecimal)obj);
		} else if (fieldType == Boolean.TYPE || fieldType == Boolean.class) {
			gen.writeBoolean((Boolean)obj);
		} else if (fieldType == Integer.TYPE || fieldType == Integer.class) {
			gen.writeNumber((Integer)obj);
		} else if (OSList.class.isAssignableFrom(fieldType)) {
			OSList<?> l = (OSList<?>) obj;
			boolean flatten = false;
			FieldHolder elementField = null;
			Method toStructureMethod = null;
			Class<?> elementType = null;
			boolean isRecord = false;
			
			// The element type comes from the list's current element before iteration starts. An
			// empty list leaves elementType null and isRecord false, and the loop below then
			// writes [] without using them.
			if (l.getLength() > 0) {
				elementType = l.getCurrent().getClass();
				
				isRecord = IRecord.class.isAssignableFrom(elementType);
				boolean isSimpleRecord = ISimpleRecord.class.isAssignableFrom(elementType);
				// A non-simple record whose toStructure type has exactly one field is flattened:
				// each element becomes that field's bare value instead of an object with one key.
				if (isRecord && !isSimpleRecord) {
					toStructureMethod = elementType.getMethod("toStructure");
					Map<String, FieldHolder> fields = FieldHolder.getFields(toStructureMethod.getReturnType());
					if (fields.size() == 1) {
						elementField = fields.values().toArray(new FieldHolder[1])[0];
						flatten = true;
					}
				}
			}
			
			gen.writeStartArray();
			l.startIteration();
			while (!l.isEof()) {
				if (!isRecord) {
					writeFieldValue(gen, elementType, l.getCurrent(), dateFormat);
				} else if (flatten) {
					writeFieldValue(gen, elementField.type(),  elementField.get(toStructureMethod == null ? l.getCurrent() : toStructureMethod.invoke(l.getCurrent())), dateFormat);
				} else {
					writeStructure(gen, l.getCurrent(), dateFormat);
				}
				l.advance();
			}
			// Iteration is ended before the array is closed, pairing the startIteration above.
			l.endIteration();
			gen.writeEndArray();
		} else if (IRecord.class.isAssignableFrom(fieldType) || ISimpleRecord.class.isAssignableFrom(fieldType)) {
			writeStructure(gen, obj, dateFormat);
		} else if (fieldType == DateTime.class) {
			DateTime dt = (DateTime) obj;
			// Codes 0 and 2 write ticks divided by 10000, the inverse of the multiplication by
			// 10000 in ActJSON2RecordList, so those forms read back to the same ticks at that
			// granularity.
			if (dateFormat == 1) {
				gen.writeString(dateFormatter.format("yyyy-MM-dd'T'HH:mm:ss", dt));
			} else if (dateFormat == 2) {
				gen.writeString("/Date(" + dt.getTicks() / 10000L + ")/");
			} else if (dateFormat == 0) {
				gen.writeNumber(dt.getTicks() / 10000L);
			} else {
				// Any other code picks the shortest form: a value on 1900-01-01 at 10:30:00 is
				// written as "10:30:00", a midnight value as the date alone, and anything else
				// with both date and time. The parser maps a time-only string back to 1900-01-01.
				if (dt.getYear() == 1900 && dt.getMonth() == 1 && dt.getDay() == 1) {
					gen.writeString(dateFormatter.format("HH:mm:ss", dt));						
				} else if (dt.getHour() == 0 && dt.getMinute() == 0 && dt.getSecond() == 0) {
					gen.writeString(dateFormatter.format("yyyy-MM-dd", dt));
				} else {
					gen.writeString(dateFormatter.format("yyyy-MM-dd'T'HH:mm:ss", dt));
				}
			}
		} else {
			gen.writeString(obj.toString());
		}
	}
	
	/**
	 * Writes one JSON object: an optional Tenant_Id, then public fields whose names start with
	 * "ss" and public no-argument methods whose names start with "getSs". Each is keyed by its
	 * name without that prefix, so ssName becomes "Name".
	 */
	public static void writeStructure(JsonGenerator gen, Object obj, int dateFormat) throws Exception, IOException {
		Class<?> leClass = obj.getClass();
		
		// Non-simple records are replaced by their toStructure result, and the members reflected
		// below are that result's members.
		if (IRecord.class.isAssignableFrom(leClass) && !ISimpleRecord.class.isAssignableFrom(leClass)) {
			obj = leClass.getMethod("toStructure").invoke(obj);
			leClass = obj.getClass();
		}
		
		gen.writeStartObject();
		
		// getMethod throws when the class has no getTenant_Id, and the catch below then leaves the
		// key out.
		try {
			Method tenantMethod = leClass.getMethod("getTenant_Id");
			if (tenantMethod != null) {
				gen.writeFieldName("Tenant_Id");
				writeFieldValue(gen, tenantMethod.getReturnType(), tenantMethod.invoke(obj), dateFormat);
			}
		} catch (Exception e) {
			// records without a tenant accessor are written without it
		}
		
		for (Field f : leClass.getFields()) {
			if (f.getName().startsWith("ss")) {
				gen.writeFieldName(f.getName().substring(2));
				writeFieldValue(gen, f.getType(), f.get(obj), dateFormat);
			}
		}
		
		for (Method m : leClass.getMethods()) {
			if (m.getName().startsWith("getSs") && m.getParameterTypes().length == 0) {
				gen.writeFieldName(m.getName().substring(5));
				writeFieldValue(gen, m.getReturnType(), m.invoke(obj), dateFormat);
			}
		}
		
		gen.writeEndObject();
	}
	
	
	/**
	 * Holds the result of mosIxtaZo2JSON; instances carry no other state.
	 */
	public String outParamJSON;

	public static ActIxtaZo2JSON mosIxtaZo2JSON(Object inParamValue, int inParamDateFormat)
			throws Exception {
		ActIxtaZo2JSON result = new ActIxtaZo2JSON();

		JsonFactory fact = new JsonFactory();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		JsonGenerator json = fact.createGenerator(baos);

		writeFieldValue(json, inParamValue.getClass(), inParamValue, inParamDateFormat);
		
		// Closing the generator flushes its buffered output into baos, so the buffer has to be
		// read only after this.
		json.close();
		
		// the generator writes UTF-8 bytes
		result.outParamJSON = baos.toString("UTF-8");
		
		return result;
	}
	
	

}
