/*
 * Holds one trace filter's settings and turns its parameter rows into lookup maps. The constructor
 * stores the plain settings, then setParamsMap sorts rows by their process column into a source
 * map and a destination map. Each map is keyed first by column 1 and then by parameter name.
 * fillMap merges repeated rows for the same key and parameter into one ParameterFilter whose state
 * and bounds sum them up, and it throws when Does not contain is mixed with other operators.
 * Getters return the stored collections themselves, and two helpers join the request and activity
 * sets with separator.
 */
package cmg.services.tracer.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class FilterSettings implements Serializable {
	
	private String filter_name;
	private String serverName;
	private String configName;
	private int maxNumberOfTransactionsPerConfig;
	private boolean fullTransaction;
	private boolean storeCompleteTransaction;
	private HashSet<String> requestList;
	private HashSet<String> activitiesList;
	private int timeGreaterThan;
	private int timeLessThan;
	private int traceColRefreshRate;
	private Vector<String[]> paramsTable;
	/**
	 * Appended after every entry by getRequestsAsString and getActivitiesAsString, including the
	 * last one.
	 */
	public static final String separator = ";:#";
	private int serverId;
	
	/**
	 * States of a ParameterFilter. STATE_OTHER covers Not Equals, Greater Than and Less Than.
	 * STATE_DISCARD marks a parameter whose rows were found to conflict, and fillMap ignores any
	 * later rows for it.
	 */
	private final int STATE_CONTAIN = 1;
	private final int STATE_NOT_CONTAIN = 2;
	private final int STATE_EQUALS = 3;
	private final int STATE_OTHER = 4;
	private final int STATE_DISCARD = 7;
	
	/**
	 * Maps a column-1 key to a map from parameter name to merged filter. A key whose rows all have
	 * a blank parameter maps to an empty inner map.
	 */
	private HashMap<String,HashMap<String,ParameterFilter>> sourceProcessingMap;
	private HashMap<String,HashMap<String,ParameterFilter>> destProcessingMap;
	
	public FilterSettings(String filter_name, String serverName, String configName, int maxNumberOfTransactionsPerConfig, int traceColRefreshRate, boolean fullTransaction, HashSet<String> activitiesList, HashSet<String> requestList, Vector<String[]> paramsTable, int timeGreaterThan, int timeLessThan) throws Exception{
		this.filter_name = filter_name;
		this.serverName = serverName;
		this.configName = configName;
		this.maxNumberOfTransactionsPerConfig = maxNumberOfTransactionsPerConfig;
		this.traceColRefreshRate = traceColRefreshRate;
		this.fullTransaction = fullTransaction;
		this.activitiesList = activitiesList;
		this.requestList = requestList;
		this.timeGreaterThan = timeGreaterThan;
		this.timeLessThan = timeLessThan;
		this.paramsTable = paramsTable;
		// Runs last so the maps are built from the stored table. A null table throws
		// NullPointerException here, and conflicting rows throw the Exception raised by fillMap.
		setParamsMap(paramsTable);
	}
	
	// Row columns: 0 process, 1 key, 2 parameter, 3 operator, 4 target value
	private void setParamsMap(Vector<String[]> paramsTable) throws Exception{
		sourceProcessingMap = new HashMap<String,HashMap<String,ParameterFilter>>();
		destProcessingMap = new HashMap<String,HashMap<String,ParameterFilter>>();
		for(int i=0; i<paramsTable.size(); i++){
			// Rows that are null or have a blank column 0 are skipped, and a process value
			// starting with neither Source nor Destination is ignored. The match is by prefix, so
			// Sources counts as Source.
			if(paramsTable.get(i) != null && paramsTable.get(i)[0] != null && !paramsTable.get(i)[0].equals("")){
				if(paramsTable.get(i)[0].startsWith("Source"))
					fillMap(sourceProcessingMap, paramsTable.get(i));
				else if(paramsTable.get(i)[0].startsWith("Destination"))
					fillMap(destProcessingMap,paramsTable.get(i));
			}
		}
	}
	
	/**
	 * Adds one row to the given map. A new key always gets an inner map, which stays empty if the
	 * row has no parameter. For a known key, a blank parameter changes nothing, a new parameter
	 * gets a fresh filter, and a repeated parameter is merged into its existing filter. The
	 * operator column must be non-null whenever a parameter is given, since it is compared with
	 * equals.
	 */
	private void fillMap(
			HashMap<String, HashMap<String, ParameterFilter>> HashMapWithMaps, String[] values) throws Exception {
		String key = values[1];
		HashMap<String, ParameterFilter> mapWhichContainsParameterFilters = new HashMap<String,ParameterFilter>();
		if(HashMapWithMaps.containsKey(key)){
			mapWhichContainsParameterFilters = HashMapWithMaps.get(key);
			if(mapWhichContainsParameterFilters.size() == 0){
				if(values[2] == null || values[2].equals(""))
					return;
				else{
					ParameterFilter pf = new ParameterFilter();
					mapWhichContainsParameterFilters.put(values[2], fillStateAndParamFilter(pf,values[2],values[4],values[3]));
				}
			}
			else{
				if(values[2] == null || values[2].equals(""))
					return;
				
				ParameterFilter oldpf = mapWhichContainsParameterFilters.get(values[2]);
				if(oldpf!=null){
					// These two checks keep Does not contain apart, since mixing it with any other
					// operator throws either way round. A repeated Does not contain falls through
					// every later branch, so the filter is left as it was and the new target value
					// is not stored.
					if(oldpf.state == STATE_NOT_CONTAIN && !values[3].equals("Does not contain")){
						throw new Exception("Invalid filtering criteria for parameter " + values[2] + ". Should not contain operator '=' and 'Does not contain' for the same parameter.");
					}
					else if(oldpf.state != STATE_NOT_CONTAIN && values[3].equals("Does not contain")){
						throw new Exception("Invalid filtering criteria for parameter " + values[2] + ". Should not contain any operator with 'Does not contain' for the same parameter.");
					}
					else if(oldpf.state == STATE_DISCARD){
						return;
					}
					else if(oldpf.state == STATE_EQUALS && !values[3].equals("Equals")){
						// An existing Equals survives only a row it already satisfies. Equals 5
						// then Greater Than 3 keeps 5, while Greater Than 7, Contains or Not
						// Equals 5 sets STATE_DISCARD. Either way the equals value is kept and the
						// new row is not recorded.
						if(!(values[3].equals("Greater Than") && compareValue(oldpf.valueEquals,values[4])) &&
						   !(values[3].equals("Less Than") && compareValue(values[4],oldpf.valueEquals)) &&
						   !(values[3].equals("Not Equals") && !oldpf.valueEquals.equals(values[4])))
								oldpf.state = STATE_DISCARD;
						return;
					}
					else if(values[3].equals("Equals")){
						// Equals after bounds becomes the single value only if it meets them all.
						// Greater Than 3 and Less Than 10 followed by Equals 5 gives STATE_EQUALS
						// with 5, while Equals 12 is discarded. A second Equals row discards the
						// filter, even when it has the same value.
						if(oldpf.state != STATE_EQUALS){
							oldpf.state = STATE_DISCARD;							
							if((oldpf.valueGreaterThan == null || 
								(oldpf.valueGreaterThan != null && (compareValue(values[4],oldpf.valueGreaterThan)))) &&
							   (oldpf.valueLessThan == null ||
								(oldpf.valueLessThan != null && (compareValue(oldpf.valueLessThan,values[4])))) &&
							   (oldpf.valueNotEquals == null ||
								(oldpf.valueNotEquals != null && !(oldpf.valueNotEquals.contains(values[4]))))
							){
							  oldpf.state = STATE_EQUALS;
							  oldpf.valueEquals = values[4];
							}
						} else {
							oldpf.state = STATE_DISCARD;
						}
					}
					else
					{						
						// The remaining operators tighten the stored bounds without changing the
						// state, so a Contains filter keeps STATE_CONTAIN while gaining bounds. A
						// Contains row reaching here records nothing.
						if(values[3].equals("Not Equals")){
							if(oldpf.valueNotEquals == null)
								oldpf.valueNotEquals = new HashSet<String>();
							oldpf.valueNotEquals.add(values[4]);
						}
						else if(values[3].equals("Greater Than")){
							// Keeps the larger lower bound: Greater Than 3 then Greater Than 8
							// stores 8, since compareValue("3","8") is false.
							if(oldpf.valueGreaterThan != null)
								oldpf.valueGreaterThan = compareValue(oldpf.valueGreaterThan,values[4])?oldpf.valueGreaterThan:values[4];
							else
								oldpf.valueGreaterThan = values[4];
						}
						else if(values[3].equals("Less Than")){
							// Keeps the smaller upper bound: Less Than 10 then Less Than 4 stores
							// 4.
							if(oldpf.valueLessThan != null)
								oldpf.valueLessThan = compareValue(oldpf.valueLessThan,values[4])?values[4]:oldpf.valueLessThan;
							else
								oldpf.valueLessThan = values[4];
						}
					}
				} else {
					oldpf = new ParameterFilter();
					mapWhichContainsParameterFilters.put(values[2], fillStateAndParamFilter(oldpf,values[2],values[4],values[3]));
				}
			}
		}
		else{
			mapWhichContainsParameterFilters = new HashMap<String,ParameterFilter>();
			if(values[2] == null || values[2].equals(""))
				;
			else{
				ParameterFilter pf = new ParameterFilter();
				mapWhichContainsParameterFilters.put(values[2], fillStateAndParamFilter(pf,values[2],values[4],values[3]));
			}
		}
		
		// For a new key this stores its inner map. For a known key it puts back the same map,
		// whose filters were already changed in place, so the early returns lose nothing.
		HashMapWithMaps.put(key,mapWhichContainsParameterFilters);
	}

	/**
	 * Compares as ints when both values parse and as strings otherwise. So "10" > "9" is true, but
	 * "10" against "9a" falls back to string order and gives false.
	 */
	private boolean compareValue(String op1, String op2){
		try{
			return Integer.parseInt(op1) > Integer.parseInt(op2);
		}
		catch(Exception e){
			return op1.compareTo(op2)>0;
		}
	}
	
	/**
	 * Sets the name and state of a fresh filter from one row. Contains and Does not contain store
	 * no target value, and an operator not listed here leaves state at its default of 0.
	 */
	private ParameterFilter fillStateAndParamFilter(ParameterFilter pf, String value, String targetValue, String operator){
		pf.parameterName = value;
		if(operator.equals("Contains"))
			pf.state = STATE_CONTAIN;
		else if(operator.equals("Does not contain"))
			pf.state = STATE_NOT_CONTAIN;
		else if(operator.equals("Equals")){
			pf.state = STATE_EQUALS;
			pf.valueEquals = targetValue;
		}
		else if(operator.equals("Not Equals")){
			pf.state = STATE_OTHER;
			if(pf.valueNotEquals == null)
				pf.valueNotEquals = new HashSet<String>();
			pf.valueNotEquals.add(targetValue);
		}
		else if(operator.equals("Greater Than")){
			pf.state = STATE_OTHER;
			pf.valueGreaterThan = targetValue;
		}
		else if(operator.equals("Less Than")){
			pf.state = STATE_OTHER;
			pf.valueLessThan = targetValue;
		}
		return pf;
	}
	
	public String getFilter_name() {
		return filter_name;
	}

	public String getConfigName() {
		return configName;
	}

	public String getServerName() {
		return serverName;
	}

	public int getMaxNumberOfTransactionsPerConfig() {
		return maxNumberOfTransactionsPerConfig;
	}

	public boolean isFullTransaction() {
		return fullTransaction;
	}

	public boolean isStoreCompleteTransaction() {
		return storeCompleteTransaction;
	}

	public HashSet<String> getRequestList() {
		return requestList;
	}
	
	/**
	 * Entries come in HashSet iteration order, each followed by separator, so a and b give
	 * a;:#b;:# in either order. An empty set gives an empty string.
	 */
	public String getRequestsAsString(){
		Iterator i = requestList.iterator();
		StringBuffer requests = new StringBuffer();
		while(i.hasNext())
			requests.append((String)i.next() + separator);
		return new String(requests);
	}
	
	public HashSet<String> getActivitiesList(){
		return activitiesList;
	}
	
	public String getActivitiesAsString(){
		Iterator i = activitiesList.iterator();
		StringBuffer activities = new StringBuffer();
		while(i.hasNext())
			activities.append((String)i.next() + separator);
		return new String(activities);
	}

	public int getTimeGreaterThan() {
		return timeGreaterThan;
	}

	public int getTimeLessThan() {
		return timeLessThan;
	}

	public Vector<String[]> getParamsTable() {
		return paramsTable;
	}

	
	public HashMap<String, HashMap<String, ParameterFilter>> getSourceProcessingMap() {
		return sourceProcessingMap;
	}

	public HashMap<String, HashMap<String, ParameterFilter>> getDestProcessingMap() {
		return destProcessingMap;
	}

	public int getTraceColRefreshRate(){
		return traceColRefreshRate;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	
	
	
	/**
	 * Merged criteria for one parameter; fillMap reads and writes its private fields directly. As
	 * an inner class, each instance refers to its enclosing FilterSettings, which is serialized
	 * along with it.
	 */
	public class ParameterFilter implements Serializable{

		
		private String parameterName;
		private int state;
		private String valueEquals;
		private String valueGreaterThan;
		private String valueLessThan;
		private HashSet<String> valueNotEquals;
		
		public String getParameterName() {
			return parameterName;
		}
		public void setParameterName(String parameterName) {
			this.parameterName = parameterName;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getValueEquals() {
			return valueEquals;
		}
		public void setValueEquals(String valueEquals) {
			this.valueEquals = valueEquals;
		}
		public String getValueGreaterThan() {
			return valueGreaterThan;
		}
		public void setValueGreaterThan(String valueGreaterThan) {
			this.valueGreaterThan = valueGreaterThan;
		}
		public String getValueLessThan() {
			return valueLessThan;
		}
		public void setValueLessThan(String valueLessThan) {
			this.valueLessThan = valueLessThan;
		}
		public HashSet<String> getValueNotEquals() {
			return valueNotEquals;
		}
		public void setValueNotEquals(HashSet<String> valueNotEquals) {
			this.valueNotEquals = valueNotEquals;
		}
		// True when op1 is less than the value parsed from op2
		public boolean compare(String op2, Object op1){
			if(op1 instanceof Integer){
				return (Integer)op1 < Integer.parseInt(op2);
			}
			else if(op1 instanceof Float){
				return (Float)op1 < Float.parseFloat(op2);
			}
			else if(op1 instanceof Double){
				return (Double)op1 < Double.parseDouble(op2);
			}
			else if(op1 instanceof Long){
				return (Long)op1 < Long.parseLong(op2);
			}
			else{
				return op1.toString().compareTo(op2) < 0;
			}
		}
	}

}
