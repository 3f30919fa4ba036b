/*
 * Display text for the PersistentContainerProfile properties, held as a ListResourceBundle whose
 * keys take the form "<field>.name" and "<field>.help", for example "onRestart.name" and
 * "isPersistent.help", with the plain "name" key as the group title "General". The hidden fields
 * dbSettings and isMigrated have no entries.
 */
package cmg.stdapp.container.profiles;

import java.util.ListResourceBundle;

public class PersistentContainerProfileRB extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, which ListResourceBundle reads to build its key
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and value pair. The help text for ownReplicationUri and peerReplicationUri
   * gives the same <IP or hostname>:<port> form that their validator checks.
   */
  public static final Object[][] contents =
  { { "name", "General" }
  ,

  { "onRestart.name", "On Restart" }
  , 
  { "onRestart.help", "What action should be taken when the activity is restarted" }

  ,
  			
  { "isPersistent.name", "Persistence" }
  , 
  { "isPersistent.help", "Store persistently data in a database" }
  
  , 
  { "poolId.name", "Connection ID" }
  , 
  { "poolId.help", "Connection-pool Identifier" }
  
  ,
			
  { "tableName.name", "Database Table" }
  , 
  { "tableName.help", "The name of the table to insert, update and delete in. The table will be created in the right format when the activity is started." }
  			
  , { "emptyOnRestart.name", "Empty database on restart" }
  , { "emptyOnRestart.help",  " USE WITH CAUTION! Shall the database table be emptied on restart. If the database table shall be emptied when the activity is started the next time. This setting will remove all data in the database table before the recovery is run. The setting will be reseted once it is used and therefor it have to be set everytime the database table shall be emptied." }
  , { "isReplicating.name", "Replication" }
  , { "isReplicating.help", "Replicate data to replication peer" }
  , { "ownReplicationUri.name", "Own address" }
  , { "ownReplicationUri.help", "<IP or hostname>:<port> of local replication listener" }
  , { "peerReplicationUri.name", "Peer address" }
  , { "peerReplicationUri.help", "<IP or hostname>:<port> of remote replication listener" }
  }
  
  
  ;
}
