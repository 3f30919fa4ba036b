package ericsson.services.mms.pips.sdk.paroper.holders;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DuplicateException;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup;

import java.util.Hashtable;
import java.util.Map;

/**
 * This is a simple container for
 * parameter groups.
 * 
 *
 */
public class ParameterModel
{
	/**
	 * Hashtable rejects null keys, so a group whose name is null causes a NullPointerException in
	 * containsKey.
	 */
	private Map<String, ParameterGroup> parameterGroups = new Hashtable<String, ParameterGroup>();
	
	/**
	 * Add a group to this ParameterModel.
	 * 
	 * @param group The group to add
	 * @throws DuplicateException When a group with the same name is already defined
	 */
	public void addGroup( ParameterGroup group ) throws DuplicateException
	{
		// Group names are unique; adding a second group with the same name throws and keeps the
		// first.
		if( parameterGroups.containsKey(group.getGroupName()) )
			throw new DuplicateException("Group already defined.");
		
		parameterGroups.put(group.getGroupName(), group);
	}
	
	/**
	 * Retrieve a parameter group defined in this
	 * parameter model.
	 * 
	 * @param groupName The group name to retrieve
	 * @return The group, NULL if not found
	 */
	public ParameterGroup getGroup( String groupName )
	{
		return parameterGroups.get(groupName);
	}
}
