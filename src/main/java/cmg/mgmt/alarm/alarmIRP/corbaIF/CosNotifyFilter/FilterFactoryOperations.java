/*
 * Declares the factory's two filter-creating operations, and each can throw InvalidGrammar.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;

public interface FilterFactoryOperations 
{ 
  Filter create_filter (String constraint_grammar)
    throws InvalidGrammar; 
  MappingFilter create_mapping_filter (String constraint_grammar, Any default_value)
    throws InvalidGrammar; 
}
