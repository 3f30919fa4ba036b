/*
 * Base for XML-RPC parameter types: it holds the parameter name, an optional alias and an optional
 * MapEvent key, and reads one MapEvent value that the subclass's initialize(Object) converts. The
 * MapEvent key falls back to the alias and the alias to the Param name, so a null or empty field
 * defers to the next. clone makes a renamed copy, which array types use to make one element per
 * index.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.connection.xmlrpc.HttpXmlRpcSpecificationFactory;
import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public abstract class ParamType {

	private String myParamName = null;
	private String myAlias = null;
	private String myMapEventParamName = null;
	/**
	 * addParents replaces this list with the one passed in.
	 */
	protected ArrayList<String> myParentsNames = new ArrayList<String>();
	
    private Logger myLogger;

    /**
     * Leaves the parameter name null; the subclasses' clone methods set it afterwards.
     */
    protected ParamType(Logger logger) {
        myLogger = logger;
    }
    
	public ParamType(Param param, Logger logger) {
		myParamName = param.getName();
		myLogger = logger;
	}
	
	public void setMapEventParameterName(String mapEventParamName) {
		myMapEventParamName = mapEventParamName;
	}

	public String getMapEventParamName() {
		if (myMapEventParamName != null && !"".equals(myMapEventParamName)) {
			return myMapEventParamName;
		}

		return getParamName();
	}

    public Logger getLogger() {
        return myLogger;
    }
	
	protected String getAlias() {
		return myAlias;
	}
	
	public String getParamName() {
		if ( null != myAlias && !"".equals(myAlias)) {
			return myAlias;
		} else {
			return myParamName;
		}
	}

	protected String getRealParamName() {
		return myParamName;
	}
	public abstract  Object initialize(Object value);
	
	public Object initialize(MapEvent me){
		return initialize(me.getParameter(getMapEventParamName()));
	}
	
	/**
	 * Only records the alias; overriding subclasses such as ArrayParamType call this first.
	 */
	public void setup(Map<String, List<HttpXmlRpcSpecificationFactory.ParamBondedToMember>> members, String alias) throws StructureLoopException, ActivitySetupException {
		this.myAlias = alias;
	}
	
	public void addParents(ArrayList<String> parents){
		this.myParentsNames = parents;
	}
	
	protected void setParameterName(String parentName){
		this.myParamName = parentName;
	}
	
	protected void setAlias(String alias) {
		this.myAlias = alias;
	}
	
	public abstract ParamType clone(String paramName);
	
}
