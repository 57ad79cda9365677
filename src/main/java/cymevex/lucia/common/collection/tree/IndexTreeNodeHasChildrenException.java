/*
 * Checked exception thrown when a node to be detached still has children.
 */
package cymevex.lucia.common.collection.tree;

public class IndexTreeNodeHasChildrenException extends Exception {
	private static final long serialVersionUID = -1770889222959646438L;

	public IndexTreeNodeHasChildrenException() {
		super("IndexTree node has children.");
	}
}
