/*
 * Imitates the records, structures and lists that an app generates, as the actions receive them.
 * Person is a structure with text, number, boolean, decimal, DateTime, record and list fields.
 * PersonRecord wraps one Person and PersonList holds PersonRecords. Tag, TagRecord and TagList do
 * the same for a single member that is reached only through accessors.
 */
package ixtazo.nosardojson.actions;

import java.math.BigDecimal;

import ixtazo.hubedition.runtimeplatform.ISimpleRecord;
import ixtazo.hubedition.runtimeplatform.VarValue;
import ixtazo.hubedition.runtimeplatform.db.BasicTypeList;
import ixtazo.hubedition.runtimeplatform.db.GenericRecordList;
import ixtazo.hubedition.runtimeplatform.db.IRecord;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.nosardojson.records.RCJSONAttributeRecord;
import ixtazo.nosardojson.recordlists.RLJSONAttributeRecordList;
import ixtazo.objectkeys.GlobalObjectKey;

/**
 * Stand for the records, structures and lists that an app generates, as the actions receive them.
 */
class AppRecords {

	/**
	 * Gives the two IRecord methods empty answers: every key reads as null and field evaluation
	 * leaves the target untouched.
	 */
	abstract static class AppRecord implements IRecord {
		public Object attributeGet(GlobalObjectKey key) {
			return null;
		}

		public void evaluateFields(VarValue target, Object owner, String ownerField, String fieldsPath) {
		}
	}

	public static class Person extends AppRecord implements ISimpleRecord {
		public String ssFirst_Name = "";
		public int ssAge;
		public boolean ssActive;
		public BigDecimal ssScore = BigDecimal.ZERO;
		public DateTime ssBorn = new DateTime(1900, 1, 1);
		public RCJSONAttributeRecord ssAttribute = new RCJSONAttributeRecord();
		public RLJSONAttributeRecordList ssAttributes = new RLJSONAttributeRecordList();
		public BasicTypeList<Integer> ssNumbers = new BasicTypeList<Integer>(TypeInformation.get(int.class));
		public BasicTypeList<Boolean> ssFlags = new BasicTypeList<Boolean>(TypeInformation.get(boolean.class));
		public BasicTypeList<String> ssWords = new BasicTypeList<String>(TypeInformation.get(String.class));
		public BasicTypeList<BigDecimal> ssAmounts = new BasicTypeList<BigDecimal>(TypeInformation.get(BigDecimal.class));
		public BasicTypeList<DateTime> ssDates = new BasicTypeList<DateTime>(TypeInformation.get(DateTime.class));
	}

	public static class PersonRecord extends AppRecord {
		public Person ssPerson = new Person();

		/**
		 * Returns the wrapped instance itself, so changes made through it show in the record.
		 */
		public Person toStructure() {
			return ssPerson;
		}
	}

	public static class PersonList extends GenericRecordList<PersonRecord> {
		public PersonList() {
			super(TypeInformation.get(PersonRecord.class));
		}

		/**
		 * What getCurrent gives once the position is past the end, as on an empty list. Each call
		 * makes a new record.
		 */
		protected PersonRecord getElementDefaultValue() {
			return new PersonRecord();
		}
	}

	/** A structure with a single member, through accessors, and a tenant. */
	public static class Tag extends AppRecord implements ISimpleRecord {
		private int label;

		/**
		 * Label is reached only through these accessors, whose names carry the ss prefix that the
		 * field lacks.
		 */
		public int getSsLabel() {
			return label;
		}

		public void setSsLabel(int label) {
			this.label = label;
		}

		/**
		 * Fixed at 7 with no setter. It is written ahead of Label when the structure is written
		 * alone.
		 */
		public int getTenant_Id() {
			return 7;
		}
	}

	public static class TagRecord extends AppRecord {
		private final Tag tag = new Tag();

		public Tag toStructure() {
			return tag;
		}
	}

	public static class TagList extends GenericRecordList<TagRecord> {
		public TagList() {
			super(TypeInformation.get(TagRecord.class));
		}

		protected TagRecord getElementDefaultValue() {
			return new TagRecord();
		}
	}
}
