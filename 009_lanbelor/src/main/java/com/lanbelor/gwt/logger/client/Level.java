package com.lanbelor.gwt.logger.client;

import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.resources.images.loglevels.ResourceImagesLogLevels;

import java.util.HashMap;

/**
 * Functions basically as a C enum, kept as its own class to keep a global list for
 * name lookups and verification.
 *
 */
public class Level {
    /**
     * Higher numbers are more verbose. A logger set to N reports every level with a value of at
     * most N, so OFF (0) reports nothing.
     */
    public static final Level OFF = new Level(0, "OFF", ResourceImagesLogLevels.ACCESS.logLevelUnknown());
    public static final Level ERROR = new Level(1, "ERROR", ResourceImagesLogLevels.ACCESS.logLevelError());
    public static final Level WARN = new Level(2, "WARN", ResourceImagesLogLevels.ACCESS.logLevelWarn());
    public static final Level INFO = new Level(3, "INFO", ResourceImagesLogLevels.ACCESS.logLevelInfo());
    public static final Level DEBUG = new Level(4, "DEBUG", ResourceImagesLogLevels.ACCESS.logLevelDebug());
    public static final Level TRACE = new Level(5, "TRACE", ResourceImagesLogLevels.ACCESS.logLevelTrace());
    /**
     * Integer.MAX_VALUE makes ALL pass every isXEnabled check.
     */
    public static final Level ALL = new Level(Integer.MAX_VALUE, "ALL", ResourceImagesLogLevels.ACCESS.logLevelUnknown());


	/**
	 * Map access to our Levels by their int equivalents.
	 */
	private static HashMap<Integer, Level> levelsInt = new HashMap<Integer, Level>();
	static {
		// These static blocks must stay below the constants. Static initialisation runs in text
		// order, so moving them earlier would call toInt() on a constant that is still null.
		levelsInt.put(OFF.toInt(), OFF);
		levelsInt.put(ERROR.toInt(), ERROR);
		levelsInt.put(WARN.toInt(), WARN);
		levelsInt.put(INFO.toInt(), INFO);
		levelsInt.put(DEBUG.toInt(), DEBUG);
		levelsInt.put(TRACE.toInt(), TRACE);
		levelsInt.put(ALL.toInt(), ALL);
	}

	/**
	 * Map access to our Levels by their String equivalents.
	 */
	private static HashMap<String, Level> levelsString = new HashMap<String, Level>();
	static {
		// Keys are case-sensitive, so "warn" is not found and falls back to OFF.
		levelsString.put(OFF.toString(), OFF);
		levelsString.put(ERROR.toString(), ERROR);
		levelsString.put(WARN.toString(), WARN);
		levelsString.put(INFO.toString(), INFO);
		levelsString.put(DEBUG.toString(), DEBUG);
		levelsString.put(TRACE.toString(), TRACE);
		levelsString.put(ALL.toString(), ALL);
	}

	protected int level;
	protected String levelString;
	// can be null
	protected ImageResource levelImage;

	/**
	 * Builds a Level object. Non-static for use in building our static Level objects.
	 *
	 * @param level int value for the level, used for comparison. Should be unique.
	 * @param levelString String value for the level, used for display
	 */
	public Level(int level, String levelString, ImageResource levelImage) {
		// Levels built here are not added to the lookup maps. Only the static constants can be
		// found by name or int.
		this.level = level;
		this.levelString = levelString;
		this.levelImage = levelImage;
	}

	/**
	 * Returns this Level's integer value. Useful for comparison.
	 *
	 * @return the Level's int
	 */
	public int toInt() {
		return level;
	}

	/**
	 * Gets "Nice Name" for a Level
	 */
	public String toString() {
		return levelString;
	}

	/**
	 * Gets the level's image, can be null!
	 */
	public ImageResource toImageResource() {
		return levelImage;
	}

	/**
	 * Returns Level for a given String representation.
	 *
	 * @param levelName the Level's name
	 * @return Level with that name, returns OFF if not found
	 */
	public static Level getLevelForName(String levelName) {
	    // Unknown or null names give OFF, which disables all logging.
	    Level foundLevel = levelsString.get(levelName);
	    if (foundLevel == null) {
	        foundLevel = Level.OFF;
	    }
		return foundLevel;
	}

	/**
	 * Returns Level for a given int representation.
	 *
	 * @param level the Level's int value
	 * @return Level with that int, returns INFO if not found
	 */
	public static Level getLevelForLevel(int level) {
	    // Unknown ints give INFO, unlike the name lookup, which gives OFF. For example, 7 gives
	    // INFO.
	    Level foundLevel = levelsInt.get(level);
        if (foundLevel == null) {
            foundLevel = Level.INFO;
        }
        return foundLevel;
	}

}
