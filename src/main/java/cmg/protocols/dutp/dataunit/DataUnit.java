package cmg.protocols.dutp.dataunit;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

public class DataUnit
{
	/** Basic Type Table, from ASN.1 */
	static final String[][] ASN1BTT = {
			{ "RESERVED", "0" },
			{ "BOOLEAN", "1" },
			{ "INTEGER", "2" },
			{ "BIT STRING", "3" },
			{ "OCTET STRING", "4" },
			{ "NULL", "5" },
			{ "OBJECT", "6" },
			{ "OBJECT DESCRIPTOR", "7" },
			{ "EXTERNAL", "8" },
			{ "REAL", "9" },
			{ "ENUMERATED", "10" },
			{ "EMBEDDED-PDV", "11" },
			{ "UTF8String", "12" },
			{ "RELATIVE-OID", "13" },
			{ "RESERVED", "14" },
			{ "RESERVED", "15" },
			{ "SEQUENCE", "16" },
			{ "SET", "17" },
			{ "RESERVED", "18" },
			{ "RESERVED", "19" },
			{ "RESERVED", "20" },
			{ "RESERVED", "21" },
			{ "IA5STRING", "22" },
			{ "RESERVED", "23" },
			{ "RESERVED", "24" },
			{ "RESERVED", "25" },
			{ "RESERVED", "26" },
			{ "RESERVED", "27" },
			{ "RESERVED", "28" },
			{ "RESERVED", "29" },
			{ "RESERVED", "30" },
			{ "RESERVED", "31" },
			
			{ "NON_TERMINAL_TYPE", "-1" },		// NON_Terminal Types
			{ "CHOICE", "-9" },
			{ "SEQUENCE OF", "16" },
			{ "SET OF", "17" },
			{ "BCD STRING", "1005" },
			{ "TBCD STRING", "1004" },
	};
	
	// Application tag kinds
	public static final int TT_UNDEFINED = -1;
	public static final int TT_UNIVERSAL = 0;
	public static final int TT_APPLICATION = 1;
	public static final int TT_CONTSPEC = 2;
	public static final int TT_PRIVATE = 3;
	
	
	private static final String NOT_FOUND = "__--__";
	private static final String NULL = "null";
	private static final String TRUE_VAL = "1";
	private static final String FALSE_VAL = "0";
	
	private String myAppTag;
	private int myTagType;
	
	private String myName = "";
	private int myID;
	private String myOriginType = "";
	private boolean myOptional;
	private String myValue;
	private List<DataUnit> myChilds;
	
	/**
	 * Constructor
	 * 
	 * @param at
	 * @param name
	 * @param spec
	 */
	public DataUnit(String at , String name, String spec)
	{
		// The constructor fills every field itself; cloneDU relies on this and then overwrites the
		// class number, tag type and value.
		myAppTag = at;
		myName = name;
		// 32 is the row index of NON_TERMINAL_TYPE in ASN1BTT, so a spec matching no row keeps
		// that type.
		myID = 32;		// NON_TERMINAL_TYPE unless a basic type matches below
		myOptional = false;	
		myTagType = TT_APPLICATION;
		
		// Setting the Tag Type
		if(at.length() == 0) {
			myTagType = TT_UNIVERSAL;			
		}
		
		String t = spec.trim();
		String ot = t;
		
		String b = "";
		//Find the first word then the word which follows it
		int startInx = t.indexOf(" ");
		if(startInx != -1) {
			ot = t.substring(0, startInx);
			b = t.substring(startInx + 1).trim();
		}
		
		// Anything after the second word becomes the origin type
		startInx = b.indexOf(" ");
		if(startInx != -1) {
			t = b.substring(startInx + 1).trim();
			b = b.substring(0, startInx);
		}
		myOriginType = t;
		
		// A one-word spec leaves b empty, so the key gets a trailing space; it is trimmed before
		// the table lookup.
		String s = ot + " "+ b;
		
		myValue = "";
			
			//Getting the BasicType Id from table
			int len = ASN1BTT.length;
			int i = 0;
			while(i < len)
			{
				if((s.trim()).compareToIgnoreCase(ASN1BTT[i][0]) == 0) {
					myID = i;
					break;
				}
				i++;
			}
			
			// Row 1 starts with the "null" marker as its value; isDefined treats that marker as
			// unset.
			if(myID == 1) {
				myValue = NULL;
			}
	}
	
	/**
	 * Explore child Data Units with 'path' for a descendend
	 * with filed-name tail, to set its value
	 * 
	 * @param path
	 * @param value
	 */
	public void set(String path, String value) {
		//Setting the value of Branching Chunks
		if (!(this.myChilds == null) && (path.length() != 0)) {

			int len;

			//Seprating the chunk value and its remaining chunks by "."
			String tempPath = path;
			String chunk = tempPath;
			//In case we have leadding "." 
			if(tempPath.indexOf(".") == 0) {
				tempPath = tempPath.substring(1);
				chunk = tempPath;
			}
			String remPath = "";
			
			//If this Chunk Path has more than 1 branches
			if (tempPath.indexOf(".") != -1) {
				chunk = tempPath.substring(0, tempPath.indexOf("."));
				remPath = tempPath.substring(tempPath.indexOf("."));

			}

			//Searching for the child
			len = this.myChilds.size();
			// Names are matched exactly and the first matching child wins. With no match the value
			// is silently dropped.
			for (int i = 0; i < len; i++) {

				DataUnit tempChild = this.myChilds.get(i);
				//If its Child is the Same as the Chunk path, then Keep searching in this child for the Rem Path
				if (tempChild.name().compareTo(chunk) == 0) {
					tempChild.set(remPath, value);
					return;
				}

			}
			return;
		//If we have a Leaf Chunk Value
		} else  {
			this.myValue = value;
		}

	}

	
	/**
	 * Get value of specified leaf descendant 
	 * 
	 * @param path
	 * @return string value value
	 */
	public String get(String path) {
		//If we have a branching Chunk Value
		if (!(this.myChilds == null) && (path.length() != 0)) {

			int len;

			//Seprating the chunk value and its remaining chunks by "."
			String tempPath = path;
			String chunk = tempPath;
			//In case we have leadding "." 
			if(tempPath.indexOf(".") == 0) {
				tempPath = tempPath.substring(1);
				chunk = tempPath;
			}
			String remPath = "";
			
			//If this Chunk Path has more than 1 branches
			if (tempPath.indexOf(".") != -1) {
				chunk = tempPath.substring(0, tempPath.indexOf("."));
				remPath = tempPath.substring(tempPath.indexOf("."));

			}

			//Searching for the child
			len = this.myChilds.size();
			for (int i = 0; i < len; i++) {

				DataUnit tempChild = this.myChilds.get(i);
				//If its Child is the Same as the Chunk path, then Keep searching in this child for the Rem Path
				if (tempChild.name().compareTo(chunk) == 0) {
					return tempChild.get(remPath);
					
				}
			}
			// The NOT_FOUND sentinel tells an unmatched path apart from an empty value.
			return NOT_FOUND;
			
		//If we have a Leaf Chunk Value
		} else  {
			return this.myValue;
		}
	}
		
	
	/**
	 * Clones a DU includng its subtree
	 * @return the copy
	 */
	public DataUnit cloneDU() {
		
		// The origin type is passed as the spec, so the type looked up here may differ; setClassNo
		// below restores the real one.
		DataUnit duCopy = new DataUnit(this.myAppTag, this.myName, this.myOriginType);
		
		if(this.myOptional)
			duCopy.setOptional();
		
		duCopy.setClassNo(this.myID);
		duCopy.setTagType(this.myTagType);
		// An empty path stores the value directly on the copy, even when the copy already has
		// children.
		duCopy.set("", this.myValue);
		
		if(!(this.myChilds == null))
		{
			for(int i = 0; i < this.myChilds.size(); i++)
			{
				DataUnit child = this.myChilds.get(i);
				DataUnit tempChild = child.cloneDU();
				// Passing the child's own name keeps it unchanged, since add renames the item.
				duCopy.add(tempChild.name(), tempChild);
			}
		}
		return duCopy;
	}

	/**
	 * Creating the Composite Data Unit
	 * @param appTag
	 * @param name
	 * @param originType
	 * @param basicID
	 */
	public void add(String appTag, String name, String originType, String basicID) {
		add(appTag, name, originType, basicID, false);
	}
	
	/**
	 * Creating the Composite Data Unit
	 * @param appTag
	 * @param name
	 * @param originType
	 * @param basicID
	 * @param opt
	 */
	private void add(String appTag, String name, String originType, String basicID, boolean opt) {

		//if we don't have any childeren then we must create its first one
		if (this.myChilds == null) {
			this.myChilds = new LinkedList<DataUnit>();
		}

		DataUnit duItem = new DataUnit(appTag, name, originType);
		duItem.set("", basicID);
		if (opt) {
			duItem.setOptional();
		}

		myChilds.add(duItem);
	}
	/*
	 * Adding an item already created and  loaded properly. 
	 */
	public void add(String name, DataUnit item)	{
		if(!(item == null)){	
			//if we don't have any childeren then we must create its first one
			if(this.myChilds == null)
				this.myChilds = new LinkedList<DataUnit>();
			
			item.setName(name);
			this.myChilds.add(item);	
		}	
	}

	
	/** 
	 * Setting the Name of this Node
	 * @param name
	 */
	public void setName(String name)
	{
		myName = name; 
	}

	/** 
	 * Returning the Name of this Node
	 * @return
	 */
	public String name() {
		return myName;
	}
	
	/**
	 * Getting the Name
	 */
	public String toString() {
		return myName;
	}
	public void setOptional()	{
		myOptional = true;
	}

	public boolean isOptional()	{
		return myOptional;
	}
	
	/**
	 * Row 1 counts as defined once its value is no longer "null". Row 10 counts as defined only
	 * with exactly one child. Any other node needs children or a non-empty value.
	 */
	public boolean isDefined()	{
		if(myID == 1){
			return (((this.myValue).compareTo(NULL)) != 0);			
		} else if(myID == 10)	{
			return (size() == 1);
		} else if((this.myChilds != null && this.myChilds.size() != 0) || this.myValue.length() != 0)	{
			return true;
		}
		return false;
	}	
	
	/**
	 * Value
	 * @return string representation of its value
	 */
	public String asString() {
		return this.myValue;
	}
	
	/**
	 * Getting the basic Type as a string
	 * @return
	 */
	public String typeName() {
		// myID must be a valid ASN1BTT row index, or this throws.
		return ASN1BTT[myID][0];
	}
	
	/**
	 * Getting the origin type name
	 * @return
	 */
	public String originTypeName() {
		return myOriginType;
	}
	
	/**
	 * Getting the tag number of the basic type
	 * @return
	 */
	public int tagNo() {
		return strtoi(ASN1BTT[myID][1]);	
	}

	/**
	 * Class No
	 * @return
	 */
	public int classNo() {
		return myID;
		}
	
		private void setClassNo(int id)
		{
			myID = id;
		}
		
		/**
		 * Application tag value
		 * @return
		 */
		public int appTag() {
			// If we have a_tag value
				if(myAppTag.length() > 0) {
					return strtoi(myAppTag);
				}
			else 
				return 0;
		}
		

	/**
	 * Application tag 
	 * @return string representation
	 */
	public String strAppTag() {
		return myAppTag;
	}
	
	/**
	 * Set a application tag for the node
	 * 
	 * @param app
	 */
	public void setAppTag(String app) {
		myAppTag = app;
	}
	
	/**
	 * Application tag type
	 * has the set of UNIVERSAL|APPLICATION|PRIVATE 
	 * @return application tag tagType
	 */
	public int tagType() {
		return myTagType;
	}
	
	/**
	 * Set the application tag type for the node
	 * 
	 * @param tagType
	 */
	public void setTagType(int tagType)	 {
		myTagType = tagType;
	}
	
	/**
	 * Number of children nodes
	 * @return
	 */
	public int size() {
		return this.myChilds == null? 0 : this.myChilds.size();
	}
	
	/**
	 * Removal of all children
	 */
	public void clear()	{
		if(this.myChilds != null && this.myChilds.size() > 0)	{
			this.myChilds.clear();
		}
	}

	/**
	 * Removal of a specific child
	 * @param location
	 * @return
	 */
	public DataUnit removeItem(int location) {
		if(this.myChilds != null)	{
			// Throws IndexOutOfBoundsException for a bad location; returns null only when the node
			// never had children.
			return this.myChilds.remove(location);
		}
		return null;
	}
	
	/**
	 * Getting one of childern
	 * @param index
	 * @return
	 */
	public DataUnit getChild(int index)	{
		if(this.myChilds != null)	{
			return this.myChilds.get(index);
		}
		return null;
	}
	
	/**
	 * If this is an enumerated type get its child that was chosen
	 */
	public String enumValue() {
		// Returns the first child with a non-empty value, or "" when none has one or the node is
		// not row 10.
		if(myID == 10 && this.myChilds != null) {
			for(int i = 0; i < this.myChilds.size(); i++) {
		
				DataUnit item = this.myChilds.get(i);
		
				if((item.asString()).length() > 0) {
					return item.asString();
				} 	
			}
		}	
		else
			return "";
				
		return "";
	}
			
	/*
	 * Dump prettyprinted on a writer
	 */
	public void print(String outPath) throws IOException
	{
		// Opens in append mode, so repeated prints accumulate in the same file.
		FileWriter out = new FileWriter(outPath, true);
		printDU(out, 0);
		out.close();
	};
	
// Local fct that increments indent
	public void printDU(Writer out, int indent) throws IOException
	{
		for(int i = 0; i < indent; i++)
		{
			out.write(" ");
		}
		out.write(name()); 
		out.write(" "); 
		
		if(myAppTag.length() > 0)
		{
			out.write("::="); 
			out.write(" ");
			out.write("[");
			// A context-specific tag, or any unknown tag type, prints only the number inside the
			// brackets.
			switch(this.myTagType)
			{
				case TT_UNIVERSAL:
					out.write("UNIVERSAL ");
					break;
				case TT_APPLICATION:
					out.write("APPLICATION ");
					break;
				case TT_PRIVATE:
					out.write("PRIVATE ");
					break;
				case TT_CONTSPEC:
					// Nothing
					break;
			}
			
			out.write(myAppTag);
			out.write("]"); 
			out.write(" "); 
		}

		// Row 11 prints its origin type instead of the table name. Types ending in " OF" print
		// both, e.g. "SEQUENCE OF Foo".
		if(classNo() != 11)	{
			out.write(typeName());
			if(typeName().endsWith(" OF"))	{
				out.write(" ");
				out.write(originTypeName());
			}
		} else {
			out.write(originTypeName());
		}

		// Checking if the Node has a Value set
		out.write("(");
		
		if(myValue.length() > 0)
		{
			out.write(this.asString());
		}
		out.write(")");
		
		// Check if Node is OPTIONAL
		if(isOptional())
			out.write(" OPTIONAL");

		out.write("\n");
		
		// Check all childs 
		if(!(this.myChilds == null))
		{	
			for(int i = 0;i < indent; i++)
			{
				out.write(" ");
			}
			out.write("{");
			out.write("\n");
			
			// Print all children 
			for(int i = 0; i < this.myChilds.size(); i++)
			{
				// Each nesting level indents by three more spaces.
				this.myChilds.get(i).printDU(out, indent + 3);
			}
			
			for(int i = 0; i < indent; i++)
			{
				out.write(" ");
			}
			out.write("}");
			out.write("\n");
		}
	}; 
	
	public void screenDump() {
		this.screenDump(0);
	}
	
	/*
	 * Dump prettyprinted on the screen / System.out
	 */
	private void screenDump(int indent) {

		try {
			PrintWriter out = new PrintWriter(System.out);
			printDU(out, indent);
			out.flush();
		} catch(IOException e) {
			System.err.println("Failed to screenDump " +myName);
		}	
	};
	
	/**
	 * Any unparsable string, including null or empty, yields 0.
	 */
	static public int strtoi(String s) {
		try {
			return Integer.parseInt(s);
		} catch(NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * @param b
	 * @return
	 */
	static public String booltostr(boolean b) {
		
		return b ? TRUE_VAL : FALSE_VAL;
	}
}
