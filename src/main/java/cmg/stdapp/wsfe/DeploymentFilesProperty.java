/*
 * A two-column configuration property, Protocol and Deployment wsdd, with column widths 70 and 30
 * and no validators, which starts with one default Parlay X row.
 */
package cmg.stdapp.wsfe;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.util.propertyvalidation.Validator;

public class DeploymentFilesProperty extends Property{
	private static final long serialVersionUID = -2368309827491742914L;
	private static String[] header = {"Protocol","Deployment wsdd"};
	private static int[] sizes2 = {70, 30};
	
	
	public DeploymentFilesProperty(Profile myProfile, int id, boolean usesPopup){
		super(myProfile, id, 2, header, sizes2, new Validator[]{});
		
		try {
			// Any exception from setting the default or the popup flag is swallowed, so the object
			// is still constructed.
			setValueAsString("Parlay X # $ETC/tomcat/wsdd/parlayx/deploy_ParlayX.wsdd");
			setPopupEnabled(usesPopup);
		} catch (Exception e) {
		}
	}
}
