/*
 * Tests the entry point's console banner and the reflective toString of a two-node index tree.
 */
package cymevex.lucia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import cymevex.lucia.common.collection.tree.IndexTree;
import cymevex.lucia.common.collection.tree.IndexTree.Node;

class LuciaCommonExecuterTest {
	@Test
	void mainPrintsBanner() {
		// System.out is swapped for a buffer so the banner can be read back, and the finally block
		// restores it even if main throws, so later output reaches the console again.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			LuciaCommonExecuter.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("## Execute Lucia Common ...............", buffer.toString().trim());
	}

	@Test
	void uObjectPrintsClassNameAndFieldsNested() {
		IndexTree<Long> tree = IndexTree.newInstance(Node.newInstance(1L));
		tree.getRoot().attach(Node.newInstance(4L));
		String text = tree.toString();

		// Only pieces of the text are checked, because field order and any other fields come from
		// the reflective field map, and the nested node shows up inside the root's children list.
		assertTrue(text.startsWith("IndexTree{root=Node{"), text);
		assertTrue(text.contains("index=1"), text);
		assertTrue(text.contains("children=[Node{"), text);
		assertTrue(text.contains("index=4"), text);
	}
}
