/*
 * IndexTree fixed to String indexes, adding no behaviour of its own.
 */
package cymevex.lucia.common.collection.tree;

public class StringIndexTree extends IndexTree<String> {

}
