/*
 * Resource bundle whose name entry is "Editor" and whose group name and help are empty strings.
 */
package cmg.util.editor;

import java.util.ListResourceBundle;

public class TextEditorProfileRB extends ListResourceBundle
{

	public static final Object[][] contents =
		{
			{"name", "Editor"},
			{"group.name",""},
			{"group.help",""}
		};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
