package com.lanbelor.translog.log.msg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.status.StatusLogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLActorInstance;
import com.lanbelor.translog.log.obj.STLContent;
import com.lanbelor.translog.log.obj.STLDevice;
import com.lanbelor.translog.log.obj.STLException;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.log.obj.STLType;

/**
 * Transaction log: one object per business transaction, classified by type, device, actor, actor
 * instance and action. It collects level-filtered messages, contents and exceptions in nested
 * parts, carries properties and the ids of child logs (context), and {@link #commit()} writes it
 * as one structured (JSON) log4j2 record to the logger {@value #LOGGER_NAME}. The level of that
 * logger decides which entries are kept ({@link #shouldLog()}).
 */
public abstract class STL {

    /** log4j2 logger the committed transactions are written to */
    public static final String LOGGER_NAME = "com.lanbelor.translog";

    private static final Logger LOG = LogManager.getLogger(LOGGER_NAME);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Guards for expensive messages: true when a level is kept by this log. */
    public class ShouldLog {
        public boolean trace() {
            return isEnabled(STLLevel.TRACE);
        }

        public boolean debug() {
            return isEnabled(STLLevel.DEBUG);
        }

        public boolean info() {
            return isEnabled(STLLevel.INFO);
        }
    }

    private final String id = UUID.randomUUID().toString();
    private final ShouldLog shouldLog = new ShouldLog();
    private final Map<String, Object> props = new LinkedHashMap<String, Object>();
    private final List<Map<String, Object>> context = new ArrayList<Map<String, Object>>();
    private String contextOf;
    private int commitNo;

    protected STLType type;
    protected STLDevice device;
    protected STLActor actor;
    protected STLActorInstance actorInstance;
    protected STLAction action;

    private long start = System.currentTimeMillis();
    private STLPart mainPart;
    private STLPart actPart;
    private STLLevel maxLevel;

    protected STL(STLType type, STLDevice device, STLActor actor, STLActorInstance actorInstance, STLAction action) {
        this.type = type;
        this.device = device;
        this.actor = actor;
        this.actorInstance = actorInstance;
        this.action = action;
        this.mainPart = new STLPart(mainIdent(), null);
        this.actPart = mainPart;
    }

    private String mainIdent() {
        return action != null ? action.name() : "main";
    }

    /**
     * @return the unique id of this transaction
     */
    public String getId() {
        return id;
    }

    // ---- level handling / output hooks (overridden by the console variants)

    /**
     * @return true when entries of the level are kept
     */
    protected boolean isEnabled(STLLevel level) {
        return LOG.isEnabled(level.log4j());
    }

    /**
     * Called for each kept entry as it is added.
     */
    protected void onEntry(STLLevel level, Map<String, Object> entry) {
    }

    /**
     * Writes the committed record.
     */
    protected void writeRecord(STLLevel level, String json) {
        LOG.log(level.log4j(), json);
    }

    public ShouldLog shouldLog() {
        return shouldLog;
    }

    // ---- messages

    public void trace(Object msg) {
        add(STLLevel.TRACE, msg);
    }

    public void debug(Object msg) {
        add(STLLevel.DEBUG, msg);
    }

    public void info(Object msg) {
        add(STLLevel.INFO, msg);
    }

    public void notice(Object msg) {
        add(STLLevel.NOTICE, msg);
    }

    public void warn(Object msg) {
        add(STLLevel.WARN, msg);
    }

    public void error(Object msg) {
        add(STLLevel.ERROR, msg);
    }

    public void error(String msg, Throwable t) {
        add(STLLevel.ERROR, msg);
        addException(STLLevel.ERROR, new STLException(t));
    }

    public void error(Throwable t) {
        addException(STLLevel.ERROR, new STLException(t));
    }

    public void log(STLLevel level, String msg) {
        add(level, msg);
    }

    public void log(STLLevel level, Throwable t) {
        addException(level, new STLException(t));
    }

    private void add(STLLevel level, Object msg) {
        if (msg instanceof STLContent) {
            addContent(level, (STLContent) msg);
        } else {
            Map<String, Object> e = entry(level);
            e.put("msg", String.valueOf(msg));
            keep(level, e);
        }
    }

    public void addContent(STLLevel level, STLContent content) {
        Map<String, Object> e = entry(level);
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("name", content.getName());
        c.put("type", content.getType());
        c.put("value", content.getValue());
        e.put("content", c);
        keep(level, e);
    }

    /**
     * Adds the request of the transaction as content (kept at INFO).
     */
    public void addRequestContent(STLContent content) {
        addContent(STLLevel.INFO, content);
    }

    public void addException(STLLevel level, STLException exception) {
        Map<String, Object> e = entry(level);
        e.put("exception", exception.getName());
        e.put("stackTrace", exception.getValue());
        keep(level, e);
    }

    private Map<String, Object> entry(STLLevel level) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("time", System.currentTimeMillis());
        e.put("level", level.name());
        return e;
    }

    private synchronized void keep(STLLevel level, Map<String, Object> e) {
        if (!isEnabled(level)) {
            return;
        }
        actPart.add(e);
        if (maxLevel == null || level.compareTo(maxLevel) > 0) {
            maxLevel = level;
        }
        onEntry(level, e);
    }

    /**
     * Masks a sensitive value so that only its length reaches the log.
     */
    public String sensitiveData(String data) {
        if (data == null) {
            return null;
        }
        return "***(" + data.length() + " chars)";
    }

    // ---- parts

    /**
     * Starts a nested part for the class/method; every start needs a {@link #stopActPart()}.
     */
    public synchronized void startPart(Class<?> cls, String method) {
        actPart = new STLPart((cls != null ? cls.getName() : "?") + "." + method, actPart);
    }

    /**
     * Stops the active part and returns to its parent; the main part stays active.
     */
    public synchronized void stopActPart() {
        if (actPart.getParent() != null) {
            actPart.stopAll();
            actPart = actPart.getParent();
        }
    }

    public synchronized STLPart getActPart() {
        return actPart;
    }

    // ---- properties and context

    public synchronized void addProp(String key, Object value) {
        props.put(key, value);
    }

    public synchronized Object getProp(String key) {
        return props.get(key);
    }

    /**
     * Records a child log (e.g. of one call) in this log's context; the child records this log's
     * id as the one it belongs to.
     */
    public void addToContext(STL child) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", child.getId());
        c.put("actorInstance", child.actorInstance != null ? child.actorInstance.name() : null);
        c.put("action", child.action != null ? child.action.name() : null);
        synchronized (this) {
            context.add(c);
        }
        synchronized (child) {
            child.contextOf = id;
        }
    }

    // ---- commit

    /**
     * Writes everything logged since the last commit as one structured record, closing the open
     * parts. The log can be used further; a later commit writes only what came after.
     */
    public synchronized void commit() {
        mainPart.stopAll();
        if (commitNo > 0 && mainPart.isEmpty()) {
            return;
        }
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", id);
        if (commitNo > 0) {
            rec.put("commitNo", commitNo);
        }
        rec.put("type", type != null ? type.name() : null);
        rec.put("device", device != null ? device.name() : null);
        rec.put("actor", actor != null ? actor.name() : null);
        rec.put("actorInstance", actorInstance != null ? actorInstance.name() : null);
        rec.put("action", action != null ? action.name() : null);
        rec.put("thread", Thread.currentThread().getName());
        rec.put("start", start);
        rec.put("durationMs", System.currentTimeMillis() - start);
        if (contextOf != null) {
            rec.put("contextOf", contextOf);
        }
        if (!props.isEmpty()) {
            Map<String, String> p = new LinkedHashMap<String, String>();
            for (Map.Entry<String, Object> en : props.entrySet()) {
                p.put(en.getKey(), String.valueOf(en.getValue()));
            }
            rec.put("props", p);
        }
        if (!context.isEmpty()) {
            rec.put("context", new ArrayList<Map<String, Object>>(context));
        }
        rec.put("main", mainPart.toRecord());
        STLLevel level = maxLevel == null || maxLevel.compareTo(STLLevel.INFO) < 0 ? STLLevel.INFO : maxLevel;
        writeRecord(level, GSON.toJson(rec));

        commitNo++;
        context.clear();
        maxLevel = null;
        start = System.currentTimeMillis();
        mainPart = new STLPart(mainIdent(), null);
        actPart = mainPart;
    }

    /**
     * {@link #commit()} that never throws; a failure is reported to the log4j2 status logger.
     */
    public void commitCatched() {
        try {
            commit();
        } catch (Throwable t) {
            StatusLogger.getLogger().error("STL.commitCatched: unable to commit transaction log " + id, t);
        }
    }
}
