package cymevex.lucia.common.collection.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.UObjects;
import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.support.Matchable;

/**
 * Tree of nodes keyed by index; lookups walk depth-first from the root and stop at the first
 * match, so duplicate indexes shadow later ones.
 */
public class IndexTree<I> extends UObject {
	private Node<I> root;
	
	public Node<I> getRoot() {
		return root;
	}
	
	/**
	 * Set node as a new root. <br>
	 * If previous root and the node are not matched, the root will be attached to the node as a child. <br>
	 * @param node
	 */
	public void setRoot(Node<I> node) {
		// A replaced root that differs from the new node is kept as the new node's child, so
		// nothing is lost; a matching old root is simply dropped.
		if (root != null && !root.matches(node)) {
			node.attach(root);
		}
		this.root = node;
	}
	
	/**
	 * Detach a node matched with given index from the tree if exists, and return the detached node.<br>
	 * Throws if the node has children.
	 * @param index
	 * @return
	 */
	public Node<I> detach(I index) throws IndexTreeNodeHasChildrenException {
		return detach(index, false);
	}
	
	/**
	 * Detach a node matched with given index and its all children from the tree if exists, and return the detached node.<br>
	 * Throws if the node has children and children are not ignored.
	 * @param index
	 * @param ignoreChildren
	 * @return
	 */
	public Node<I> detach(I index, boolean ignoreChildren) throws IndexTreeNodeHasChildrenException {
		if (index == null || root == null) {
			return null;
		}
		
		// The path runs from root to target; its last entry is the target and the one before it is
		// the parent.
		List<Node<I>> line = listAncestorsAnd(index);
		Node<I> parent = null, target = null;
		int size = line.size();
		
		if (size == 0) {
			return null;
		} else if (size == 1) {
			// A path of one entry means the root itself matched, so it has no parent and the tree
			// becomes empty below.
			target = root;
		} else {
			target = line.get(size - 1); 
			parent = line.get(size - 2);
		}
		
		// Checked before anything is removed, so a throw leaves the tree unchanged.
		if (!ignoreChildren && target.hasChildren()) {
			throw new IndexTreeNodeHasChildrenException();
		}
		
		if (parent == null) {
			root = null;
		} else {
			parent.detach(target);
		}
		return target;
	}
	
	/**
	 * Detach a node matched with given index from the tree if exists, and return the detached node.<br>
	 * Throws if the node has children.
	 * @param indexable
	 * @return
	 */
	public Node<I> detach(Indexable<I> indexable) throws IndexTreeNodeHasChildrenException {
		return detach(indexable.index());
	}
	
	/**
	 * Detach a node matched with given index and its all children from the tree if exists, and return the detached node.<br>
	 * Throws if the node has children and children are not ignored.
	 * @param indexable
	 * @param ignoreChildren
	 * @return
	 */
	public Node<I> detach(Indexable<I> indexable, boolean ignoreChildren) throws IndexTreeNodeHasChildrenException {
		return detach(indexable.index(), ignoreChildren);
	}
	
	/**
	 * Return node matched with given index.<br>
	 * If a root node matches with given index, the node itself is returned. <br>
	 * If a node in tree or any of its child matches with given index, the first found node is returned.<br>
	 * @param index to find
	 * @return
	 */
	public Node<I> find(I index) {
		return index != null ? find(root, index) : null;
	}
	
	/**
	 * Return node matched with given indexable.<br>
	 * If a root node matches with given indexable, the node itself is returned. <br>
	 * If a node in tree or any of its child matches with given indexable, the first found node is returned.<br>
	 * @param indexable to find
	 * @return
	 */
	public Node<I> find(Indexable<I> indexable) {
		return indexable != null ? find(indexable.index()) : null;
	}
	
	private Node<I> find(Node<I> node, I index) {
		if (node == null) {
			return null;
		}
		
		// Parent is tested before its children, so a match nearer the root in pre-order wins.
		if (Node.matches(node.index, index)) {
			return node;
		}
		
		for (Node<I> child : node.children) {
			Node<I> found = find(child, index);
			if (found != null) {
				return found;
			}
		}
		
		return null;		
	}
	
	/**
	 * Check if ancestor index is lineal to descendant index.<br>
	 * Same indexes are not lineal.<br>
	 * Null indexes are not lineal.<br>
	 * If either of index does not exist, it is not lineal.<br>
	 * @param ancestorIndex
	 * @param descendantIndex
	 * @return if true, same path is definitely exist both from root node to descendant and from root node to ancestor.
	 * @see
	 * Search for descendant first and search for ancestor from the descendant.
	 * Search handler is included helper methods.
	 */
	public boolean isLineal(I ancestorIndex, I descendantIndex) {
		// Equal indexes are excluded first, because the path from root to the descendant contains
		// the descendant itself and would otherwise report true.
		if (ancestorIndex == null || descendantIndex == null || Node.matches(ancestorIndex, descendantIndex)) {
			return false;
		}
		return toIndexList(listAncestorsAnd(descendantIndex)).contains(ancestorIndex);
	}
	
	/**
	 * Check if ancestor index is lineal to descendant index.<br>
	 * Same indexes are not lineal.<br>
	 * Null indexes are not lineal.<br>
	 * If either of index does not exist, it is not lineal.<br>
	 * @param ancestor
	 * @param descendant
	 * @return
	 */
	public boolean isLineal(Indexable<I> ancestor, Indexable<I> descendant) {
		return isLineal(ancestor.index(), descendant.index());
	}
	
	/**
	 * Check if both ancestor index and descendant index are same or lineal. <br>
	 * Null indexes are not lineal.<br>
	 * If either of index does not exist, it is not lineal.<br>
	 * @param ancestorIndex
	 * @param descendantIndex
	 * @return
	 */
	public boolean isMatchedOrLineal(I ancestorIndex, I descendantIndex) {
		// Null on both sides counts as matched here, since matches treats two nulls as equal.
		return Node.matches(ancestorIndex, descendantIndex) || isLineal(ancestorIndex, descendantIndex);
	}
	
	/**
	 * Check if both ancestor index and descendant index are same or lineal. <br>
	 * Null indexes are not lineal.<br>
	 * If either of index does not exist, it is not lineal.<br>
	 * @param ancestor
	 * @param descendant
	 * @return
	 */
	public boolean isMatchedOrLineal(Indexable<I> ancestor, Indexable<I> descendant) {
		return isMatchedOrLineal(ancestor.index(), descendant.index());
	}
	
	/**
	 * Return a list contain node(includes) matched with given index and its ancestors from the tree if exists.<br>
	 * @param
	 * index to find
	 * @return
	 * A list contains from root node to target node if exists, empty if node does not exist in the tree.
	 */
	public List<Node<I>> listAncestorsAnd(I index) {
		List<Node<I>> l = new ArrayList<>();
		if (index == null) {
			return l;
		}
		
		Stack<Node<I>> s = new Stack<>();
		// The stack ends holding exactly the root-to-target path, or nothing if the index is
		// absent.
		listAncestorsAnd(root, index, s);
		
		while(!s.isEmpty()) {
			// Popping reverses the stack, so inserting at the front restores root-first order.
			l.add(0, s.pop());
		}
		
		return l;
	}
	
	/**
	 * Return a list contain node(includes) matched with given index and its ancestors from the tree if exists.<br>
	 * @param indexable
	 * indexable to find
	 * @return
	 * A list contains from root node to target node if exists, empty if node does not exist in the tree.
	 */
	public List<Node<I>> listAncestorsAnd(Indexable<I> indexable) {
		return listAncestorsAnd(indexable != null ? indexable.index() : null);
	}
	
	private boolean listAncestorsAnd(Node<I> node, I index, Stack<Node<I>> s) {
		//	Nothing to search under a null node.
		if (node == null) {
			return false;
		}
	
		//	Stack current node.
		s.push(node);
		if (Node.matches(node.index, index)) {
			return true;
		}
		
		//	Iterate children 
		for (Node<I> child : node.children) {
			if (listAncestorsAnd(child, index, s)) {
				return true;
			}
		}
		
		//	Matched index must be descendant of current node if it exists.
		//	If iterating children could not find the index, current node is not ancestor.
		s.pop();
		return false;
	}
	
	/**
	 * Merge source node into destination node. <br>
	 * If source node has children, merge them with existing children of destination node. <br>
	 * If given indexes does not match with any nodes in the tree, return false. <br>
	 * If given indexes match with same node, or destination node is below source node, return false.
	 * @param srcIndex
	 * @param destIndex
	 * @return
	 */
	public boolean merge(I srcIndex, I destIndex) {
		// Merging a node into itself or into one of its descendants is refused because detaching it
		// would also remove the destination.
		if (srcIndex == null || destIndex == null || isMatchedOrLineal(srcIndex, destIndex)) {
			return false;
		}
		
		// The destination is resolved before the source is detached, so a missing destination
		// never detaches anything.
		Node<I> src = null, dest = find(destIndex);
		
		if (dest == null) {
			return false;
		}
		
		try {
			// Children are ignored so the source comes out together with its subtree and no
			// exception can occur.
			src = detach(srcIndex, true);
		} catch (IndexTreeNodeHasChildrenException e) {
			//	Not thrown while children are ignored.
		}
		
		if (src == null) {
			return false;
		}

		// Only the source's children move over; the source node itself is dropped.
		dest.merge(src);
		return true;
	}
	
	/**
	 * Merge source indexable into destination indexable. <br>
	 * If source node has children, merge them with existing children of destination node. <br>
	 * If given indexables does not match with any nodes in the tree, return false. <br>
	 * If given indexables match with same node, return false.
	 * @param srcIndexable
	 * @param destIndexable
	 * @return
	 */
	public boolean merge(Indexable<I> srcIndexable, Indexable<I> destIndexable) {
		return srcIndexable != null && destIndexable != null && merge(srcIndexable.index(), destIndexable.index());
	}
	
	/**
	 * Create a IndexTree instance from the root node. <br>
	 * @param <I>
	 * @param root
	 * @return
	 */
	public static <I> IndexTree<I> newInstance(Node<I> root) {
		// Assigns the root directly, skipping setRoot's handling of a previous root.
		IndexTree<I> t = new IndexTree<>();
		t.root = root;
		return t;
	}
	
	/**
	 * Return a list contains from the node to all of its descendants.<br>
	 * Empty if node is null.<br>
	 * @param node
	 * @return
	 */
	public static <I> List<I> toIndexList(Node<I> node) {
		List<I> l = new ArrayList<>();
		if (node == null) {
			return l;
		}
		// Pre-order: each node's index comes before the indexes of its descendants.
		toIndexList(UCollections.newList(node), l, true);
		return l;
	}
	
	/**
	 * Return a list contains all indexes of the given nodes.
	 * @param nodes
	 * @return
	 * Only contains index of nodes. descendants are not involved.
	 */
	public static <I> List<I> toIndexList(List<Node<I>> nodes) {
		List<I> l = new ArrayList<>();
		if (UCollections.isEmpty(nodes)) {
			return l;
		}		
		toIndexList(nodes, l, false);
		return l;
	}
	
	private static <I> void toIndexList(List<Node<I>> nodes, List<I> indexes, boolean includesChildren) {
		for (Node<I> node : nodes) {
			indexes.add(node.index);
			if (includesChildren) {
				toIndexList(node.children, indexes, includesChildren);
			}
		}
	}

	
	/**
	 * Nodes are equal when their indexes are equal; children are not compared.
	 */
	public static class Node<I> extends UObject implements Matchable<Node<I>> {
		private I index;
		public I getIndex() {
			return index;
		}

		public List<Node<I>> getChildren() {
			return children;
		}

		private List<Node<I>> children = new ArrayList<>();
		
		public void attach(Node<I> child) {
			this.children.add(child);
		}
		
		public void attach(List<Node<I>> children) {
			this.children.addAll(children);
		}
		
		public void attach(Indexable<I> indexable) {
			this.attach(newInstance(indexable.index()));
		}

		public Node<I> detach(Node<I> child) {			
			// Matching goes by index, so a fresh node carrying the same index removes the stored
			// child.
			return UCollections.removeFirst(this.children, child);
		}
		
		public Node<I> detach(Indexable<I> indexable) {	
			return this.detach(newInstance(indexable.index()));
		}

		public boolean hasChild(Node<I> child) {
			return UCollections.matches(children, c -> c.matches(child));
		}
		
		public boolean hasChild(Indexable<I> child) {
			return this.hasChild(newInstance(child.index()));
		}

		public boolean hasChildren() {
			return !this.children.isEmpty();
		}
		
		public void merge(Node<I> node) {
			// The given node's children are appended without removing duplicates and stay shared
			// by both nodes.
			this.children.addAll(node.children);
		}

		@Override
		public boolean matches(Node<I> object) {
			return object != null && matches(this.index, object.index);
		}
		
		public static <I> boolean matches(I index1, I index2) {
			return UObjects.isEqual(index1, index2);
		}
		
		public static <I> Node<I> newInstance(I index) {
			Node<I> n = new Node<>();
			n.index = index;
			return n;
		}
	}

	public interface ObjectLoader<I, O extends Indexable<I>> {
		List<O> load(List<I> indexes);
	}
	
	public interface Repository<T, ID> {
		List<T> findByIdInOrderByPriorityDesc(List<ID> ids);
	}
	
	public interface Bundle<I, O extends Indexable<I>> extends Comparable<Bundle<I, O>> {
		void attach(Bundle<I, O> descendant);
		
		default int priority() {
			return 0;
		}
		
		@Override
		default int compareTo(Bundle<I, O> o) {
			// Higher priority sorts first; for example priorities 5 and 2 give 2 - 5 = -3 when
			// comparing the 5 first. A null argument sorts after this bundle.
			return o != null ? o.priority() - this.priority() : -1;
		}		
	}
	
	public interface BundleFactory<I, O extends Indexable<I>, B extends Bundle<I, O>> {
		B create(Node<I> node, O object, boolean builtAsTree);
	}
	
	public interface ObjectNotFoundHandler {
		void handle();
	}
	
	public static class BundleTreeBuilder<I, O extends Indexable<I>, B extends Bundle<I, O>> {
		private IndexTree<I> tree = null;
		private List<O> objects = null;
		private I fromIndex = null;
		private BundleFactory<I, O, B> bundleFactory = null;
		private ObjectNotFoundHandler notFoundHandler = null;
		private ObjectLoader<I, O> objectLoader = null;
		
		public BundleTreeBuilder<I, O, B> require(IndexTree<I> tree) {
			this.tree = tree;
			return this;
		}
		
		public BundleTreeBuilder<I, O, B> require(BundleFactory<I, O, B> bundleFactory) {
			this.bundleFactory = bundleFactory;
			return this;
		}
		
		@Deprecated
		public BundleTreeBuilder<I, O, B> require(ObjectLoader<I, O> objectLoader) {
			this.objectLoader = objectLoader;
			return this;
		}
		
		public BundleTreeBuilder<I, O, B> optional(ObjectLoader<I, O> objectLoader) {
			this.objectLoader = objectLoader;
			return this;
		}
		
		public BundleTreeBuilder<I, O, B> optional(I fromIndex) {
			this.fromIndex = fromIndex;
			return this;
		}
		
		public BundleTreeBuilder<I, O, B> optional(ObjectNotFoundHandler notFoundHandler) {
			this.notFoundHandler = notFoundHandler;
			return this;
		}
		
		/**
		 * Builds one bundle per node from the root to fromIndex, in that order. Returns empty when
		 * tree or factory is missing or the index is not found.
		 */
		public List<B> buildAsLine(Boolean extended) {
			List<B> line = new ArrayList<>();
			
			if (this.isNotReady()) {
				return line;
			}
			
			List<Node<I>> nodes = tree.listAncestorsAnd(this.fromIndex);

			if (UCollections.isEmpty(nodes)) {
				if (this.notFoundHandler != null) {
					this.notFoundHandler.handle();
				}
				return line;
			}
			
			//	Put all objects from object loader:
			if (extended == Boolean.TRUE && this.objectLoader != null) {
				this.objects = this.objectLoader.load(IndexTree.toIndexList(nodes));
			}
			
			for (Node<I> node : nodes) {
				line.add(this.bundleFactory.create(node, findObject(node), false));
			}

			return line;
		}
		
		public B buildAsTree(Boolean extended) {
			if (this.isNotReady()) {
				return null;
			}
			
			// Without fromIndex the whole tree from the root is built.
			Node<I> indexNode = fromIndex != null ? tree.find(fromIndex) : tree.root;
			
			if (indexNode == null) {
				if (notFoundHandler != null) {
					notFoundHandler.handle();
				}
				return null;
			}
	
			//	Put all objects from object loader:
			if (extended == Boolean.TRUE && this.objectLoader != null) {
				// Loads objects for the start node and all its descendants in one call.
				this.objects = this.objectLoader.load(IndexTree.toIndexList(indexNode));
			}

			return buildAsTree(indexNode);
		}
		
		private B buildAsTree(Node<I> node) {
			if (node == null) {
				return null;
			}
			
			// Every node gets a bundle, even when no object matches; the object passed is then
			// null.
			B bundle = bundleFactory.create(node, findObject(node), true);
			
			for (Node<I> child : node.children) {
				B descendant = buildAsTree(child);
				if (descendant != null) {
					bundle.attach(descendant);
				}
			}
			
			return bundle;
		}
		
		private O findObject(Node<I> indexNode) {
			if (this.objects == null) {
				return null;
			}
			
			// Linear scan per node, so building costs nodes times objects; the first object with a
			// matching index is used.
			for (O o : this.objects) {
				if (Node.matches(o.index(), indexNode.index)) {
					return o;
				}
			}
			
			return null;
		}
		
		private boolean isNotReady() {
			return this.tree == null || this.bundleFactory == null;
		}
	}
}
