package cmg.services.config.revision;

import cmg.services.Services;
import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class for importing existing configs to the configuration repository.
 */
public class Importer {
    /**
     * Default source directory for imports; main() and executeImport(dryRun, logger) fall back to
     * it when no etc path is given.
     */
    private final static String defaultEtcPath = Services.getEtcPath() + File.separator + "reg";
    private final static String defaultActivePath = defaultEtcPath + File.separator + "active";
    private final static String newLine = System.getProperty("line.separator");
    /**
     * Static state shared by every import call: myLogger, targetName and isEncrypted are
     * overwritten per call, so concurrent imports would interfere with each other.
     */
    private static Logger myLogger = null;
    private static String targetName;
    /**
     * Set by readFile and read by the following copyFile, so each copyFile must run right after
     * the readFile of the same source to re-encrypt only encrypted inputs.
     */
    private static boolean isEncrypted = false;

    /**
     * Main method for importing configs
     * @param args [etc-path, active-path, dry-run]
     */
    public static void main(String[] args) {
        String etcPath = defaultEtcPath;
        String activePath = defaultActivePath;
        boolean dryRun = false;

        // Arguments are positional and optional: missing trailing ones keep their defaults. Any
        // value other than "true" (case-insensitive) for the third argument means a real import.
        if (args.length > 2) {
            dryRun = Boolean.parseBoolean(args[2]);
        }
        if (args.length > 1) {
            activePath = args[1];
        }
        if (args.length > 0) {
            etcPath = args[0];
        }
        try {
            // A null target name makes each .cfg file name the config name, and a null logger
            // sends warnings to standard output.
            List<String> imports = executeImport(etcPath, null, activePath, dryRun, null);
            System.out.println("Imported files:");
            for (String item : imports) {
                System.out.println(item);
            }

        } catch (IOException e) {
            e.printStackTrace();
            System.err.println("Bailing out....");
            // The exit status is 0 even on failure, so callers cannot tell a failed run from a
            // successful one by exit code.
            System.exit(0);
        }
    }

    /**
     * Import of (all) configs to regdb. Defaults paths are used for import (customized overload methods exist).
     *
     * @param dryRun Whether to actually import anything (true) or not.
     * @throws java.io.IOException If an I/O error occurs during import.
     * @return a List containing all imported files (name only)
     */
    public static List<String> executeImport(boolean dryRun, Logger myLogger) throws IOException {
        return executeImport(defaultEtcPath, null, defaultActivePath, dryRun, myLogger);
    }

    /**
     * Import of config(s) to regdb using custom paths.
     *
     * @param etcPath    Path to import from.
     * @param targetName Target name used for the config. Null will use the input filenames.
     * @param activePath Path where to import to. Null will use default path.
     * @param dryRun     Whether to actually import anything (true) or not.
     * @throws java.io.IOException If an I/O error occurs during import.
     * @return a list containing all imported files (name only)
     */
    public static List<String> executeImport(String etcPath, String targetName, String activePath, boolean dryRun, Logger myLogger)
            throws IOException {
        File etcDir = new File(etcPath);
        // The source path must exist; an absent one is rejected before anything is created in the
        // active directory.
        if (!etcDir.exists()) {
            throw new IllegalArgumentException("The given path does not exist: " + etcPath);
        }
        if (activePath == null) {
            activePath = defaultActivePath;
        }
        File activeDir = new File(activePath);
        // Only a single level is created; if the parent of the active path is missing, mkdir
        // silently fails and the later listing returns null.
        if (!activeDir.exists() || !activeDir.isDirectory()) {
            activeDir.mkdir();
        }
        Importer.myLogger = myLogger;
        return executeImport(etcDir, targetName, activeDir, dryRun);
    }


    /**
     * Import of named config to regdb using the default active path.
     *
     * @param in     Config file contents
     * @param name   Target name for current config.
     * @param dryRun Whether to actually import anything (true) or not.
     * @return a list containing all imported files (name only)
     * @throws java.io.IOException If an I/O error occurs during import.
     */
    public static List<String> executeImport(byte[] in, String name, boolean dryRun, Logger myLogger) throws IOException {
        return executeImport(in, name, defaultActivePath, dryRun, myLogger);
    }

    /**
     * Import of named config to regdb using custom path.
     *
     * @param in         Config file contents
     * @param name       Target name for current config.
     * @param activePath Path where to import to.
     * @param dryRun     Whether to actually import anything (true) or not.
     * @return a list containing all imported files (name only)
     * @throws java.io.IOException If an I/O error occurs during import.
     */
    public static List<String> executeImport(byte[] in, String name, String activePath, boolean dryRun, Logger myLogger)
            throws IOException {
        File activeDir = new File(activePath);
        return executeImport(in, name, activeDir, dryRun, myLogger);
    }

    /**
     * Import of config to regdb.
     *
     * @param in         Config file contents
     * @param targetName Target name for current config.
     * @param activeDir  Path where to import to.
     * @param dryRun     Whether to actually import anything (true) or not.
     * @return a list containing all imported files (name only)
     * @throws java.io.IOException If an I/O error occurs during import.
     */
    public static List<String> executeImport(byte[] in, String targetName, File activeDir, boolean dryRun, Logger myLogger)
            throws IOException {
        Importer.myLogger = myLogger;
        isEncrypted = false;
        if (!activeDir.exists() || !activeDir.isDirectory()) {
            activeDir.mkdir();
        }
        // Each subdirectory of the active directory holds every revision of one config, named
        // after that config.
        File[] activeDirs = activeDir.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });
        File matchingDir;
        List<String> importedList = new ArrayList<String>(1);

        matchingDir = getMatchingDirectory(activeDirs, targetName);
        if (matchingDir != null) {
            // A dry run skips writing only when the config already exists; a new config is still
            // created as revision 1 below.
            if (!dryRun) {
                // The new revision is last revision plus one, e.g. a directory whose highest file
                // is 4.cfg receives 5.cfg.
                int lastRev = getLastRevision(matchingDir) + 1;
                copyFile(in, targetName, matchingDir, lastRev);
                importedList.add(targetName);
            }
        } else {
            //No existing config with that name. Create dir and add as first revision.
            File tempDir = new File(activeDir.getAbsoluteFile() + File.separator + targetName + File.separator);
            tempDir.mkdir();
            // isEncrypted is cleared above, since byte input is never inspected for a key.
            copyFile(in, targetName, tempDir, 1);
            importedList.add(targetName);
        }
        return importedList;
    }

    /**
     * Imports a config file (in) to regdb. Directories in active dir contain all revisions of a single config.
     * All files in input dir will be copied to separate revision directories. Note that this creates
     * a copy of all configs in regdb. Note: basename of file must be the same in input and output dir.
     *
     * @param in         Config file or directory containing configs to import. Only files ending with ".cfg" will be imported from a directory.
     * @param activeDir  Path to regdb, i.e. directory containing configs for all sites.
     * @param dryRun     Whether to actually import anything (true) or not.
     * @param targetName Target name used for configfile. Null value will result in using filenames (minus .cfg extension).
     * @return a collection containing all imported files
     * @throws java.io.IOException If an I/O error occurs during import.
     */
    private static List<String> executeImport(File in, String targetName, File activeDir, boolean dryRun) throws IOException {

        List<String> importedList = new ArrayList<String>();
        File[] inFiles = null;

        // A directory contributes only its .cfg files; a path that is neither file nor directory
        // leaves inFiles null and the loop below throws.
        if (in.isDirectory()) {
            inFiles = in.listFiles(new ConfigFilenameFilter());
        } else if (in.isFile()) {
            inFiles = new File[1];
            inFiles[0] = in;
        }

        File[] activeDirs = activeDir.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });
        File matchingDir;

        for (File file : inFiles) {

            // With no target name the name is the part before ".cfg", e.g. "site1.cfg" becomes
            // "site1". With a fixed target name every input file is added as a further revision of
            // the same config.
            if (targetName == null) {
                //Use (cfg)filename as targetName
                Importer.targetName = file.getName().substring(0, file.getName().indexOf(RevisionHandler.CONFIG_FILE_EXT));
            } else {
                Importer.targetName = targetName;
            }
            // activeDirs is listed once before the loop, so a directory created earlier in this
            // loop is not found here; a second file with the same name is added as its next revision below.
            matchingDir = getMatchingDirectory(activeDirs, Importer.targetName);

            if (matchingDir != null) {
                //Active config exists. Check revisions and write to last rev + 1.
                if (!dryRun) {
                    int lastRev = getLastRevision(matchingDir);
                    copyFile(readFile(file), Importer.targetName, matchingDir, lastRev + 1);
                    importedList.add(Importer.targetName);
                }
            } else {
                //No existing config with that name. Create dir and add as first revision (or next one if created earlier in this loop).
                File tempDir = new File(activeDir.getAbsoluteFile() + File.separator + Importer.targetName + File.separator);
                int firstRev = tempDir.isDirectory() ? getLastRevision(tempDir) + 1 : 1;
                tempDir.mkdir();
                copyFile(readFile(file), Importer.targetName, tempDir, firstRev);
                importedList.add(Importer.targetName);
            }
        }
        return importedList;
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream fileContentStream = new ByteArrayOutputStream();
        DataOutputStream fileContentOut = new DataOutputStream(fileContentStream);
        BufferedReader in = null;

        FileInputStream inFis = new FileInputStream(file);
        BufferedInputStream inBis = new BufferedInputStream(inFis);

        // Encrypted files begin with a key header that must be skipped before the rest is
        // decrypted; plain files are reopened from the start.
        if (CipherUtil.hasEncryptionKey(inBis)) {
            isEncrypted = true;
            CipherUtil.skipEncryptionKey(inBis);

            try {
                in = new BufferedReader(new InputStreamReader(new DataInputStream(CipherUtil.decryptStream(inBis)), Services.getDefaultCharsetName()));
            } catch (CipherException e) {
                e.printStackTrace();
            }
        } else {
            isEncrypted = false;
            in = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(file)), Services.getDefaultCharsetName()));
        }

        try {
            String line;
 
            // Contents are rebuilt line by line with the platform separator, so original line
            // endings are normalised. The text is kept in the charset the configuration files use.
            while ((line = in.readLine()) != null) {
                fileContentOut.write(line.getBytes(Services.getDefaultCharsetName()));
                fileContentOut.writeBytes(newLine);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return fileContentStream.toByteArray();
    }

    private static void copyFile(byte[] in, String name, File activeDir, int revision) throws IOException {
        File outFile = new File(activeDir.getAbsolutePath() + File.separator + revision + RevisionHandler.CONFIG_FILE_EXT);
        // An existing revision file with the same number is overwritten without warning.
        outFile.createNewFile();
        FileOutputStream fileOut = new FileOutputStream(outFile.getAbsolutePath());
        DataOutputStream out = null;
        // An encrypted source produces an encrypted revision: the key header is written first,
        // then the encrypted body.
        if (isEncrypted) {
            CipherUtil.addEncryptionKey(fileOut);
            try {
                out = new DataOutputStream(new BufferedOutputStream(CipherUtil.encryptStream(fileOut)));
            } catch (CipherException e) {
                e.printStackTrace();
            }
        } else {
            out = new DataOutputStream(new BufferedOutputStream(fileOut));
        }

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(in);
        BufferedReader reader = new BufferedReader(new InputStreamReader(byteArrayInputStream, Services.getDefaultCharsetName()));

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                //Check if line is revision or original revision. If so just ignore and overwrite values.
                if (line.contains("config.revision=")) {
                    if (myLogger == null) {
                        System.out.println("File to import already contained config.revision. Ignore file contents and overwrite with new value.");
                    } else if (myLogger.isLoggable(Level.WARNING)) {
                        myLogger.log(Level.WARNING, "File to import already contained config.revision. Ignore file contents and overwrite with new value.");
                    }
                } else if (line.contains("config.original_revision=")) {
                    if (myLogger == null) {
                        System.out.println("File to import already contained config.original_revision. Ignore file contents and overwrite with new value.");
                    } else if (myLogger.isLoggable(Level.WARNING)) {
                        myLogger.log(Level.WARNING, "File to import already contained config.original_revision. Ignore file contents and overwrite with new value.");
                    }
                } else {
                    out.write(line.getBytes(Services.getDefaultCharsetName()));
                    out.writeBytes(newLine);
                }

                // The section header line itself was already written above, so the revision values
                // follow it directly. A file without this section gets no revision values.
                if (line.contains("[OVERALL_PROPERTIES]")) {
                    //Insert rev info immediately after [OVERALL_PROPERTIES].
                    if (isEncrypted) {
                        out.write(("name=" + name).getBytes(Services.getDefaultCharsetName()));
                        out.writeBytes(newLine);
                    }
                    // Imported configs always start with original revision 0.
                    out.writeBytes("config.original_revision=" + 0);
                    out.writeBytes(newLine);
                    out.writeBytes("config.revision=" + revision);
                    out.writeBytes(newLine);
                }
            }
            out.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            // Closing out closes the wrapped fileOut as well; the reader is closed here or in the
            // check below, whichever runs.
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    throw e;
                } finally {
                    if (reader != null) {
                        reader.close();
                        reader = null;
                    }
                }
            }
            if (reader != null) {
                reader.close();
            }
            if (fileOut != null) {
                fileOut.close();
            }
        }


    }

    private static int getLastRevision(File configDir) {
        FilenameFilter filenameFilter = new ConfigFilenameFilter();
        // Both normal revision files and checked-out copies end in .cfg; a missing directory makes
        // list return null and this call fails.
        List<String> asList = Arrays.asList(configDir.list(filenameFilter));
        Collections.sort(asList, RevisionHandlerFileBasedImpl.revComparator);
        String lastRevName = "0";
        if (asList.size() > 0) {
            lastRevName = asList.get(asList.size() - 1);
            // A checked-out name such as "5-co.cfg" is cut at "-co", a plain one such as "5.cfg"
            // before the extension, giving 5 in both cases.
            int len = lastRevName.indexOf(RevisionHandler.CO_PFIX);
            if (len == -1) {
                len = lastRevName.length() - RevisionHandler.CONFIG_FILE_EXT.length();
            }
            lastRevName = lastRevName.substring(0, len);
        }
        // An empty directory yields 0, so the next import becomes revision 1.
        return Integer.parseInt(lastRevName);
    }

    private static File getMatchingDirectory(File[] dirs, String filename) {
        File matchingDir = null;
        // Name matching is exact and case-sensitive; the first match wins and a null array throws.
        for (File dir : dirs) {
            if (dir.getName().equals(filename)) {
                matchingDir = dir;
                break;
            }
        }
        return matchingDir;
    }

    /**
     * Accepts any name ending in ".cfg", including checked-out copies.
     */
    private static class ConfigFilenameFilter implements FilenameFilter {
        public boolean accept(File dir, String filename) {
            if (filename.endsWith(RevisionHandler.CONFIG_FILE_EXT)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
