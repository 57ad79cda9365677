/*
 * Contract for objects that expose a tree index, with priority defaulting to zero.
 */
package cymevex.lucia.common.collection.tree;

public interface Indexable<I> {		
	I index();
	
	default int priority() {
		return 0;
	}
}
