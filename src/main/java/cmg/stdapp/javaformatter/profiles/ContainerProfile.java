/*
 * Configuration profile with one property, the container name, which the property dialog edits
 * through a single-choice container name editor.
 */
package cmg.stdapp.javaformatter.profiles;

import annotations.PropertyEditorInfo;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;

public class ContainerProfile extends Profile {

	private static final long serialVersionUID = 3108648147699419568L;

	@PropertyEditorInfo(propertyEditor = "cmg.gui.dialog.property.ContainerNameSingleChoiceEditor", interestingProperties = "NONE")
	public Property containerName = new Property(this, "", false);

	public ContainerProfile(BaseSystem system) {
		super(system);
	}
}
