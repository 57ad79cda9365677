/*
 * Checks reflective field access. It covers field maps built across a class and its superclass,
 * single-field get and set, Assigner, which fills an object from named values and then from helper
 * functions, and Capture, which copies same-named fields from another object. Base and Item both
 * declare name, so the tests show which of the two wins.
 */
package cymevex.lucia.common.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import cymevex.lucia.common.collection.map.PropertyMap;

class ReflectTest {
	static class Base {
		private String name = "base";
		private Integer count;
	}

	static class Item extends Base {
		static String label = "static";
		private final String code = "final";
		private String name;
		private String title;
	}

	static class ItemCapture extends Capture<Item, ItemCapture> {
		private String name = "kept";
		private Integer count;
		private String title = "old";
		private int size = 2;

		@Override
		protected boolean captureField(String name, Object value) {
			// The title is stored with "!" appended, which the capture test expects in place of
			// the plain copied value.
			if ("title".equals(name)) {
				this.title = value + "!";
				return true;
			}
			return false;
		}
	}

	@Test
	void buildObjectFieldMapTakesSubclassFieldsFirst() throws Exception {
		Item item = new Item();
		item.name = "item";
		// The map holds name, title and count only. The static label and final code are left out,
		// Item's name hides Base's, and Base's count is still listed.
		ObjectFieldMap all = UReflects.buildObjectFieldMap(item);

		assertEquals(Set.of("name", "title", "count"), all.getFieldNames());
		assertEquals("item", all.get("name"));
		// Naming count twice still gives one entry, and only the named fields are mapped.
		assertEquals(Set.of("count"), UReflects.buildObjectFieldMap(item, "count", "count").getFieldNames());
		// A field outside the map, such as code, throws NoSuchFieldException instead of returning
		// null.
		assertThrows(NoSuchFieldException.class, () -> all.get("code"));
	}

	@Test
	void objectFieldValuesIncludeStaticAndFinalFields() throws Exception {
		Item item = new Item();
		// Single-field access also reaches the superclass's count and the final and static fields.
		// The OrNull form returns null for an unknown name, while set throws with the message
		// shown.
		UReflects.setObjectFieldValue(item, "count", 3);

		assertEquals(3, UReflects.getObjectFieldValue(item, "count"));
		assertEquals("final", UReflects.getObjectFieldValue(item, "code"));
		assertEquals("static", UReflects.getObjectFieldValue(item, "label"));
		assertNull(UReflects.getObjectFieldValueOrNull(item, "missing"));
		assertEquals("Field missing is not found.", assertThrows(NoSuchFieldException.class,
				() -> UReflects.setObjectFieldValue(item, "missing", 1)).getMessage());
	}

	@Test
	void isSimpleValueType() {
		assertTrue(UReflects.isSimpleValueType(1));
		assertFalse(UReflects.isSimpleValueType(new Object()));
	}

	@Test
	void assignerWritesValuesThenHelpers() throws Exception {
		PropertyMap values = new PropertyMap();
		values.put("name", "assigned");
		values.put("unknown", 1);
		// Map values are written first, and the unknown key raises nothing. Helpers then run on
		// the filled object, so the title helper sees name "assigned".
		Item item = Assigner.of(new Item()).prepare(values)
				.prepare("title", (Assigner.Helper<Item>) i -> i.name + " title").assign();

		assertEquals("assigned", item.name);
		assertEquals("assigned title", item.title);
		// Preparing a field name a second time throws: here name comes from the map and is then
		// given again directly.
		assertEquals("Duplicated Field Name Exception : name",
				assertThrows(Assigner.DuplicatedFieldNameException.class,
						() -> Assigner.of(item).prepare(values).prepare("name", "again")).getMessage());
	}

	@Test
	void captureCopiesSameNamedFields() {
		Item item = new Item();
		item.title = "title";
		ItemCapture capture = new ItemCapture().capture(item);

		// Fields with a same-named source field are overwritten even with null, so name and count
		// become null, while size, which Item lacks, keeps 2.
		assertNull(capture.name);
		assertNull(capture.count);
		assertEquals("title!", capture.title);
		assertEquals(2, capture.size);
		assertTrue(capture.toString().startsWith("ItemCapture{"));

		ItemCapture unchanged = new ItemCapture();
		// A null source leaves the capture unchanged and returns it, but with the flag true the
		// call returns null.
		assertSame(unchanged, unchanged.capture(null));
		assertEquals("kept", unchanged.name);
		assertNull(unchanged.capture(null, true));
	}
}
