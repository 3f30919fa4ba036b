package cmg.services.compiler.ant.webservices;

import cmg.services.compiler.ant.AntBuilder;

import java.io.IOException;

/**
 * AntBuilder for webservices
 * 
 * 
 */
public class WebserviceAntBuilder extends AntBuilder {
    /**
     * Constructor for the ant builder.
     * 
     * @param buildFile the main ant build file.
     * @param commonfile common use configuration or properties file.
     * @throws IOException when the commonfile cant be loaded.
     */
    public WebserviceAntBuilder(String buildFile, String commonfile) throws IOException {
        super(buildFile, commonfile);
    }

    /**
     * Only work.dir is set; any property left from an earlier prepare call stays on the shared
     * project.
     */
    public void prepareCompilation(String workDir) {
        myProject.setProperty("work.dir", workDir);
    }

    public void prepareWSDLParsing(String wsdlFile, String workDir) {
        myProject.setProperty("wsdl.file", wsdlFile);
        myProject.setProperty("work.dir", workDir);
    }

    public void prepareWarCreation(String workDir, String appName, String warLocation) {
        myProject.setProperty("work.dir", workDir);
        myProject.setProperty("appname", appName);
        myProject.setProperty("war.file.location", warLocation);
    }

    public void prepareCleanOfTemprorayFiles(String workDir) {
        myProject.setProperty("work.dir", workDir);
    }
    
    /**
     * Passes straight through to the ant project, so a later call with the same key overwrites the
     * earlier value.
     */
    public void setProperty(String key, String value)  {
        myProject.setProperty(key, value);
    }
}
