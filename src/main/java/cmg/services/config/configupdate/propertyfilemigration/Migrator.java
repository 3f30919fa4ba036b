/*
 * Runs a migration from the command line. parseArguments reads -s, -t and -o pairs and calls
 * setters that parse the source and optional template into PropertyFile objects; migrate then
 * picks the tomb file for the source revision and builds the migrated file, and generateOutputFile
 * writes it. The three steps in main must run in that order, since each uses fields the one before
 * sets.
 */
package cmg.services.config.configupdate.propertyfilemigration;

import cmg.services.config.Revision;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>Migrator</code>
 */

public class Migrator {

  public static boolean debug = false;
  /**
   * The leading .* is greedy, so group 1 is taken from the last match in the path;
   * "/x/CXC1234_R1A/online.property" gives "CXC1234_R1A", ended by the slash.
   */
  private static String myCxcRegExp = ".*(C[XC][CA][A-Z0-9_]*).*";
  private PropertyFile mySourcePropFile;
  private Revision     mySourceRevision;
  
  private PropertyFile myTargetPropFile = null;
  private PropertyFile myMigratedPropFile;
  /**
   * Default output name, resolved against the working directory when -o is absent.
   */
  private String       myOutputFile = "online.property";
  
  private String       usage = "Usage: Migrator -s <source file> [-t <template file>] [-o <output file>]";
  
  /**
   *  Set source file to migrate values from
   */
  private boolean setSourceFile(String file){
	if(debug){
      System.out.println("Migrating " + file);
	}
	Pattern cxcPattern = Pattern.compile(myCxcRegExp);
	Matcher matcher = cxcPattern.matcher(file);
	if (matcher.matches()) {
	  String seed = matcher.group(1);
	  // The revision seed comes only from the file name, never from the file content.
	  mySourceRevision = new Revision(seed);
	  if(debug){
	    System.out.println("Version is " + mySourceRevision.getSeed());
	  }
	  // read file
	  mySourcePropFile = new PropertyFile();
	  try {
		mySourcePropFile.parse(new File(file));
		if(debug){
	      System.out.println("Read " + mySourcePropFile.getSections().size() + " sections");
		}
	  } catch (IOException e) {
		System.err.println("Could not read file - " +  e.getMessage());
		return false;
	  }
	  return true;
	} else {
	  System.err.println("Could not find matching version for " + file);
	  return false;
	}
  }

  /**
   *  Set target file to migrate to
   */  
  private boolean setTargetFile(String file){
	if(debug){
      System.out.println("Setting target version to " + file);
	}
	// read file
	myTargetPropFile = new PropertyFile();
	try {
      myTargetPropFile.parse(new File(file));
	  if(debug){
        System.out.println("Read " + myTargetPropFile.getSections().size() + " sections");
	  }
	} catch (IOException e) {
	  System.err.println("Could not read file - " +  e.getMessage());
	  return false;
	}
	return true;
  }
  
  /**
   * Perform migration
   */
  private void migrate() {
    PropertyMigrator migrator = new PropertyMigrator();
	try{
	  PropertyFile tombFile = migrator.findTombFile(mySourceRevision);
	  if(debug){
	    System.out.println("¤¤ Migration begins ¤¤");
	  }
	  // Without -t the migration uses the tomb and source only; with it the template is passed as
	  // a third file.
	  if (myTargetPropFile == null) {
	    myMigratedPropFile = migrator.migrate(tombFile, mySourcePropFile);
	  } else {
	    myMigratedPropFile = migrator.migrate(tombFile, mySourcePropFile, myTargetPropFile);
      }
	  System.out.println("Migrated " + myMigratedPropFile.getSections().size() + " sections");
	} catch (ParsePropertyFileException e) {
	  e.printStackTrace();
	}
  }

  /**
   * Set output file
   */
  private void setOutputFile(String file){
	myOutputFile = file;
  }

  /**
   * Writes migrated output file
   */
  private void generateOutputFile() {
    File file = new File(myOutputFile);
	myMigratedPropFile.toFile(file);
	if(debug){
	  System.out.println("output file: " + file.getAbsolutePath());
	}
  }
  
  /** 
   * Parses input arguments and directly distributes directives upwards
   *
   */
  private void parseArguments(String[] args){
	String directive;
	String data;
    boolean flag = true;

	// Check number of provided arguments
    if((args.length < 1)||(args.length % 2 != 0)){
	  flag = false;
    }
	// Each pair is handled in order and the loop stops at the first failure; a later -s or -t
	// replaces an earlier one.
	for(int i = 0; i < args.length && flag; i = i + 2 ){
	  directive = args[i];
	  data = args[i+1];
      if (directive.equals("-s")) {
		// Set source file to read
		flag = setSourceFile(data);
	  } else if (directive.equals("-t")) {
		// Set target of migration
		flag = setTargetFile(data);
	  } else if (directive.equals("-o")) {
		// Set output file
		setOutputFile(data);
	  } else {
		System.err.println("Unknown option " + directive);
		flag = false;
	  }
	}
	// Any bad argument prints usage and ends the process with status 1, so migrate is never
	// reached.
	if (!flag) {
	  System.err.println(usage);
	  System.exit(1);
	}
  }

  
  /**
   * Runs the migration from the command line.
   *
   * @param args a <code>String[]</code> value
   */
  public static void main (String[] args) {
    // Debug output is on when the Debug system property is set to any value, for example with
    // -DDebug.
    debug = System.getProperty("Debug") != null ? true : false;
    try {
      Migrator app = new Migrator();
      app.parseArguments(args);
      app.migrate();
      app.generateOutputFile();
    } catch (Exception e) {
      System.out.println("An error occured during migration of online.property");
      System.out.println("  " + e.getLocalizedMessage());
      System.exit(1);
    }
  }
  
} // Migrator
