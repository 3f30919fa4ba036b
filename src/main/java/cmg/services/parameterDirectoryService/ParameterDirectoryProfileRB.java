package cmg.services.parameterDirectoryService;

import java.util.ListResourceBundle;

/**
 *
 * Resource bundle for the parameter directory service.
 *
 */
public class ParameterDirectoryProfileRB extends ListResourceBundle {

	/**
	 * Contents of resource bundle.
	 * <dl>
	 * <li>name, Name of the service</li>
	 * <li>parameters.name, The name of the parameters property</li>
	 * <li>parameters.help, Help string for parameters</li>
	 * </dl>
	 */
	static final Object[][] contents = {
		{ "name", "Parameter Directory" }, { "parameters.name", "Parameters" },
		{ "parameters.help",
				"To access the configuration defined parameters in profiles the "
						+ "following pattern is used: ${configuration.parameterName} "
						+ "(configuration is the namespace, i.e. this table, and "
						+ "parameterName is taken from the name column of the same)." } };

	/*
	 * (non-Javadoc)
	 *
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents() {
		// Keys are looked up by the property editor; the help text describes the
		// ${configuration.name} syntax.
		return contents;
	}

}
