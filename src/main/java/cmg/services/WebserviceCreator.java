/*
 * Static helpers that drive web service generation through the WS helper classes. They validate
 * source files, build a file structure in a generated temporary folder, compile it with Ant, and
 * turn WSDL files into an XML tree description. Progress and results are reported as
 * WSConsoleOutput events tagged with the caller's id. The generateWebService and parseWSDL methods
 * remove their temporary folder and report the end of the operation in finally blocks.
 */
package cmg.services;

import cmg.services.events.WSConsoleOutput;
import cmg.stdapp.webservices.common.exceptions.WSGeneratorException;
import cmg.stdapp.webservices.common.generate.WSAntWrapper;
import cmg.stdapp.webservices.common.generate.WSFileStructureHelper;
import cmg.stdapp.webservices.common.generate.WSJavaCodeValidator;
import cmg.stdapp.webservices.common.util.XmlStructureCreator;
import cmg.stdapp.webservices.frontend.WebServicesFEConstants;

import java.io.File;
import java.rmi.RemoteException;

public class WebserviceCreator {
	
	public static void generateWebService(String pathToWsFiles, String destinationPath, String id, boolean generateClientOnly) throws RemoteException,
	        WSGeneratorException {
		String tempFolder = WSFileStructureHelper.getGeneratedFolderName();
		try
		{
			String report = WSJavaCodeValidator.validate(pathToWsFiles);			
			
			// A non-null report means the sources failed validation; the method then returns after
			// two console messages, before the try block whose finally cleans up.
			if (report != null) {
				
				Services.raise(new WSConsoleOutput("One or more classes uses unsupported java operations or classes. This frontend will not start until this has been corrected.\n" + report, 2,  id));
				Services.raise(new WSConsoleOutput("Operation failed", id));
				
				return;
			}
		} catch (Exception e) {
			throw new WSGeneratorException("Exception generating Web Service", e);
		}
		try
		{

			String generatedLocation;
			// Client-only mode builds just the client file structure; both branches return the
			// location that Ant then compiles.
			if (generateClientOnly) {
				generatedLocation = WSFileStructureHelper.createClientFileStructureFromXml(pathToWsFiles, destinationPath, tempFolder);
			} else {
				// Create files to compile
				generatedLocation = WSFileStructureHelper.createFileStructureFromXml(pathToWsFiles, destinationPath, tempFolder);
			}
			// Run Ant with the generated location
			WSAntWrapper.compileWebService(id, generatedLocation);

		} catch (Exception e) {
			throw new WSGeneratorException("Exception generating Web Service", e);
		} finally {
			// Runs on success and on failure, so the temporary files are removed and the console
			// receives the end message whenever this try block is entered.
			WSAntWrapper.cleanTemporaryFiles(id, tempFolder, tempFolder);
			Services.raise(new WSConsoleOutput("End of operation", id));
		}

	}
	public static String parseWSDL(String[] wsdlFiles, String id, String[] encoding) throws RemoteException, WSGeneratorException
	{
		String tempFolder = WSFileStructureHelper.getGeneratedFolderName();
		String s = "";
		
		try
		{
			File file =null;
			// Each WSDL is written into the temporary folder; file keeps the one written last, and
			// that file is parsed once for each encoding.
			for (String wsdl : wsdlFiles) {
			      file = WSFileStructureHelper.generateFile(wsdl, tempFolder);
			}
			for (String enc : encoding) {
			      WSAntWrapper.parseWsdl(id, enc, tempFolder, file);
			}
			// The XML tree is built from the generated subfolder of the temporary folder.
			s =XmlStructureCreator.generateXML(tempFolder+WebServicesFEConstants.WS_GENERATED);
		} catch (Exception e) {
			throw new WSGeneratorException("Exception parsing wsdl file", e);
		} finally {
			WSAntWrapper.cleanTemporaryFiles(id, tempFolder, tempFolder);
			Services.raise(new WSConsoleOutput("End of operation", id));
		}
		return s;
	}

    public static String parseRemoteWsdlToTreeStructure(String aWsdlURL,
            String aJaxwsVersion) throws Exception {

        final String generatedFolderName = WSFileStructureHelper
                .getGeneratedFolderName();

        // Reads the WSDL from a URL. Unlike the methods above, it emits no console events and has
        // no finally block, so exceptions propagate unchanged.
        WSAntWrapper.wsimport(aJaxwsVersion, aWsdlURL, generatedFolderName);

        final String xmlInformation = XmlStructureCreator
                .generateXML(generatedFolderName
                        + WebServicesFEConstants.WS_GENERATED);

        return xmlInformation;

    }

}
