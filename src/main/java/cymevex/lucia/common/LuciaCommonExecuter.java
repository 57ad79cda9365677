/*
 * Entry point that only prints a start banner to standard output.
 */
package cymevex.lucia.common;

public class LuciaCommonExecuter {
	public static void main(String[] args) {
		System.out.println("## Execute Lucia Common ...............");
	}
}
