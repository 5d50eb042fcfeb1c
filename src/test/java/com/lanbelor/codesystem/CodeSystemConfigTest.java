/*
 * Points the code-system directory property at a temporary copy of three test code systems, then
 * checks what the config classes read from them. One test checks attribute values and child
 * lookups, one a load that fails, one scheme-set lookups through the value-set access, and one a
 * config written into the code system and read back after a reload. setUp has to copy the files
 * and set the property before the init calls and before any test reads a code system. tearDown
 * puts the property back afterwards.
 */
package com.lanbelor.codesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lanbelor.cdaformscfg.HeaderConfiguration;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.access.CSAccess;
import com.lanbelor.codesystem.access.CSListener;
import com.lanbelor.codesystem.access.SpiritCodeSystem;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexOf;
import com.lanbelor.codesystem.model.CS;
import com.lanbelor.cs.reader.CSReaderJDOM;
import com.lanbelor.cs.store.CSStoreImpl;
import com.lanbelor.cs.store.SimpleCSWriter;
import com.lanbelor.ehr.base.common.datavalidation.config.StringValidationInfo;
import com.lanbelor.gwt.module.clientconfiguration.base.IdentityProvider;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationInitConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.transactionlog.LogFilterDistinctPreset;
import com.lanbelor.gwt.module.clientconfiguration.module.transactionlog.LogFilterDistinctPresets;
import com.lanbelor.gwt.module.clientconfiguration.module.transactionlog.TransactionlogOverviewModuleConfig;
import com.lanbelor.gwt.module.susi.COBClassModelGwtModuleClientConfiguration;
import com.lanbelor.valueset.model.access.SchemeSetAccess;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;

/**
 * Reads the small code systems under src/test/resources/cs (copied to a temporary code-system
 * root) into the config classes of 003, 006 and 018, the value set XdsCodes, and writes and
 * reloads a client config as 016 does.
 */
public class CodeSystemConfigTest {

	/**
	 * Lookup that INIT_CFG.value(cs()) uses to find the SpiritGwtApplicationInitConfig object of
	 * the loaded code system by its class, with the resolver COB_ONLY.
	 */
	private static final COBCfg<SpiritGwtApplicationInitConfig> INIT_CFG = new COBCfg<>(
			new COBIteratorFilterClass<>(SpiritGwtApplicationInitConfig.class), CS.class, COBCfgValueResolver.COB_ONLY,
			SpiritGwtApplicationInitConfig.class, null, true, "");

	/**
	 * Temporary code-system root. The reload test writes a file into it, so the files under
	 * src/test/resources stay untouched.
	 */
	private static Path root;
	/**
	 * Value of the code-system property before setUp. A null value means it was unset, so tearDown
	 * clears the property instead of setting it.
	 */
	private static String previousDir;

	@BeforeClass
	public static void setUp() throws IOException {
		root = Files.createTempDirectory("cs-test");
		Path source = Paths.get("src/test/resources/cs");
		// Files.list is not recursive: only the direct entries of each of the three folders are
		// copied, and a nested folder would arrive as an empty directory.
		for (String cs : new String[] { "CsTestUI", "CsTestBroken", "XdsCodes" }) {
			Files.createDirectories(root.resolve(cs));
			try (Stream<Path> files = Files.list(source.resolve(cs))) {
				// The method reference turns the stream into an Iterable for the for-each loop,
				// while the try-with-resources still closes the directory handle.
				for (Path file : (Iterable<Path>) files::iterator) {
					Files.copy(file, root.resolve(cs).resolve(file.getFileName()));
				}
			}
		}
		// The old value is saved before it is overwritten. The init calls below run only after the
		// property points at the temporary root.
		previousDir = System.getProperty(CSReaderJDOM.SPIRIT_CODESYSTEM_DIR_PROPERTY);
		System.setProperty(CSReaderJDOM.SPIRIT_CODESYSTEM_DIR_PROPERTY, root.toString());
		COBClassModelGwtModuleClientConfiguration.init();
		HeaderConfiguration.init();
		StringValidationInfo.init();
	}

	@AfterClass
	public static void tearDown() {
		if (previousDir == null) {
			System.clearProperty(CSReaderJDOM.SPIRIT_CODESYSTEM_DIR_PROPERTY);
		} else {
			System.setProperty(CSReaderJDOM.SPIRIT_CODESYSTEM_DIR_PROPERTY, previousDir);
		}
	}

	/**
	 * Builds a new access with locale "en" on every call. The reload test depends on this, because
	 * a call after reloadCS must return a different instance.
	 */
	private static SpiritCodeSystem cs() throws CodeSystemException {
		return new CSAccess<SpiritCodeSystem>("CsTestUI", "en").cs();
	}

	@Test
	public void readsConfigClassesChildrenFirst() throws Exception {
		SpiritGwtApplicationInitConfig init = INIT_CFG.value(cs());
		// attributes and defaults
		assertEquals("https://idp.test/login", init.getIdpUrl());
		// With the init config loaded, the expected values are 5000 for the interval, null for the
		// logout URL and false for the timeout window.
		assertEquals(5000, init.getSessionValidationInterval());
		assertNull(init.getLogoutUrl());
		assertFalse(init.isShowSessionTimeoutWindow());
		// the parent keeps only the providers whose own afterInitCS ran first and enabled them
		List<IdentityProvider> idps = init.getIdentityProviders();
		assertEquals(1, idps.size());
		assertEquals("on", idps.get(0).getAlias());
		assertEquals("_self", idps.get(0).getLoginPageTarget());
		// assertArrayEquals compares in order, so the restrictions must come back as "urn:a" then
		// "urn:b".
		assertArrayEquals(new String[] { "urn:a", "urn:b" }, idps.get(0).getAudienceRestrictions());
		// module found below the parent; its presets are resolved from the parent (COB_AND_PARENTS)
		TransactionlogOverviewModuleConfig module = (TransactionlogOverviewModuleConfig) init.getModuleConfig("ModuleTransactionlogOverview");
		// getModuleConfig looks the module up by its key and returns a general type, hence the
		// cast. Only the first preset is checked.
		LogFilterDistinctPreset preset = module.getLogFilterDistinctPresets().getPresets().get(0);
		assertEquals("p1", preset.getKey());
		assertEquals(Arrays.asList("user"), preset.getDistinctFields());

		// A second cs() call before any reload reads the same code system. getCI finds the config
		// by its name and returns a general type, hence the casts.
		HeaderConfiguration header = (HeaderConfiguration) cs().getCI("HeaderConfiguration");
		assertEquals("1.2.40.0.34.99", header.getReferralOID());
		assertFalse(header.getAuthorOrganizationShowCode());
		// a missing BoolValue child takes the raw default true
		assertTrue(header.getReferralOrganizationShowCode());

		StringValidationInfo validation = (StringValidationInfo) cs().getCI("StringValidationInfo");
		assertEquals("email", validation.getName());
		assertFalse(validation.isAllowNull());
		assertTrue(validation.isAllowEmpty());
		// The activation conditions are compared as an ordered list, so their order in the test
		// data matters.
		assertEquals(Arrays.asList("billingAddress", "other"), validation.getActivationConditions());
	}

	@Test
	public void missingMandatoryAttributeFails() {
		// fail throws an AssertionError, which is not a CodeSystemException, so a load that
		// wrongly succeeds is not swallowed by the catch below. The message must name the missing
		// attribute in quotes.
		try {
			new CSAccess<SpiritCodeSystem>("CsTestBroken", null).cs();
			fail("mandatory attribute 'name' missing");
		} catch (CodeSystemException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("'name'"));
		}
	}

	@Test
	public void valueSetThroughSchemeSetAccess() throws Exception {
		// The locale here is "EN", while cs() uses "en".
		SchemeSetSystem system = (SchemeSetSystem) new SchemeSetAccess(CodeSystemDef.XdsCodes, "EN").cs();
		// schemeSetNN and getCodeNN are expected to throw CodeSystemException rather than return
		// null; the last block checks this for the unknown code "nope".
		SchemeSet classCodes = system.schemeSetNN(SchemeSetDefinition.ClassCodes);
		Code consult = classCodes.getCodeNN("11488-4");
		assertEquals("Consult note", consult.getDisplay());
		assertEquals("consult", consult.getValue());
		assertEquals("2.16.840.1.113883.6.1", consult.codeSystem().code());
		// The index-of filter looks for "discharge" in the display attribute. Exactly one code of
		// the class codes must match, the one with code "18842-5".
		List<Code> found = classCodes.iteratorCodesFilter(new COBIteratorFilterIndexOf("discharge", new String[] { "display" })).getList();
		assertEquals(1, found.size());
		assertEquals("18842-5", found.get(0).getCode());
		try {
			classCodes.getCodeNN("nope");
			fail("unknown code");
		} catch (CodeSystemException expected) {
		}
	}

	@Test
	public void writtenConfigIsReadOnReloadAndListenerIsCalled() throws Exception {
		SpiritCodeSystem old = cs();
		// The listener appends the code system it is given in both callbacks. The later check that
		// calls equals [old, reloaded] therefore means reloadStart got the old instance,
		// reloadFinihsed got the new one, and each ran once.
		final List<SpiritCodeSystem> calls = new ArrayList<SpiritCodeSystem>();
		old.addListener(new CSListener() {
			@Override
			public void reloadStart(SpiritCodeSystem cs) {
				calls.add(cs);
			}

			@Override
			public void reloadFinihsed(SpiritCodeSystem cs) {
				calls.add(cs);
			}
		});
		// as 016 writes a client-built config into the code system and reloads it
		LogFilterDistinctPresets presets = new LogFilterDistinctPresets();
		LogFilterDistinctPreset preset = new LogFilterDistinctPreset();
		preset.setAttribute("key", "p2");
		// The value "user, ip" has a space after the comma, yet it is read back as ["user", "ip"],
		// so the reader trims each field.
		preset.setAttribute("distinctFields", "user, ip");
		presets.addChild(preset);
		SimpleCSWriter writer = new SimpleCSWriter();
		// elemName and initTime are put on the writer's ignore list before createXml builds the
		// document from the presets.
		writer.getAttributesToIgnore().add("elemName");
		writer.getAttributesToIgnore().add("initTime");
		// Resolves against the property set in setUp, so the file lands in the temporary copy of
		// CsTestUI.
		File csDir = new File(CSReaderJDOM.getSPIRIT_CODESYSTEM_DIR(), "CsTestUI");
		writer.write(writer.createXml(presets), csDir, "logFilterPresets.xml");
		// The written file is deleted in finally, even if the reload throws, so it never stays in
		// the code system for later loads. The reload must therefore have read it before it
		// returns.
		try {
			CSStoreImpl.instance().reloadCS("CsTestUI");
		} finally {
			new File(csDir, "logFilterPresets.xml").delete();
		}

		SpiritCodeSystem reloaded = cs();
		assertNotSame(old, reloaded);
		assertEquals(Arrays.asList(old, reloaded), calls);
		LogFilterDistinctPresets read = (LogFilterDistinctPresets) reloaded.getCI("LogFilterDistinctPresets");
		assertEquals(Arrays.asList("user", "ip"), read.getPresets().get(0).getDistinctFields());
		// The config read back must have the reloaded code system as its parent, not the instance
		// that existed before the reload.
		assertSame(reloaded, ((LogFilterDistinctPresets) read).getParent());
	}
}
