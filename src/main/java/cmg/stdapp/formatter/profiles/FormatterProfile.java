package cmg.stdapp.formatter.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * Profile of the PIPS Formatter: the parameter group of the definition that is applied.
 */
public class FormatterProfile extends ActivityProfile {

	private static final long serialVersionUID = -6115447000582939634L;

	/**
	 * The name of the ParameterGroup of the definition applied to each event.
	 */
	public StringProperty group = new StringProperty(this, "", true, new Validator[0]);

	/**
	 * The group defaults to empty; setup fails unless getGroup finds a group by the entered name.
	 */
	public FormatterProfile(BaseSystem parent) {
		super(parent);
	}
}
