/*
 * Checked exception thrown by EditorUtils.loadFile; its constructors pass the message and cause
 * straight to Exception.
 */
package cmg.util.editor;

public class LoadFileFailedExcpetion extends Exception
{

	private static final long serialVersionUID = -6682038825242666993L;

	public LoadFileFailedExcpetion(String message, Throwable cause)
	{
		super(message, cause);
	}

	public LoadFileFailedExcpetion(String message)
	{
		super(message);
	}

	public LoadFileFailedExcpetion(Throwable cause)
	{
		super(cause);
	}
}
