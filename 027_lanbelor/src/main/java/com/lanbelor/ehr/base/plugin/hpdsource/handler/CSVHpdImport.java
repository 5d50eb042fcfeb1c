/*
 * Imports provider-directory entries from a semicolon-separated CSV whose columns are user id,
 * application, organization name, role and department. validate checks each row against HPD
 * code-system scheme sets without touching any server. startImport opens a log file, builds one
 * FHIR DSTU3 client for reading and one for writing, and then walks the CSV row by row. For each
 * row it finds the Organization by exact name, confirms the user in the configured LDAP
 * directories, finds or creates a Practitioner, and finds or creates a PractitionerRole. The
 * fields fout, fhirReadClient, fhirWriteClient and fhirParser are shared by every private step, so
 * prepareImport must run before csvImport.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.handler;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.parser.IParser;
import ca.uhn.fhir.rest.api.EncodingEnum;
import ca.uhn.fhir.rest.api.MethodOutcome;
import ca.uhn.fhir.rest.client.api.IGenericClient;
import ca.uhn.fhir.rest.client.api.ServerValidationModeEnum;

import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPCfg;
import com.lanbelor.ldap.connection.module.DirectoryClientCreator;
import com.lanbelor.ldap.objectclass.inetorgperson.InetOrgPerson;
import com.lanbelor.susi.core.directory.Directory;
import com.lanbelor.valueset.model.access.SchemeSetAccess;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.ContactPoint;
import org.hl7.fhir.dstu3.model.IdType;
import org.hl7.fhir.dstu3.model.Identifier;
import org.hl7.fhir.dstu3.model.Organization;
import org.hl7.fhir.dstu3.model.Practitioner;
import org.hl7.fhir.dstu3.model.PractitionerRole;
import org.hl7.fhir.dstu3.model.Reference;

public class CSVHpdImport 
{
	private String directoryID = null;
	private String csvFile = null;
	private HpdSourceEBPCfg cfg = null;
	private OutputStream fout = null;	
	private IGenericClient	fhirReadClient = null;
	private IGenericClient	fhirWriteClient = null;
	private IParser fhirParser = null;
	/**
	 * Identifier system that tags a PractitionerRole with its application name. The role search
	 * and the role creation both use it, so the two stay in step.
	 */
	private String APPLICATION_ID = "urn:spirit:application:id";
	private SchemeSetAccess access = null;
	private SchemeSet departmentSet = null;
	private SchemeSet applicationSet = null;
	private SchemeSet practitionerRoleSet = null;
	
	public CSVHpdImport(String directoryID, String csvFile, HpdSourceEBPCfg cfg) throws Exception
	{
		this.directoryID = directoryID;
		this.csvFile = csvFile;
		this.cfg = cfg;		
		// Scheme sets come from the HPDCodes code system, accessed with language "de". validate
		// needs them, while the import path does not.
		access = new SchemeSetAccess(new CodeSystemDef(CSDefinition.HPDCodes), "de");
		// The department set is loaded only when the config names a department code system.
		// Otherwise departmentSet stays null and validate skips the department check.
		if (!cfg.getDepartmentCodeSystem().isEmpty())
			departmentSet = ((SchemeSetSystem)access.cs()).schemeSetNN(cfg.getDepartmentCodeSystem());
		
		// Scheme set of permitted application names. A row's application column is matched
		// case-insensitively against it.
		applicationSet = ((SchemeSetSystem)access.cs()).schemeSetNN("SpiritApplication");
		practitionerRoleSet = ((SchemeSetSystem)access.cs()).schemeSetNN("PractitionerRole");
	}
	
	/**
	 * The log is written to user.home/.Example-Vendor/csv/<directoryID>/parts/<csvFile>.log, and
	 * the method returns only the log's file name. Any failing row throws, so the log then ends at
	 * that row.
	 */
	public String startImport() throws Exception
	{
		try
		{
			// open logfile
			String path = System.getProperty("user.home") + File.separator + ".Example-Vendor" + File.separator + "csv";
			File partDir = new File(new File(path, directoryID), "parts");
			fout = new FileOutputStream(new File(partDir, csvFile + ".log"));
			
			// prepare import
			prepareImport();
			
			// run import
			csvImport();		
		}
		finally
		{
			fout.close();		
		}	
		return csvFile + ".log";
	}
	

	public String validate() throws Exception
	{
		String line = null;
		int lineNumber = 1;
		BufferedReader br = new BufferedReader(new FileReader(csvFile));
		try 
		{
			boolean isIgnoreFirstLine = true;
			while ((line = br.readLine()) != null) 
			{	
				if (isIgnoreFirstLine)
				{
					isIgnoreFirstLine = false;
					lineNumber++;
					continue;
				}
				String[] values = line.split(";");		
				
				// String.split drops trailing empty strings. For example "jdoe;App;Org;Role;"
				// splits into 4 values and fails here rather than at the empty-value check. Extra
				// columns beyond five are accepted.
				if (values.length < 5)
					throw new Exception("Fehler Zeile " + lineNumber + " (" + line + ") " + values.length + " Werte erwartet 5!");
				
				// prozess entry
				for (String value : values)
				{
					// Catches empty fields in the middle of a row. For example
					// "jdoe;;Org;Role;Dept" yields an empty value at index 1.
					if (value == null || value.isEmpty())
						throw new Exception("Fehler Zeile " + lineNumber + " (" + line + ") enthält leeren Wert!");
				}
				
				if (departmentSet != null)
					if (departmentSet.getCI(values[4]) == null)
						throw new Exception("Fehler Zeile " + lineNumber + " (" + line + ") " + values[4] + " falsche Abteilung!");
				
				// TransactionBroker is checked as SpiritHpdAdmin.
				// createPractitionerRoleFhirResource applies the same mapping, so validation and
				// import agree on the name.
				String application = values[1];
				if (application.equalsIgnoreCase("TransactionBroker"))
					application = "SpiritHpdAdmin";
				
				if (applicationSet.getCI(application) == null)
					throw new Exception("Fehler Zeile " + lineNumber + " (" + line + ") " + values[1] + " falsche Applikation!");
				
				// Roles are validated against a scheme set named after the application. This
				// overwrites the practitionerRoleSet field, which afterwards holds the last row's
				// set. Example: "jdoe;TransactionBroker;Org;Admin;Dept" checks "Admin" in the
				// SpiritHpdAdmin set.
				practitionerRoleSet = ((SchemeSetSystem)access.cs()).schemeSetNN(application);
				if (practitionerRoleSet.getCI(values[3]) == null)
					throw new Exception("Fehler Zeile " + lineNumber + " (" + line + ") " + values[3] + " falsche Rolle für " + application + "!");
				
				lineNumber++;
			}			
		}
		finally 
		{
			br.close();
		}
		return null;
	}
	
	/**
	 * Both clients must exist before csvImport runs. getFhirReadClient also sets fhirParser, which
	 * later encodes resources into the log.
	 */
	private void prepareImport() throws Exception
	{		
			fout.write("Init ADClient\n".getBytes());
		fout.write("Init HPDClient\n".getBytes());
		fhirReadClient = getFhirReadClient();
		fhirWriteClient = getFhirWriteClient();	
	}	

	private IGenericClient getFhirReadClient() throws Exception
	{
		// Each client gets its own FhirContext. Server validation mode NEVER means the client does
		// not fetch the server's capability statement before its requests.
		FhirContext ctx = new FhirContext(FhirVersionEnum.DSTU3);
		fhirParser = ctx.newXmlParser();
		fhirParser.setPrettyPrint(true);
		// Searches go to the HPD consumer endpoint. Creates go to the source endpoint through the
		// write client.
		IGenericClient iclient = ctx.newRestfulGenericClient(cfg.getHpdConsumerEndpoint().url());
		ctx.getRestfulClientFactory().setServerValidationMode(ServerValidationModeEnum.NEVER);
		iclient.setEncoding(EncodingEnum.XML);
		iclient.setPrettyPrint(true);
		return iclient;
	}	
	
	private IGenericClient getFhirWriteClient() throws Exception
	{
		FhirContext ctx = new FhirContext(FhirVersionEnum.DSTU3);
		IGenericClient iclient = ctx.newRestfulGenericClient(cfg.getHpdSourceEndpoint().url());
		ctx.getRestfulClientFactory().setServerValidationMode(ServerValidationModeEnum.NEVER);
		iclient.setEncoding(EncodingEnum.XML);
		iclient.setPrettyPrint(true);
		return iclient;
	}	
	
	/**
	 * Every line, including the first, is treated as data and echoed to both the log and stdout.
	 * prozessUserForOrganization either returns null or throws. So this method returns null after
	 * the last line or stops with an exception at the first failing row.
	 */
	private String csvImport() throws Exception
	{		
		fout.write("readCSVEntries\n".getBytes());
		int lineNumber = 1;
		String line = null;
		String path = System.getProperty("user.home") + File.separator + ".Example-Vendor" + File.separator + "csv";
		File partDir = new File(new File(path, directoryID), "parts");

		BufferedReader br = new BufferedReader(new FileReader(new File(partDir, csvFile)));
		try 
		{
			while ((line = br.readLine()) != null) 
			{	
				fout.write((line + "\n").getBytes());
				System.out.println(line);				
				String[] values = line.split(";");

				// Column 2 is the organization name. A line with fewer than three fields throws an
				// index error here, because this path does no column-count check.
				Organization organization = getHpdOrganization(values[2]);
				if (organization == null)
				{
					fout.write(("Organization " + values[2] + " not existing on HPD!\n").getBytes());
					throw new Exception("Fehler Zeile " + lineNumber + " (" + line + ") " + values[2] + " Organisation existiert nicht am HPD!");	
				}
				
				String importOutcome = prozessUserForOrganization(line, organization, lineNumber);
				if (importOutcome != null)
					return importOutcome;
				
				lineNumber++;
			}			
			return null;
		}
		finally 
		{
			br.close();
		}	
	}


	private Organization getHpdOrganization(String organization) throws Exception
	{
		// search existing organization
		Bundle organizationBundle = fhirReadClient.search()
				.forResource(Organization.class)
				.where(Organization.NAME.matchesExactly().value(organization))
                .returnBundle(Bundle.class).execute();

		// Only a total of exactly one counts as found. Zero or several matches both return null,
		// so an ambiguous name is reported as not existing.
		if (organizationBundle != null && organizationBundle.getTotal() == 1)
		{
			Organization existingOrg = (Organization)organizationBundle.getEntryFirstRep().getResource();
			fout.write(("found existing FHIR Organization resource " + existingOrg.getId() + " (" + existingOrg.getName() + ")\n").getBytes());
			return existingOrg;
		}
			
		return null;
	}

	private String prozessUserForOrganization(String line, Organization organization, int lineNumber) throws Exception
	{    	
		String[] values = line.split(";");
	        
		fout.write(("prozessUserForOrganization " + organization.getName() + "\n").getBytes());
		fout.write("-------------------------------------------------------------------\n".getBytes());
		
	    // At least one directory is required. Without one, no row can be checked against the
	    // directory.
	    if ((cfg.getDirectories() == null) || cfg.getDirectories().isEmpty())
			throw new Exception("No Directory configured for cross checking ActiveDirectory User!");

		// Column 0 is matched against sAMAccountName. A null result means no configured directory
		// holds the user, and the row fails.
		InetOrgPerson adUser = crossCheckADUser(cfg.getDirectories(), values[0]);
		if (adUser != null)
		{
			// create Practitioner
			Practitioner practitioner = createPractitionerFhirResource(organization.getName(), values[0], values[4], adUser);
			if (practitioner == null)
			{
				fout.write("error: creating FHIR Practitioner resource failed\n".getBytes());
				System.out.println("error: creating FHIR Practitioner resource failed");				
				throw new Exception("error: creating FHIR Practitioner resource failed");
			}

			// createPractitionerRole
			prozessRole(organization.getName(), values[0], values[1], values[3], organization, practitioner);
			
			fout.write("-------------------------------------------------------------------\n".getBytes());
			return null;
		}
		else
		{
			fout.write(("User (" + values[0] + ", " + ", " + organization.getName() + ") not longer existing on ActiveDirectory\n").getBytes());
			throw new Exception("Fehler Zeile " + lineNumber + " (" + line + ") " + values[0] + " Benutzer existiert nicht im ActiveDirectory!");
		}
	}


	/**
	 * Directories are tried in list order, and the first one with a matching entry wins. An
	 * exception in one directory is printed and the next one is tried. The context is closed in
	 * finally, including on the continue paths.
	 */
	private InetOrgPerson crossCheckADUser(List<Directory> directories, String userUID) throws IOException, NamingException	
	{
		for (Directory directory : directories)
		{
			LdapContext ctx = null;
			try
			{
				ctx = new DirectoryClientCreator().getDirectoryClient(directory, null);
	
				fout.write(("crossCheckADUser " + userUID + "\n").getBytes());			
				if (ctx == null)
				{
					fout.write("Skip crossCheckADUser\n".getBytes());
					continue;			
				}
	
				SearchControls controls = new SearchControls();
				controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				// Returning objects is needed so that entry.getObject() yields a Context. Its
				// getNameInNamespace gives the user's full DN.
				controls.setReturningObjFlag(true);
				
				String baseDN = directory.getBaseDN() == null ? "" : directory.getBaseDN();
				// the user id is passed as filter argument so that it gets escaped
				NamingEnumeration e = ctx.search(baseDN, "(sAMAccountName={0})", new Object[] { userUID }, controls);
				
				// No hit in this directory moves on to the next. Only the first search result is
				// used even if several match.
				if (!e.hasMore())
					continue;
				
				SearchResult entry = (SearchResult)e.next();
				String userDN = null;
				if (entry == null)
					continue;
				userDN = ((Context)entry.getObject()).getNameInNamespace();
				if (userDN == null)
					continue;			
				e.close();
				
				// The person is built from the DN and the attributes returned by the search. Those
				// attributes also supply sAMAccountName and the name and email fields used later.
				InetOrgPerson ioPerson = new InetOrgPerson(userDN, entry.getAttributes());
				entry.getAttributes().getAll().close();
				
				fout.write("AD User Attributes\n".getBytes());
				fout.write(ioPerson.toString().getBytes());
				return ioPerson;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				if (ctx != null)
					ctx.close();
			}
		}
		
		return null;
	}
	    
	/**
	 * The identifier value is the sAMAccountName read back from the directory, not the CSV column.
	 * An existing Practitioner with exactly one match is returned unchanged, so its name and
	 * department are not refreshed.
	 */
	private Practitioner createPractitionerFhirResource(String organization, String userUID, String userDepartment, InetOrgPerson adUser) throws IOException, NamingException 
	{
		String sAMAccountName = (String)adUser.getLdapAttributes().get("sAMAccountName").get();

		// search existing practitioner
		Bundle practitionerBundle = fhirReadClient.search()
				.forResource(Practitioner.class)
				.where(Practitioner.IDENTIFIER.exactly().systemAndCode(cfg.getUserIDSystem(), sAMAccountName))	
				.returnBundle(Bundle.class)
                .execute();

		if (practitionerBundle != null && practitionerBundle.getTotal() == 1)
		{
			Practitioner existingPractitioner = (Practitioner)practitionerBundle.getEntryFirstRep().getResource();
			fout.write(("found existing FHIR Practitioner resource " + existingPractitioner.getId() + " (" 
							+ existingPractitioner.getNameFirstRep().getFamily() + " " 
							+ existingPractitioner.getNameFirstRep().getGiven() + ")\n").getBytes());
			return existingPractitioner;
		}
		
		// A new resource gets a random UUID as its id. The same id is passed to the update call
		// below.
		String resourceID = UUID.randomUUID().toString();
		fout.write(("createPractitionerFhirResource " + resourceID + "\n").getBytes());
		
		// create practitioner
        Practitioner fhirPractitioner = new Practitioner();       
        fhirPractitioner.setIdElement(new IdType(resourceID));
        
         // put adID in resource
        Identifier adIdIdentifier = new Identifier();
        adIdIdentifier.setSystem(cfg.getUserIDSystem());
        adIdIdentifier.setValue(sAMAccountName);
        fhirPractitioner.getIdentifier().add(adIdIdentifier);
        
        if (adUser != null)
        {
	        if ( (adUser.getGivenName() != null) && (adUser.getGivenName().length != 0 ))
	        	fhirPractitioner.getNameFirstRep().addGiven(getStringValue(adUser.getGivenName()));	        	
	
	        if ( (adUser.getSN() != null) && (adUser.getSN().length != 0) )     
	        	fhirPractitioner.getNameFirstRep().setFamily(getStringValue(adUser.getSN()));	
	        
	        // extensionAttribute10 and extensionAttribute11 supply the name prefix and suffix.
	        // They are added only when present and non-empty.
	        Attribute prefixAttribute = adUser.getLdapAttributes().get("extensionAttribute10");	        
	        Attribute suffixAttribute = adUser.getLdapAttributes().get("extensionAttribute11");	
	        if ((prefixAttribute!=null && !((String)prefixAttribute.get()).isEmpty()))	        	
	        	fhirPractitioner.getNameFirstRep().addPrefix((String)prefixAttribute.get());	
	        
	        if ((suffixAttribute!=null && !((String)suffixAttribute.get()).isEmpty()))	        	
	        	fhirPractitioner.getNameFirstRep().addSuffix((String)suffixAttribute.get());	
	        
	        if ((adUser.getEmail() != null) && (adUser.getEmail().length != 0))
	        	fhirPractitioner.addTelecom().setSystem(ContactPoint.ContactPointSystem.EMAIL).setValue(getStringValue(adUser.getEmail())).setUse(ContactPoint.ContactPointUse.WORK);  	                              
	        
	        fhirPractitioner.setActive(true);

	        // put adDepartment in resource
	        Identifier adDepartmentIdentifier = new Identifier();
	        // Column 4, the department, is stored as a second identifier under the configured
	        // department system.
	        adDepartmentIdentifier.setSystem(cfg.getDepartmentSystem());
	        adDepartmentIdentifier.setValue(userDepartment);
	        fhirPractitioner.getIdentifier().add(adDepartmentIdentifier);
        }
        fout.write((fhirParser.encodeResourceToString(fhirPractitioner) + "\n").getBytes());
        // An update with a client-chosen id asks the server to store the resource under that id.
        // Only a reported create counts as success. Any other outcome returns null, and the caller
        // then throws.
        MethodOutcome outcome = (MethodOutcome)fhirWriteClient.update().resource(fhirPractitioner).withId(resourceID).execute();
 	    if( outcome.getCreated())	
 	    	return fhirPractitioner;
	        
	    return null;
	}	    
	
	
	/**
	 * Turns a false result from role creation into a logged exception that stops the import at
	 * this row.
	 */
	private void prozessRole(String organizationName, String userUID, String application, String role, Organization organization, Practitioner practitioner) throws Exception
	{
		fout.write("...................................................................\n".getBytes());
		fout.write("prozess role\n".getBytes());	
		if (!createPractitionerRoleFhirResource(organizationName, userUID, application, role, organization, practitioner))
		{
			fout.write("error: creating FHIR PractitionerRole resource failed\n".getBytes());
			System.out.println("error: creating FHIR PractitionerRole resource failed");
			
			throw new Exception("error: creating FHIR PractitionerRole resource failed");
		}
		fout.write("...................................................................\n".getBytes());
	}


	/**
	 * Returns true when a matching role already exists or the server reports a create, and false
	 * otherwise.
	 */
	private boolean createPractitionerRoleFhirResource(String organizationName, String userUID, String application, 
			String role, Organization organization, Practitioner practitioner) throws Exception 
	{
		// This must match validate's mapping so that the search and the stored identifier use the
		// same application name.
		if (application.equalsIgnoreCase("TransactionBroker"))
			application = "SpiritHpdAdmin";

		// search existing practitionerRole
		Bundle practitionerRoleBundle = fhirReadClient.search()
				.forResource(PractitionerRole.class)
				.where(PractitionerRole.ORGANIZATION.hasId(organization.getIdElement().getIdPart()))
				.and(PractitionerRole.PRACTITIONER.hasId(practitioner.getIdElement().getIdPart()))
				.and(PractitionerRole.IDENTIFIER.exactly().systemAndCode(APPLICATION_ID, application))
				.and(PractitionerRole.ROLE.exactly().systemAndCode(cfg.getRoleSystem(), role))
                .returnBundle(Bundle.class)
                .execute();

		// An existing role counts only when it matches on all four criteria: organization id,
		// practitioner id, application identifier and role code.
		if (practitionerRoleBundle != null && practitionerRoleBundle.getTotal() == 1)
		{
			PractitionerRole existingPractitionerRole = (PractitionerRole)practitionerRoleBundle.getEntryFirstRep().getResource();
			fout.write(("found existing FHIR PractitionerRole resource " + existingPractitionerRole.getId() + " (" 
							+ existingPractitionerRole.getIdentifierFirstRep().getValue() + " - " 
							+ existingPractitionerRole.getCodeFirstRep().getCodingFirstRep().getCode() + ")").getBytes());
			return true;
		}
		
		String resourceID = UUID.randomUUID().toString();
		fout.write(("createPractitionerRoleFhirResource " + resourceID + "\n").getBytes());
		
		PractitionerRole fhirPractitionerRole = new PractitionerRole();
		
		// set identifier
        fhirPractitionerRole.setIdElement(new IdType(resourceID));
        fhirPractitionerRole.addIdentifier().setSystem(APPLICATION_ID).setValue(application);
        
        // set code
        fhirPractitionerRole.addCode().addCoding().setSystem(cfg.getRoleSystem()).setCode(role);
        
        // References use only the id part. For example, an organization with id part 123 gives
        // "Organization/123".
        fhirPractitionerRole.setOrganization(new Reference("Organization/" + organization.getIdElement().getIdPart()));
         
		fhirPractitionerRole.setPractitioner(new Reference("Practitioner/" + practitioner.getIdElement().getIdPart()));

        fout.write((organization.getName() + " - " + practitioner.getNameFirstRep().getFamily() + " " + practitioner.getNameFirstRep().getGivenAsSingleString() + " - " + application + " - " + role + "\n").getBytes());
		fout.write((fhirParser.encodeResourceToString(fhirPractitionerRole) + "\n").getBytes());
		// The create uses the same client-chosen-id update as the Practitioner, and success again
		// depends on the server reporting a create.
		MethodOutcome outcome = (MethodOutcome)fhirWriteClient.update().resource(fhirPractitionerRole).withId(resourceID).execute();
		if (outcome.getCreated())
			return true;
		
		return false;
	}	
	
	/**
	 * Returns the first value of a multi-valued attribute, or an empty string when the array is
	 * null or empty.
	 */
	private String getStringValue(String[] values)
	{
		if (values != null && values.length != 0)
			return values[0];
		
		return "";
	}	
}
