package cmg.stdapp.formatter.profiles;

import java.util.ListResourceBundle;

/**
 * Resourcebundle for the formatter profile.
 */
public class FormatterProfileRB extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The group keys are the property name group with .name and .help suffixes.
	 */
	public static final Object[][] contents = new Object[][] {
		{"name", "General"},
		{"group.name", "Parameter group"},
		{"group.help", "The ParameterGroup of the definition that is applied to each event."}
	};
}
