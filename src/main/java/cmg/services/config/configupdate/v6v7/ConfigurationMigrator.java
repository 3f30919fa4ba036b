package cmg.services.config.configupdate.v6v7;

import cmg.services.config.TextEditorProperty;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * Takes the existing value for <code>ValueRouterEditorProfile.textEditorString</code>
 * and prepends an empty <code>initialize()</code> method if the code has none.
 * Will only apply to jobs of the type Value Router.
 */
public class ConfigurationMigrator extends AbstractJobMigration {
	
	private static final String propertyName = "ValueRouterEditorProfile.textEditorString"; 
	
	public ConfigurationMigrator() {
		super("CXC_172_8170_R1A145", 361);
	}
	
	/**
	 * Prepends an empty initialize() method to Value Router code that does not declare one.
	 * Returns true if any job was changed.
	 */
	@Override
	public boolean migrateConfig(IniFile param) {
		boolean ret = false;
		String[] subjects = param.getSubjects();
		for(int i=0;i<subjects.length;i++) {
			//only modify objects of the type Value Router
			String type = param.getValue(subjects[i], "type");
			if("Value Router".equals(type)) {
				String code = null;
				String codeEncoded = param.getValue(subjects[i], propertyName);
				code = TextEditorProperty.decodeValueAsString(codeEncoded);
				if(code == null) {
					// A missing or undecodable value is treated as empty code, so the method is
					// still prepended.
					code="";
				}
				//strip line comments, line breaks and block comments before the check
                String tempForRemove = code.replaceAll("//[^\n]*\n", "\n");
                // Newlines are removed only after the line comments are stripped, because the
                // line-comment pattern needs the newline to find where each comment ends.
                String tempForInitializeCheck = tempForRemove.replace("\n","");
                String emptyLine = tempForInitializeCheck.replaceAll("/\\*.*?\\*/", "");
                //check for initialize()
                if(!emptyLine.matches(".*public\\s+void\\s+initialize\\(\\s*\\).*")) {
                    //the specific method does not exist, lets add it
                	StringBuilder sb = new StringBuilder();
                	sb.append("// Automatically appended when migrating to MM7.0 \n");
                	sb.append("public void initialize() \n");
                	sb.append("{ \n");
                	sb.append(" // This method will be called once during creation of class, add any initialization needed here \n");
                	sb.append("} \n");
                	// The original code follows the new method unchanged.
                	sb.append(code);
                	param.deleteValue(subjects[i], propertyName);
                	param.setValue(subjects[i], propertyName, TextEditorProperty.encodeValueAsString(sb.toString()));
                	ret = true;
                }				
			}
		}
		return ret;
	}

}
