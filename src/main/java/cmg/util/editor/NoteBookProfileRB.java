/*
 * Resource bundle whose name entry is "Notebook" and whose group name and help are empty strings.
 */
package cmg.util.editor;

import java.util.ListResourceBundle;

public class NoteBookProfileRB extends ListResourceBundle
{

	private static final Object[][] myContents = 
		{ 
			{"name", "Notebook"},
			{"group.name",""},
			{"group.help",""}
		};
	
	
	@Override
	protected Object[][] getContents()
	{
		return myContents;
	}

}
