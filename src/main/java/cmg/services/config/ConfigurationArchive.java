/*
 * Opens a zip or jar archive and turns its entries into configurations. getIniFilesConfigurations
 * parses every entry as an IniFile, and getConfigurations loads each parsed file into a new
 * Configuration. Entries are handled in the order the archive enumerates them.
 */
package cmg.services.config;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ConfigurationArchive extends JarFile {

    /**
     * Kept so getFile can return the File passed in, not only the path string that JarFile
     * exposes.
     */
    private File myFile;

    public ConfigurationArchive(File _zip_file) throws IOException {
        super(_zip_file);
        myFile = _zip_file;
    }

    public List<Configuration> getConfigurations() throws IOException, ConnectionException, ConfigurationException, ServiceNotAvailableException {
        List<Configuration> confs = new ArrayList<Configuration>();
        for (IniFile file : getIniFilesConfigurations()) {
            String name = file.getValue("OVERALL_PROPERTIES", "name");
            // Each configuration is named from the name key of its OVERALL_PROPERTIES section and
            // given revision 1, so its id is not checked out.
            Configuration conf = new Configuration(new ConfigRevId(name, 1), Services.getModel(), 0);
            conf.load(file);
            confs.add(conf);
        }
        return confs;
    }

    public List<IniFile> getIniFilesConfigurations() throws IOException, ConnectionException, ConfigurationException, ServiceNotAvailableException {
        List<IniFile> iniFiles = new ArrayList<IniFile>();
        // Directory entries are not skipped; each entry's stream is handed to IniFile as is.
        for (Enumeration e = entries(); e.hasMoreElements(); ) {
            InputStream ins = getInputStream((JarEntry) e.nextElement());
            IniFile ini = new IniFile(ins);
            iniFiles.add(ini);
        }
        return iniFiles;
    }

    public File getFile() {
        return myFile;
    }
}
