/*
 * IndexTree fixed to Long indexes, adding no behaviour of its own.
 */
package cymevex.lucia.common.collection.tree;

public class LongIndexTree extends IndexTree<Long> {

}
