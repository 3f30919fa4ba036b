package cmg.services.config;

import cmg.services.config.property.StringProperty;
import cmg.util.FilePathResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * File name property that replaces some known path patterns. It also resolves a relative path.
 */
public class RelativeFileNameProperty extends StringProperty{

	private static final long serialVersionUID = 7899503350316063179L;

	private final Map<String, String> mappings = new HashMap<String, String>();

	public RelativeFileNameProperty(Profile parentElement) {
		this(parentElement, "");
	}

	public RelativeFileNameProperty(Profile parentElement, String value) {
		super(parentElement, value);
		createMappings(mappings);
	}

	private static void createMappings(final Map<String, String> mappings) {
		// Each token maps to a system property naming a directory; $BASE and $OPT share the same
		// one.
		mappings.put("$ETC", "cmg.path.etc");
		mappings.put("$BIN", "cmg.path.bin");
		mappings.put("$VAR", "cmg.path.var");
		mappings.put("$OPT", "cmg.path.opt");
		mappings.put("$TMP", "cmg.path.tmp");
		mappings.put("$BASE", "cmg.path.opt");
	}

	/**
	 * Returns absolute path of the file or "" if value as string is null.
	 */
	public String getAbsolutPath() {
		// A null stored value gives "" here, not a resolved path.
		String path = getValueAsString();

		if (path == null) {
			return "";
		}

		return FilePathResolver.getPath(path);
	}

	@Override
	public void setValueAsString(String value) throws SetPropertyValueException {
		// null values are ignored
		if (value == null) {
			return;
		}

		// A path under the etc directory is stored as "$ETC" plus the remainder, so it is kept
		// relative to that directory.
		String base = System.getProperty("cmg.path.etc");

		if (base != null) {
			// indexOf matches anywhere in the value, so any text before the base path is dropped
			// along with it.
			int baseIndex = value.indexOf(base);

			if (baseIndex != -1) {
				value = "$ETC" + value.substring(baseIndex + base.length(), value.length());
			} else {
				// if etc path not found try opt path
				base = System.getProperty("cmg.path.opt");

				if (base != null) {
					int optIndex = value.indexOf(base);
					if (optIndex != -1) {
						value = "$BASE" + value.substring(optIndex + base.length(), value.length());
					}
				}
			}
		}

		super.setValueAsString(value);
	}
}
