/*
 * Captures what the transaction log writes by attaching a collecting appender to the STL logger
 * before each test and removing that logger configuration afterwards. newSTL builds a client log
 * through STLFacSoap for an actor and an action. The tests write entries, open and close parts,
 * and commit. Each captured message is then parsed as JSON and its structure checked. The first
 * test covers nesting, level filtering, the record's level and later commits; the second links a
 * call log to its caller and checks which reInit changes are kept.
 */
package com.lanbelor.translog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.Property;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLActorInstance;
import com.lanbelor.translog.log.obj.STLContentObjToString;
import com.lanbelor.translog.log.obj.STLCurrentThreadPolicy;
import com.lanbelor.translog.log.obj.STLDevice;
import com.lanbelor.translog.log.obj.STLType;
import com.lanbelor.translog.soap.STLFacSoap;
import com.lanbelor.translog.soap.STLSoap;

/**
 * The transaction log as EhrApplication creates it: nested parts, level filtering and the one
 * structured record each commit writes.
 */
public class STLTest {

    /**
     * Filled by the appender. toImmutable copies each event because Log4j may reuse mutable event
     * objects after append returns.
     */
    private final List<LogEvent> records = new ArrayList<LogEvent>();
    private LoggerConfig loggerConfig;

    @Before
    public void captureCommits() {
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration cfg = ctx.getConfiguration();
        // The arguments are a name, no filter and no layout, with exceptions ignored. The appender
        // keeps events rather than formatting them.
        AbstractAppender appender = new AbstractAppender("stl-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                records.add(event.toImmutable());
            }
        };
        appender.start();
        // additive false keeps the records away from parent loggers' appenders. The first test
        // expects shouldLog to report debug but not trace, which matches this DEBUG level.
        loggerConfig = new LoggerConfig(STL.LOGGER_NAME, Level.DEBUG, false);
        loggerConfig.addAppender(appender, null, null);
        cfg.addLogger(STL.LOGGER_NAME, loggerConfig);
        // Running loggers pick up the added configuration only after updateLoggers; without this
        // call the appender would receive nothing.
        ctx.updateLoggers();
    }

    @After
    public void removeCapture() {
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        // Removing the logger configuration gives later tests the STL logger's normal
        // configuration again.
        ctx.getConfiguration().removeLogger(STL.LOGGER_NAME);
        ctx.updateLoggers();
    }

    private static STLSoap newSTL(String app, String action) {
        // STLActor.valueOf accepts any application name; the second test shows it returns the same
        // instance for equal names.
        return (STLSoap) new STLFacSoap(STLType.Client, STLDevice.SpiritEhrBase, STLActor.valueOf(app),
                new STLActorInstance("LoaderServlet"), null, STLCurrentThreadPolicy.DoNotAddToCurrentThread)
                .instantiate(new STLAction(action));
    }

    private JsonObject record(int i) {
        // Each captured message's formatted text is one JSON object.
        return JsonParser.parseString(records.get(i).getMessage().getFormattedMessage()).getAsJsonObject();
    }

    @Test
    public void commitWritesNestedPartsAsOneRecord() {
        STLSoap t = newSTL("no_applicationName_set", "doPost");
        assertNull(t.getActPart().getParent());
        t.info("start");
        // Trace is below the DEBUG threshold, so this entry is missing from main's entries, which
        // number 2 rather than 3.
        t.trace("filtered out");
        t.startPart(STLTest.class, "outer");
        t.debug(new STLContentObjToString(42, "RQ"));
        t.startPart(STLTest.class, "inner");
        assertEquals(STLTest.class.getName() + ".inner", t.getActPart().getIdent());
        t.error("failed", new IllegalStateException("boom"));
        t.stopActPart();
        t.stopActPart();
        // After both parts are closed, a third stop finds only the main part, which stays active;
        // the parent check below confirms this.
        t.stopActPart(); // the main part stays active
        assertNull(t.getActPart().getParent());
        assertFalse(t.shouldLog().trace());
        assertTrue(t.shouldLog().debug());
        // One commit yields one record, logged at ERROR from the error entry even though the other
        // entries were INFO and DEBUG.
        t.commit();

        assertEquals(1, records.size());
        assertEquals(Level.ERROR, records.get(0).getLevel());
        JsonObject rec = record(0);
        assertEquals("no_applicationName_set", rec.get("actor").getAsString());
        assertEquals("Client", rec.get("type").getAsString());
        assertEquals("doPost", rec.get("action").getAsString());
        JsonArray main = rec.getAsJsonObject("main").getAsJsonArray("entries");
        // main holds the "start" entry and the outer part as one entry each. A nested part appears
        // as an entry carrying "part" and its own "entries".
        assertEquals(2, main.size());
        assertEquals("start", main.get(0).getAsJsonObject().get("msg").getAsString());
        JsonObject outer = main.get(1).getAsJsonObject();
        assertEquals(STLTest.class.getName() + ".outer", outer.get("part").getAsString());
        JsonArray outerEntries = outer.getAsJsonArray("entries");
        // The content object's value is written under content.value as text, so 42 reads back as
        // the string "42".
        assertEquals("42", outerEntries.get(0).getAsJsonObject().getAsJsonObject("content").get("value").getAsString());
        JsonArray inner = outerEntries.get(1).getAsJsonObject().getAsJsonArray("entries");
        assertEquals("failed", inner.get(0).getAsJsonObject().get("msg").getAsString());
        // The exception follows its message as a separate entry that holds the stack-trace text.
        assertTrue(inner.get(1).getAsJsonObject().get("stackTrace").getAsString().contains("boom"));

        // a later commit writes only what came after the first one, nothing when nothing came
        t.commitCatched();
        assertEquals(1, records.size());
        t.info("after");
        t.commitCatched();
        assertEquals(2, records.size());
        assertEquals(Level.INFO, records.get(1).getLevel());
        // The second record holds only the "after" entry and is logged at INFO.
        assertEquals(1, record(1).getAsJsonObject("main").getAsJsonArray("entries").size());
    }

    @Test
    public void callLogIsLinkedToCallerAndKeepsItsClassification() {
        STLSoap caller = newSTL("App", "doPost");
        STLSoap call = newSTL("App", "getUser");
        // With avoidReInit set, the call's record keeps type Client and action getUser in spite of
        // the reInit below.
        call.addProp("avoidReInit", "true");
        // Links the two logs: the call's record carries the caller's id under contextOf, and the
        // caller's record lists the call's id in its context array.
        caller.addToContext(call);
        call.reInit(STLType.Backend, null, STLActor.SAMLReceiver, null, new STLAction("other"), null);
        // The caller has no avoidReInit property, so its action does change, to "Act".
        caller.reInit(null, null, null, null, new STLAction("Act"), null);
        // The call commits first, so its record is index 0 and the caller's is index 1.
        call.commit();
        caller.commit();

        JsonObject callRec = record(0);
        JsonObject callerRec = record(1);
        assertEquals("getUser", callRec.get("action").getAsString());
        assertEquals("Client", callRec.get("type").getAsString());
        assertEquals(callerRec.get("id").getAsString(), callRec.get("contextOf").getAsString());
        assertEquals(callRec.get("id").getAsString(),
                callerRec.getAsJsonArray("context").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("Act", callerRec.get("action").getAsString());
        assertSame(STLActor.valueOf("App"), STLActor.valueOf("App"));
    }
}
