/*
 * Formatter contract: an initialize hook, then format over a parameter DataObject.
 */
package cmg.stdapp.javaformatter.definition;

import cmg.stdapp.javaformatter.DataObject;

public interface JavaFormatterInterface {

	public void initialize();

	void format(DataObject reportParams) throws Exception;

}
