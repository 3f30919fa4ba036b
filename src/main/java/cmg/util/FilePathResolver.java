/*
 * Expands a leading placeholder in a path into the value of its mapped system property. The path
 * is returned unchanged when no key matches or the property is unset.
 */
package cmg.util;

import java.util.HashMap;
import java.util.Iterator;

public final class FilePathResolver {
		private static HashMap<String,String> mappings = new HashMap<String,String>();
		static {
			mappings.put("$ETC", "cmg.path.etc");
			mappings.put("$BIN", "cmg.path.bin");
			mappings.put("$VAR", "cmg.path.var");
			mappings.put("$OPT", "cmg.path.opt");
			mappings.put("$TMP", "cmg.path.tmp");
			mappings.put("$BASE", "cmg.path.opt");
		}

		private FilePathResolver() {
			super();
		}

		public static String getPath(String path) {
			Iterator<String> it = mappings.keySet().iterator();
			String realPath = path;
			while (it.hasNext()) {
				String key = it.next();
				// The first matching key ends the search even when its property is unset.
				if (path.startsWith(key)) {
					String value = System.getProperty(mappings.get(key));
					if (value != null) {
						// A bare key such as $TMP with cmg.path.tmp=/tmp yields /tmp/, while
						// $TMP/a yields /tmp/a.
						if (path.substring(key.length(), path.length()).equals("")) {
							realPath = value + "/";
						} else {
							realPath = value + path.substring(key.length(), path.length());
						}
					}
					break;
				}
			}
			return realPath;
		}

}
