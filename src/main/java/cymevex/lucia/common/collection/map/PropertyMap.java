package cymevex.lucia.common.collection.map;

import java.util.HashMap;

/**
 * String-to-object map of named property values.
 */
public class PropertyMap extends HashMap<String, Object> {
	/**
	 * This is fixed so that serialized maps still read back after the class is recompiled.
	 */
	private static final long serialVersionUID = 3417702651282935618L;
}
