package cmg.stdapp.parameterhandler.profiles;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for the Commands-page.
 * 
 */
public class ParameterHandlerProfileRB extends ListResourceBundle 
{
  /**
   * The list of contents for the Commands-page
   */

  public static final Object[][] contents = 
    { 
      { "name", "General"},
      { "commands.name", "Commands" },
      { "commands.help", "Specify the commands to be executed." },      
  };

  /**
   * {@inheritDoc}
   */
  @Override
  public Object[][] getContents() 
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }
}
