package cmg.services.config.configupdate.v6v7;

import cmg.services.config.MatrixUtil;
import cmg.services.config.TextEditorProperty;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/** 
 * This migrator moves the existing Diameter Protocol Definition data of
 * Diameter Charging F-E jobs from the old editor parameters to the
 * protocol definition profile parameters.
 */
public class ProtocolDefinitionsMigration extends AbstractJobMigration {
	
	public static final String OLD_DATA_PARAM = "DiameterEditorProfile.textEditorString";
	public static final String OLD_LAST_DIR_PARAM = "DiameterEditorProfile.lastVisitedDirectory";
	public static final String NEW_DATA_PARAM = "DiameterProtocolDefinitionProfile.definitions";
	public static final String NEW_LAST_DIR_PARAM = "DiameterProtocolDefinitionProfile.lastVisitedDirectory";
	public static final String NEW_SELECTED_DOC_PARAM = "DiameterProtocolDefinitionProfile.selectedDocument";
	
	private static final String DEFAULT_NAME = "Default";

	public ProtocolDefinitionsMigration() {
		super("CXC_172_8170_R1A145", 361);
	}

	/**
	 * For Diameter Charging F-E jobs, moves the old editor text into a one-row definitions matrix
	 * named "Default" and selects it. It also moves the last visited directory. Each move happens
	 * only if its new parameter is absent.
	 */
	@Override
	public boolean migrateConfig(IniFile param) {
	    String[] subjects = param.getSubjects();
        boolean ret = false;
        for(String subject : subjects) {
            final String type = param.getValue(subject, "type");
            if("Diameter Charging F-E".equals(type)) {
                String definitions = param.getValue(subject, NEW_DATA_PARAM);
                if(definitions == null) {
                    // Do not re-create the definitions if new parameter
                    // have already been added.
                    
                    //Get string in memory and make sure we have code
                    String code = param.getValue(subject, OLD_DATA_PARAM);
                    if(code != null){                                       
                        code = TextEditorProperty.decodeValueAsString(code);
                        
                        //Create the "matrix" with the decoded code as the default
                        //document and serialize it.
                        Object [][] values = new Object [1][2];
                        values[0][0] = DEFAULT_NAME;
                        values[0][1] = code;
                        
                        definitions = MatrixUtil.matrixSerialize(values);
                        
                        //remove old param and add new ones
                        param.deleteValue(subject, OLD_DATA_PARAM);
                        param.setValue(subject, NEW_DATA_PARAM, definitions);
                        //Select the default document as active
                        param.setValue(subject, NEW_SELECTED_DOC_PARAM, DEFAULT_NAME);

                        ret = true;
                    }
                }
                
                // Migrate last visited directory to new parameter
                if(param.getValue(subject, NEW_LAST_DIR_PARAM) == null && param.getValue(subject, OLD_LAST_DIR_PARAM) != null) {
                    String lastDir = param.getValue(subject, OLD_LAST_DIR_PARAM);
                    param.deleteValue(subject, OLD_LAST_DIR_PARAM);
                    param.setValue(subject, NEW_LAST_DIR_PARAM, lastDir);
                    
                    ret = true;
                }
            }
        }
		return ret;
	}
}
