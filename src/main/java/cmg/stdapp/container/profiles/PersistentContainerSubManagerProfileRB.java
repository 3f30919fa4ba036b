/*
 * Display text for PersistentContainerSubManagerProfile, with the group title "Database" and name
 * and help entries only for the visible poolId and tableName.
 */
package cmg.stdapp.container.profiles;

import java.util.ListResourceBundle;

public class PersistentContainerSubManagerProfileRB extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  public static final Object[][] contents =
  { 
  { "name", "Database" }
  , 
  { "poolId.name", "Connection ID" }
  , 
  { "poolId.help", "Connection-pool Identifier" }
  ,
  { "tableName.name", "Database Table" }
  , 
  { "tableName.help", "The name of the table to insert, update and delete in. The table will be created in the right format when the activity is started." }

  } ;
}
