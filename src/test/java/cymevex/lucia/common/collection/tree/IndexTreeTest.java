/*
 * Exercises IndexTree on a fixed five-node tree of Long indexes. The tests cover lookups by raw
 * index or by Indexable, ancestor lines, lineage checks, root replacement, detaching, merging, and
 * BundleTreeBuilder, which pairs nodes with objects loaded in one batch. newTree builds a fresh
 * tree for each test, so changes made in one test never reach another. toIndexList lists the root
 * first, then each child's subtree in attach order, as the expected 1, 2, 3, 4, 5 shows.
 */
package cymevex.lucia.common.collection.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import cymevex.lucia.common.collection.tree.IndexTree.Bundle;
import cymevex.lucia.common.collection.tree.IndexTree.BundleTreeBuilder;
import cymevex.lucia.common.collection.tree.IndexTree.Node;

class IndexTreeTest {
	/** 1 -> (2 -> (3, 4), 5) */
	private static LongIndexTree newTree() {
		LongIndexTree tree = new LongIndexTree();
		tree.setRoot(Node.newInstance(1L));
		Node<Long> two = Node.newInstance(2L);
		two.attach(List.of(Node.newInstance(3L), Node.newInstance(4L)));
		tree.getRoot().attach(two);
		tree.getRoot().attach(Node.newInstance(5L));
		return tree;
	}

	/**
	 * Builds a bare Indexable with the given index, so the tests show that lookups go by index and
	 * not by node identity.
	 */
	private static Indexable<Long> indexable(long index) {
		return () -> index;
	}

	@Test
	void lookups() {
		LongIndexTree tree = newTree();

		assertEquals(4L, tree.find(indexable(4)).getIndex());
		assertNull(tree.find(9L));
		// The ancestor line starts at the root and ends with the node itself, and an unknown index
		// gives an empty list rather than null.
		assertEquals(List.of(1L, 2L, 4L), IndexTree.toIndexList(tree.listAncestorsAnd(4L)));
		assertTrue(tree.listAncestorsAnd(9L).isEmpty());
		assertTrue(tree.isLineal(1L, 4L));
		// isLineal needs a strict ancestor, so a node is not lineal to itself and 5 is not lineal
		// to 4, which sits under 2. isMatchedOrLineal also accepts equal indexes.
		assertFalse(tree.isLineal(4L, 4L));
		assertFalse(tree.isLineal(5L, 4L));
		assertTrue(tree.isMatchedOrLineal(4L, 4L));
		assertTrue(tree.isMatchedOrLineal(indexable(2), indexable(3)));
		assertEquals(List.of(1L, 2L, 3L, 4L, 5L), IndexTree.toIndexList(tree.getRoot()));
	}

	@Test
	void setRootKeepsADifferentOldRootAsChild() {
		LongIndexTree tree = newTree();
		// A new root with a different index keeps the old root as its child, so 4 is still under
		// 0. A second root with the same index 0 replaces the old one without keeping its
		// children.
		tree.setRoot(Node.newInstance(0L));
		assertTrue(tree.isLineal(0L, 4L));

		tree.setRoot(Node.newInstance(0L));
		assertFalse(tree.getRoot().hasChildren());
	}

	@Test
	void detachRefusesNodesWithChildrenUnlessIgnored() throws Exception {
		LongIndexTree tree = newTree();

		// Detaching a node that has children throws and leaves the tree as it was. Passing true
		// detaches the whole subtree, and detaching the root leaves the tree empty.
		assertThrows(IndexTreeNodeHasChildrenException.class, () -> tree.detach(2L));
		assertEquals(List.of(1L, 2L, 3L, 4L, 5L), IndexTree.toIndexList(tree.getRoot()));

		assertEquals(List.of(2L, 3L, 4L), IndexTree.toIndexList(tree.detach(indexable(2), true)));
		assertEquals(List.of(1L, 5L), IndexTree.toIndexList(tree.getRoot()));
		assertEquals(5L, tree.detach(5L).getIndex());
		assertEquals(1L, tree.detach(1L).getIndex());
		assertNull(tree.getRoot());
	}

	@Test
	void mergeMovesSourceChildrenToDestination() {
		LongIndexTree tree = newTree();

		// merge refuses the same node, an unknown index and a destination inside the source's own
		// subtree. Merging 2 into 5 moves 3 and 4 under 5 and removes 2.
		assertFalse(tree.merge(2L, 2L));
		assertFalse(tree.merge(2L, 9L));
		assertFalse(tree.merge(2L, 3L));
		assertTrue(tree.merge(2L, 5L));
		assertEquals(List.of(1L, 5L, 3L, 4L), IndexTree.toIndexList(tree.getRoot()));
	}

	@Test
	void nodeChildrenGoByIndex() {
		Node<Long> node = Node.newInstance(1L);
		// Attaching an Indexable stores a node for that index, so detach returns that stored node
		// rather than the Indexable passed in.
		node.attach(indexable(2));
		Node<Long> stored = node.getChildren().get(0);

		assertTrue(node.hasChild(indexable(2)));
		assertFalse(node.hasChild(indexable(3)));
		assertNull(node.detach(indexable(3)));
		assertSame(stored, node.detach(indexable(2)));
		assertFalse(node.hasChildren());
	}

	static class Item implements Indexable<Long> {
		final long index;
		Item(long index) { this.index = index; }
		public Long index() { return index; }
	}

	/**
	 * Holds the node's index, its loaded item or null, and the child bundles the builder attaches
	 * to it.
	 */
	static class ItemBundle implements Bundle<Long, Item> {
		final Long index;
		final Item item;
		final List<ItemBundle> children = new ArrayList<>();
		ItemBundle(Node<Long> node, Item item) { this.index = node.getIndex(); this.item = item; }
		public void attach(Bundle<Long, Item> descendant) { children.add((ItemBundle) descendant); }
	}

	@Test
	void bundleTreeBuilderBuildsWithLoadedObjects() {
		List<List<Long>> loads = new ArrayList<>();
		int[] notFound = {0};
		// The loader records each batch of indexes it is given and leaves out index 3 to stand for
		// a missing object, and the no-argument callback counts misses, of which the end of the
		// test expects two.
		BundleTreeBuilder<Long, Item, ItemBundle> builder = new BundleTreeBuilder<Long, Item, ItemBundle>()
				.require(newTree())
				.require((node, item, asTree) -> new ItemBundle(node, item))
				.optional(indexes -> {
					loads.add(indexes);
					List<Item> items = new ArrayList<>();
					indexes.stream().filter(i -> i != 3L).forEach(i -> items.add(new Item(i)));
					return items;
				})
				.optional(() -> notFound[0]++);

		// Building the tree at 2 loads indexes 2, 3 and 4 in one call and returns the bundle for
		// 2. The bundle for 3 still exists, but its item is null.
		ItemBundle root = builder.optional(2L).buildAsTree(true);
		assertEquals(List.of(2L, 3L, 4L), loads.get(0));
		assertEquals(2L, root.item.index);
		assertEquals(3L, root.children.get(0).index);
		assertNull(root.children.get(0).item);

		// Building the line at 4 loads 1, 2 and 4 and returns the bundles root first, so the last
		// one holds item 4.
		List<ItemBundle> line = builder.optional(4L).buildAsLine(true);
		assertEquals(List.of(1L, 2L, 4L), loads.get(1));
		assertEquals(4L, line.get(2).item.index);

		// Index 9 is not in the tree, so the tree build gives null and the line build gives an
		// empty list.
		assertNull(builder.optional(9L).buildAsTree(false));
		assertTrue(builder.buildAsLine(false).isEmpty());
		assertEquals(2, notFound[0]);
	}
}
