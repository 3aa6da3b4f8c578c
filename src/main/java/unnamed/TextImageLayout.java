/*
 * Parses a JSON layout message into instance state: images, text labels, a click region with an
 * endpoint and extra behaviour properties, and two maps of meta values. The parseMessage variants
 * choose a shape by type. Below 2 they unwrap a "message" object that holds "images" and "labels"
 * arrays, while higher types read single "image" and "label" objects. Every variant then reads
 * "behaviour" and an optional "meta", and type 2 also reads "id" and "priority". Each section is
 * parsed in its own try block, so a failing section is cleared or reset to defaults without
 * stopping the others. Nothing is cleared before parsing, so reusing an instance without calling a
 * clear method appends to what is already there.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextImageLayout {

	static final int VERSION = 2;
	public static final int LIMIT = 1012;
	/**
	 * ModelHolder entries, one for each image whose "src" formed a valid URL; the image parsers
	 * append to it, and the clear methods or a failed image section empty it.
	 */
	ArrayList images;
	/**
	 * Behaviour entries for every key other than "clickbounds" and "endpoint", in key iteration
	 * order: ScriptOpcodes2 for integers and for the strings "true"/"false" (as 1/0), ActionBase
	 * for any other string.
	 */
	ArrayList properties;
	/**
	 * ConfigEntry entries built from label JSON, appended in array order.
	 */
	ArrayList labels;
	/**
	 * Click region as four floats, defaulting to 0, 0, 1, 1; the parsers swap in a new array from
	 * readBounds, while the reset paths overwrite the current array in place, so it must keep four
	 * slots.
	 */
	float[] bounds;
	/**
	 * Value of the behaviour "endpoint" key, or null before one is read or after a reset.
	 */
	String endpoint;
	/**
	 * Meta keys mapped to Integer values: integers as read, "true" as 1 and "false" as 0.
	 */
	Map numberProperties;
	/**
	 * Meta keys whose value is any other string.
	 */
	Map textProperties;
	/**
	 * Set only by type 2 messages and left alone by every reset method, so it can outlive the
	 * sections it came with.
	 */
	String id;
	/**
	 * Stored as the parsed value times 1159036379 with int wraparound; the getters multiply the
	 * stored value by -751552941 when they read it.
	 */
	int priority;

	/**
	 * Returns every parsed section to empty: endpoint null, bounds 0, 0, 1, 1, and all lists and
	 * maps cleared, while id and priority stay as they are. The flag is not read, and a
	 * RuntimeException is rethrown as whatever WrappedRuntimeException.wrap returns, tagged with a
	 * short string.
	 */
	void resetState(int flag) {
		try {
			endpoint = null;
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
			properties.clear();
			images.clear();
			labels.clear();
			numberProperties.clear();
			textProperties.clear();
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.al(" + ')');
		}
	}

	/**
	 * Reads a four-number box from the array under the key, defaulting to 0, 0, 1, 1, and always
	 * returns a new array. A missing or non-array key makes getJSONArray throw, and the catch then
	 * applies all four defaults. A short or non-numeric array falls back only in the absent slots:
	 * [0.25, 0.5] yields 0.25, 0.5, 1, 1. Elements past the fourth are ignored, and the declared
	 * JSONException does not leave this body.
	 */
	static float[] readBounds(JSONObject jsonobject, String string)
			throws JSONException {
		float[] fs = new float[4];
		try {
			JSONArray jsonarray = jsonobject.getJSONArray(string);
			fs[0] = (float) jsonarray.optDouble(0, 0.0);
			fs[1] = (float) jsonarray.optDouble(1, 0.0);
			fs[2] = (float) jsonarray.optDouble(2, 1.0);
			fs[3] = (float) jsonarray.optDouble(3, 1.0);
		} catch (JSONException jsonexception) {
			// This reached only when the key itself is unusable, so the box is rebuilt fully from
			// defaults.
			fs[0] = 0.0F;
			fs[1] = 0.0F;
			fs[2] = 1.0F;
			fs[3] = 1.0F;
		}
		return fs;
	}

	/**
	 * Loads the click region, endpoint and behaviour properties; a null object leaves all state
	 * untouched. bounds is replaced before "endpoint" is read, so a missing endpoint throws
	 * JSONException with the new bounds already set and no properties added. Properties are
	 * appended without clearing, so earlier entries remain.
	 */
	void parseBehaviour(JSONObject jsonobject) throws JSONException {
		if (jsonobject == null)
			return;
		bounds = readBounds(jsonobject, "clickbounds");
		endpoint = jsonobject.getString("endpoint");
		// getNames yields the keys in iteration order; the loop is bounded by length(), so an
		// empty object never indexes the names.
		String[] strings = JSONObject.getNames(jsonobject);
		for (int index = 0; index < jsonobject.length(); index++) {
			if (!strings[index].equals("clickbounds")
					&& !strings[index].equals("endpoint")) {
				try {
					// getInt is tried first, so a value it accepts always becomes a numeric entry,
					// even if it could also be read as text.
					int value = jsonobject.getInt(strings[index]);
					properties.add(new ScriptOpcodes2(this, strings[index],
							value));
				} catch (Exception exception) {
					try {
						String string = jsonobject.getString(strings[index]);
						// Only the exact lowercase strings "true" and "false" become 1 and 0. A
						// value that neither getInt nor getString accepts is dropped silently.
						if (string.equals("true"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 1));
						else if (string.equals("false"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 0));
						else
							properties.add(new ActionBase(this, strings[index],
									string));
					} catch (Exception innerException) {
						/* empty */
					}
				}
			}
		}
	}

	/**
	 * Returns the id from the last type 2 message that carried one, or null if none has.
	 */
	String getId() {
		return id;
	}

	/**
	 * Loads a whole message and returns false only when a type below 2 lacks a "message" object.
	 * Sections are read in a fixed order: images, labels, behaviour, meta, then id and priority
	 * for type 2. Each one sits in its own try, so a bad section is cleared or defaulted while the
	 * rest still load. check must exceed 701049733: otherwise, for type below 2 or type 2, an
	 * IllegalStateException is thrown outside any inner try and rethrown wrapped.
	 */
	boolean parseMessageV1(JSONObject jsonobject, int type, ConnectionTask connection, int check) {
		try {
			JSONObject message = jsonobject;
			// Every type below 2, negative values included, takes the wrapped plural form; 2 and
			// above read the object itself.
			if (type < 2) {
				if (check <= 701049733)
					throw new IllegalStateException();
				try {
					message = message.getJSONObject("message");
				} catch (Exception exception) {
					// Without the wrapper nothing can be read, so every section is reset before
					// the one false return.
					resetState(-158880452);
					return false;
				}
				try {
					// Any failure inside the array, such as an element without "src", empties
					// images, including entries left by earlier calls. The -293909434 passed here
					// is below the 1799248025 limit that parseImages enforces.
					parseImages(message.getJSONArray("images"),
							connection, -293909434);
				} catch (Exception exception) {
					images.clear();
				}
				try {
					// -2032707420 is below the -693683766 limit parseLabels checks, so the guard
					// passes; a label missing a required key clears every label.
					parseLabels(message.getJSONArray("labels"),
							-2032707420);
				} catch (Exception exception) {
					labels.clear();
				}
			} else {
				try {
					// The singular form reads one image and one label object; a missing "image" or
					// "label" key clears only its own list.
					parseSingleImage(message
							.getJSONObject("image"), connection, (byte) 62);
				} catch (Exception exception) {
					images.clear();
				}
				try {
					parseSingleLabel(message
							.getJSONObject("label"), (byte) -105);
				} catch (Exception exception) {
					labels.clear();
				}
			}
			try {
				// A failed behaviour section resets the click region, endpoint and properties but
				// keeps images and labels.
				parseBehaviourValues(message
						.getJSONObject("behaviour"), 1473148449);
			} catch (Exception exception) {
				endpoint = null;
				bounds[0] = 0.0F;
				bounds[1] = 0.0F;
				bounds[2] = 1.0F;
				bounds[3] = 1.0F;
				properties.clear();
			}
			try {
				// optJSONObject returns null when "meta" is absent or not an object, and the maps
				// are then left untouched. With a low check, the IllegalStateException here is
				// caught by this block and empties both maps instead of escaping.
				if (message.optJSONObject("meta") != null) {
					if (check <= 701049733)
						throw new IllegalStateException();
					parseMetaValues(message
							.getJSONObject("meta"), 2100109315);
				}
			} catch (Exception exception) {
				numberProperties.clear();
				textProperties.clear();
			}
			if (type == 2) {
				if (check <= 701049733)
					throw new IllegalStateException();
				try {
					// id is assigned before priority is parsed, so if "priority" is missing or not
					// an integer string, the new id stays paired with the old priority. For
					// example, "7" is stored as 7 times 1159036379 with wraparound.
					id = message.getString("id");
					priority = Integer.parseInt(
							message.getString("priority"))
							* 1159036379;
				} catch (Exception exception) {
					/* empty */
				}
			}
			// Returns true even when every section after the wrapper failed.
			return true;
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.ai(" + ')');
		}
	}

	/**
	 * Adds one image: "src" is fetched through connection.fetch and "placement" becomes its box. A
	 * malformed URL skips the image silently, while a missing "src" throws JSONException to the
	 * caller.
	 */
	void addImageFromJson(JSONObject jsonobject, ConnectionTask connection)
			throws JSONException {
		try {
			ModelHolder modelholder = new ModelHolder(this);
			modelholder.transform = connection
					.fetch(new URL(jsonobject.getString("src")), (byte) -71);
			modelholder.values = readBounds(jsonobject, "placement");
			images.add(modelholder);
		} catch (MalformedURLException malformedurlexception) {
			/* empty */
		}
	}

	/**
	 * Same reset as resetState, without exception wrapping; id and priority are untouched.
	 */
	void clearState() {
		endpoint = null;
		bounds[0] = 0.0F;
		bounds[1] = 0.0F;
		bounds[2] = 1.0F;
		bounds[3] = 1.0F;
		properties.clear();
		images.clear();
		labels.clear();
		numberProperties.clear();
		textProperties.clear();
	}

	/**
	 * Appends one ConfigEntry for each array element. Each element needs "text", "align_x",
	 * "align_y" and an integer "font", because the get calls throw when a key is missing. A throw
	 * stops the loop with the earlier elements already added. For a non-empty array, i must be
	 * below -693683766, or an IllegalStateException is raised and rethrown wrapped; an empty or
	 * null array skips the check.
	 */
	void parseLabels(JSONArray jsonarray, int i) throws JSONException {
		try {
			if (null == jsonarray)
				return;
			for (int index = 0; index < jsonarray.length(); index++) {
				if (i >= -693683766)
					throw new IllegalStateException();
				JSONObject jsonobject = jsonarray.getJSONObject(index);
				ConfigEntry entry = new ConfigEntry(this);
				entry.label = jsonobject.getString("text");
				// Alignment results from getAlignment are stored multiplied by -337688325 and
				// 1588004075, and the font by -2110861235, all with int wraparound.
				entry.cacheKeyA = -337688325 * TextInputController
						.getAlignment(jsonobject.getString("align_x"), (byte) -13);
				entry.cacheKeyB = 1588004075 * TextInputController
						.getAlignment(jsonobject.getString("align_y"), (byte) -93);
				entry.cacheIndex
						= jsonobject.getInt("font") * -2110861235;
				entry.samples = readBounds(jsonobject, "placement");
				labels.add(entry);
			}
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.aa(" + ')');
		}
	}

	/**
	 * Lenient single-label form: optString and optInt turn missing keys into "" and 0, so a label
	 * always gets appended unless getAlignment fails or the object is null. The byte argument is
	 * unused.
	 */
	void parseSingleLabel(JSONObject jsonobject, byte i)
			throws JSONException {
		try {
			ConfigEntry entry = new ConfigEntry(this);
			entry.label = jsonobject.optString("text");
			entry.cacheKeyA = -337688325 * TextInputController
					.getAlignment(jsonobject.optString("align_x"), (byte) -95);
			entry.cacheKeyB = 1588004075 * TextInputController
					.getAlignment(jsonobject.optString("align_y"), (byte) -73);
			entry.cacheIndex = jsonobject.optInt("font")
					* -2110861235;
			entry.samples = readBounds(jsonobject, "placement");
			labels.add(entry);
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.az(" + ')');
		}
	}

	/**
	 * Same key handling as parseBehaviour, but each loop step checks that i equals 1473148449, the
	 * value every parseMessage variant passes, and runtime exceptions are rethrown wrapped. The
	 * check sits inside the loop, so an object with no keys passes whatever i is.
	 */
	void parseBehaviourValues(JSONObject jsonobject, int i)
			throws JSONException {
		try {
			if (jsonobject == null)
				return;
			// As in parseBehaviour, bounds changes before a missing "endpoint" throws, and the
			// caller's catch then resets it.
			bounds = readBounds(jsonobject, "clickbounds");
			endpoint = jsonobject.getString("endpoint");
			String[] strings = JSONObject.getNames(jsonobject);
			for (int index = 0; index < jsonobject.length(); index++) {
				if (i != 1473148449)
					throw new IllegalStateException();
				if (!strings[index].equals("clickbounds")) {
					if (i != 1473148449)
						throw new IllegalStateException();
					if (!strings[index].equals("endpoint")) {
						if (i != 1473148449)
							throw new IllegalStateException();
						try {
							int value = jsonobject.getInt(strings[index]);
							properties.add(new ScriptOpcodes2(this,
									strings[index], value));
						} catch (Exception exception) {
							try {
								String string = jsonobject
										.getString(strings[index]);
								if (string.equals("true"))
									properties.add(
											new ScriptOpcodes2(this,
													strings[index], 1));
								else if (string.equals("false")) {
									if (i != 1473148449)
										throw new IllegalStateException();
									properties.add(
											new ScriptOpcodes2(this,
													strings[index], 0));
								} else
									properties.add(new ActionBase(this,
											strings[index],
											string));
							} catch (Exception innerException) {
								/* empty */
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.ao(" + ')');
		}
	}

	/**
	 * Splits meta keys between the two maps. If getInt succeeds the integer is stored; otherwise
	 * optString, which also renders a JSON boolean as "true" or "false", picks between 1, 0 and a
	 * textProperties entry. The maps are not cleared first, so a key that went from a number to
	 * text stays in numberProperties beside its new text entry. Any i other than 2100109315 throws
	 * on the first key.
	 */
	void parseMetaValues(JSONObject jsonobject, int i)
			throws JSONException {
		try {
			String[] strings = JSONObject.getNames(jsonobject);
			for (int index = 0; index < jsonobject.length(); index++) {
				if (i != 2100109315)
					throw new IllegalStateException();
				try {
					int value = jsonobject.getInt(strings[index]);
					numberProperties.put(strings[index], value);
				} catch (Exception exception) {
					try {
						String string = jsonobject
								.optString(strings[index]);
						if (string.equals("true"))
							numberProperties.put(strings[index], 1);
						else if (string.equals("false")) {
							if (i != 2100109315)
								return;
							numberProperties.put(strings[index], 0);
						} else
							textProperties.put(strings[index],
									string);
					} catch (Exception innerException) {
						/* empty */
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.au(" + ')');
		}
	}

	/**
	 * Returns the same id as getId.
	 */
	String getIdCopy() {
		return id;
	}

	/**
	 * Single-image form with the rules of parseImages: a malformed "src" skips the image, and a
	 * missing "src" throws JSONException. The byte argument is unused.
	 */
	void parseSingleImage(JSONObject jsonobject, ConnectionTask connection, byte i)
			throws JSONException {
		try {
			try {
				ModelHolder modelholder = new ModelHolder(this);
				modelholder.transform = connection
						.fetch(new URL(jsonobject.getString("src")), (byte) 60);
				modelholder.values = readBounds(jsonobject, "placement");
				images.add(modelholder);
			} catch (MalformedURLException malformedurlexception) {
				/* empty */
			}
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.as(" + ')');
		}
	}

	/**
	 * Returns the stored priority times -751552941 with int wraparound; this is 0 until a type 2
	 * message sets a priority.
	 */
	int getPriority() {
		return -751552941 * priority;
	}

	/**
	 * Same result as getPriority.
	 */
	int getPriorityCopy() {
		return -751552941 * priority;
	}

	/**
	 * Returns id; the byte argument is unused.
	 */
	String getIdByte(byte i) {
		try {
			return id;
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.aq(" + ')');
		}
	}

	/**
	 * Same reset as clearState.
	 */
	void clearAllState() {
		endpoint = null;
		bounds[0] = 0.0F;
		bounds[1] = 0.0F;
		bounds[2] = 1.0F;
		bounds[3] = 1.0F;
		properties.clear();
		images.clear();
		labels.clear();
		numberProperties.clear();
		textProperties.clear();
	}

	/**
	 * Same section order and fallbacks as parseMessageV1, without the check guard or outer
	 * wrapping. The 755716198 and -1033436155 passed on stay inside the ranges parseImages and
	 * parseLabels require.
	 */
	boolean parseMessageV2(JSONObject jsonobject, int type,
			ConnectionTask connection) {
		JSONObject message = jsonobject;
		if (type < 2) {
			try {
				message = message.getJSONObject("message");
			} catch (Exception exception) {
				// The flag passed to resetState is ignored, so any value gives the same full
				// reset.
				resetState(-158880452);
				return false;
			}
			try {
				parseImages(message.getJSONArray("images"),
						connection, 755716198);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseLabels(message.getJSONArray("labels"),
						-1033436155);
			} catch (Exception exception) {
				labels.clear();
			}
		} else {
			try {
				parseSingleImage(message.getJSONObject("image"),
						connection, (byte) 119);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseSingleLabel(message.getJSONObject("label"), (byte) -86);
			} catch (Exception exception) {
				labels.clear();
			}
		}
		try {
			parseBehaviourValues(message.getJSONObject("behaviour"), 1473148449);
		} catch (Exception exception) {
			endpoint = null;
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
			properties.clear();
		}
		try {
			if (message.optJSONObject("meta") != null)
				parseMetaValues(message
						.getJSONObject("meta"), 2100109315);
		} catch (Exception exception) {
			numberProperties.clear();
			textProperties.clear();
		}
		// Types 3 and above take the singular path but skip this block, so only type 2 sets id and
		// priority.
		if (type == 2) {
			try {
				id = message.getString("id");
				priority = Integer.parseInt(
						message.getString("priority"))
						* 1159036379;
			} catch (Exception exception) {
				/* empty */
			}
		}
		return true;
	}

	/**
	 * Another copy of parseMessageV2 whose range arguments, -1405361933 and -2105694498, also fall
	 * inside the callee limits.
	 */
	boolean parseMessageV3(JSONObject jsonobject, int type,
			ConnectionTask connection) {
		JSONObject message = jsonobject;
		if (type < 2) {
			try {
				message = message.getJSONObject("message");
			} catch (Exception exception) {
				resetState(-158880452);
				return false;
			}
			try {
				parseImages(message.getJSONArray("images"),
						connection, -1405361933);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseLabels(message.getJSONArray("labels"),
						-2105694498);
			} catch (Exception exception) {
				labels.clear();
			}
		} else {
			try {
				parseSingleImage(message.getJSONObject("image"),
						connection, (byte) 63);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseSingleLabel(message.getJSONObject("label"), (byte) -69);
			} catch (Exception exception) {
				labels.clear();
			}
		}
		try {
			// The behaviour argument must stay 1473148449; any other value makes
			// parseBehaviourValues throw on its first key, and the catch below then resets the
			// section.
			parseBehaviourValues(message.getJSONObject("behaviour"), 1473148449);
		} catch (Exception exception) {
			endpoint = null;
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
			properties.clear();
		}
		try {
			if (message.optJSONObject("meta") != null)
				parseMetaValues(message
						.getJSONObject("meta"), 2100109315);
		} catch (Exception exception) {
			numberProperties.clear();
			textProperties.clear();
		}
		if (type == 2) {
			try {
				id = message.getString("id");
				priority = Integer.parseInt(
						message.getString("priority"))
						* 1159036379;
			} catch (Exception exception) {
				/* empty */
			}
		}
		return true;
	}

	/**
	 * Copy of parseMessageV2; -571802572 is below 1799248025, and -779358918 is below -693683766.
	 */
	boolean parseMessageV4(JSONObject jsonobject, int type,
			ConnectionTask connection) {
		JSONObject message = jsonobject;
		if (type < 2) {
			try {
				message = message.getJSONObject("message");
			} catch (Exception exception) {
				resetState(-158880452);
				return false;
			}
			try {
				parseImages(message.getJSONArray("images"),
						connection, -571802572);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseLabels(message.getJSONArray("labels"),
						-779358918);
			} catch (Exception exception) {
				labels.clear();
			}
		} else {
			try {
				parseSingleImage(message.getJSONObject("image"),
						connection, (byte) 45);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseSingleLabel(message.getJSONObject("label"), (byte) -99);
			} catch (Exception exception) {
				labels.clear();
			}
		}
		try {
			parseBehaviourValues(message.getJSONObject("behaviour"), 1473148449);
		} catch (Exception exception) {
			endpoint = null;
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
			properties.clear();
		}
		try {
			// Meta is optional: only an object that is present and fails to parse clears both
			// maps.
			if (message.optJSONObject("meta") != null)
				parseMetaValues(message
						.getJSONObject("meta"), 2100109315);
		} catch (Exception exception) {
			numberProperties.clear();
			textProperties.clear();
		}
		if (type == 2) {
			try {
				id = message.getString("id");
				priority = Integer.parseInt(
						message.getString("priority"))
						* 1159036379;
			} catch (Exception exception) {
				/* empty */
			}
		}
		return true;
	}

	/**
	 * Copy of parseMessageV2 with 378792538 and -2096448225 as range arguments, both accepted.
	 */
	boolean parseMessageV5(JSONObject jsonobject, int type,
			ConnectionTask connection) {
		JSONObject message = jsonobject;
		if (type < 2) {
			try {
				message = message.getJSONObject("message");
			} catch (Exception exception) {
				resetState(-158880452);
				return false;
			}
			try {
				parseImages(message.getJSONArray("images"),
						connection, 378792538);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseLabels(message.getJSONArray("labels"),
						-2096448225);
			} catch (Exception exception) {
				labels.clear();
			}
		} else {
			try {
				parseSingleImage(message.getJSONObject("image"),
						connection, (byte) 16);
			} catch (Exception exception) {
				images.clear();
			}
			try {
				parseSingleLabel(message.getJSONObject("label"), (byte) -24);
			} catch (Exception exception) {
				labels.clear();
			}
		}
		try {
			parseBehaviourValues(message.getJSONObject("behaviour"), 1473148449);
		} catch (Exception exception) {
			endpoint = null;
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
			properties.clear();
		}
		try {
			if (message.optJSONObject("meta") != null)
				parseMetaValues(message
						.getJSONObject("meta"), 2100109315);
		} catch (Exception exception) {
			numberProperties.clear();
			textProperties.clear();
		}
		// A message of type 2 without "id" keeps the previous id and priority.
		if (type == 2) {
			try {
				id = message.getString("id");
				priority = Integer.parseInt(
						message.getString("priority"))
						* 1159036379;
			} catch (Exception exception) {
				/* empty */
			}
		}
		return true;
	}

	/**
	 * Same defaults and fallbacks as readBounds: a missing key gives 0, 0, 1, 1, and [0.5] gives
	 * 0.5, 0, 1, 1.
	 */
	static float[] readBoundsAlt(JSONObject jsonobject, String key) throws JSONException {
		float[] fs = new float[4];
		try {
			JSONArray jsonarray = jsonobject.getJSONArray(key);
			fs[0] = (float) jsonarray.optDouble(0, 0.0);
			fs[1] = (float) jsonarray.optDouble(1, 0.0);
			fs[2] = (float) jsonarray.optDouble(2, 1.0);
			fs[3] = (float) jsonarray.optDouble(3, 1.0);
		} catch (JSONException jsonexception) {
			fs[0] = 0.0F;
			fs[1] = 0.0F;
			fs[2] = 1.0F;
			fs[3] = 1.0F;
		}
		return fs;
	}

	/**
	 * Array form of addImageFromJson with no range guard. A null array does nothing, a non-object
	 * element or missing "src" ends the loop with earlier images kept, and a malformed URL skips
	 * only that element.
	 */
	void addImagesFromArray(JSONArray jsonarray, ConnectionTask connection)
			throws JSONException {
		if (null == jsonarray)
			return;
		for (int index = 0; index < jsonarray.length(); index++) {
			try {
				JSONObject jsonobject
						= jsonarray.getJSONObject(index);
				ModelHolder modelholder = new ModelHolder(this);
				modelholder.transform
						= connection.fetch(new URL(jsonobject.getString("src")), (byte) 21);
				modelholder.values
						= readBounds(jsonobject, "placement");
				images.add(modelholder);
			} catch (MalformedURLException malformedurlexception) {
				/* empty */
			}
		}
	}

	/**
	 * Same loop and failure rules as addImagesFromArray.
	 */
	void addImagesFromArrayAlt(JSONArray jsonarray,
			ConnectionTask connection) throws JSONException {
		if (null == jsonarray)
			return;
		for (int index = 0; index < jsonarray.length(); index++) {
			try {
				JSONObject jsonobject
						= jsonarray.getJSONObject(index);
				ModelHolder modelholder = new ModelHolder(this);
				modelholder.transform
						= connection.fetch(new URL(jsonobject.getString("src")), (byte) 93);
				modelholder.values
						= readBounds(jsonobject, "placement");
				images.add(modelholder);
			} catch (MalformedURLException malformedurlexception) {
				/* empty */
			}
		}
	}

	/**
	 * Same loop and failure rules as addImagesFromArray.
	 */
	void addImagesFromArrayB(JSONArray jsonarray,
			ConnectionTask connection) throws JSONException {
		if (null == jsonarray)
			return;
		for (int index = 0; index < jsonarray.length(); index++) {
			try {
				JSONObject jsonobject
						= jsonarray.getJSONObject(index);
				ModelHolder modelholder = new ModelHolder(this);
				modelholder.transform
						= connection.fetch(new URL(jsonobject.getString("src")), (byte) 35);
				modelholder.values
						= readBounds(jsonobject, "placement");
				images.add(modelholder);
			} catch (MalformedURLException malformedurlexception) {
				/* empty */
			}
		}
	}

	/**
	 * Unguarded form of parseMetaValues with the same split and accumulation; a null object fails
	 * with NullPointerException.
	 */
	void parseNumberValues(JSONObject jsonobject) throws JSONException {
		String[] strings = JSONObject.getNames(jsonobject);
		for (int index = 0; index < jsonobject.length(); index++) {
			try {
				int value = jsonobject.getInt(strings[index]);
				numberProperties.put(strings[index], value);
			} catch (Exception exception) {
				try {
					String string = jsonobject.optString(strings[index]);
					if (string.equals("true"))
						numberProperties.put(strings[index], 1);
					else if (string.equals("false"))
						numberProperties.put(strings[index], 0);
					else
						textProperties.put(strings[index], string);
				} catch (Exception innerException) {
					/* empty */
				}
			}
		}
	}

	/**
	 * Same single-image rules as addImageFromJson.
	 */
	void addImageFromJsonB(JSONObject jsonobject,
			ConnectionTask connection) throws JSONException {
		try {
			ModelHolder modelholder = new ModelHolder(this);
			modelholder.transform
					= connection.fetch(new URL(jsonobject.getString("src")), (byte) -43);
			modelholder.values
					= readBounds(jsonobject, "placement");
			images.add(modelholder);
		} catch (MalformedURLException malformedurlexception) {
			/* empty */
		}
	}

	/**
	 * Same behaviour parsing as parseBehaviour, including bounds changing before a missing
	 * "endpoint" throws.
	 */
	void parseClickable(JSONObject jsonobject) throws JSONException {
		if (jsonobject == null)
			return;
		bounds = readBounds(jsonobject, "clickbounds");
		endpoint = jsonobject.getString("endpoint");
		String[] strings = JSONObject.getNames(jsonobject);
		for (int index = 0; index < jsonobject.length(); index++) {
			if (!strings[index].equals("clickbounds")
					&& !strings[index].equals("endpoint")) {
				try {
					int value = jsonobject.getInt(strings[index]);
					properties.add(new ScriptOpcodes2(this, strings[index],
							value));
				} catch (Exception exception) {
					try {
						String string = jsonobject.getString(strings[index]);
						if (string.equals("true"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 1));
						else if (string.equals("false"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 0));
						else
							properties.add(new ActionBase(this, strings[index],
									string));
					} catch (Exception innerException) {
						/* empty */
					}
				}
			}
		}
	}

	/**
	 * Same split as parseNumberValues.
	 */
	void parseNumberValuesAlt(JSONObject jsonobject) throws JSONException {
		String[] strings = JSONObject.getNames(jsonobject);
		for (int index = 0; index < jsonobject.length(); index++) {
			try {
				int value = jsonobject.getInt(strings[index]);
				numberProperties.put(strings[index], value);
			} catch (Exception exception) {
				try {
					String string = jsonobject.optString(strings[index]);
					if (string.equals("true"))
						numberProperties.put(strings[index], 1);
					else if (string.equals("false"))
						numberProperties.put(strings[index], 0);
					else
						textProperties.put(strings[index], string);
				} catch (Exception innerException) {
					/* empty */
				}
			}
		}
	}

	/**
	 * Unguarded copy of parseLabels with the same required keys and partial appends; exceptions
	 * pass through unwrapped.
	 */
	void parseLabelArray(JSONArray jsonarray) throws JSONException {
		if (null == jsonarray)
			return;
		for (int index = 0; index < jsonarray.length(); index++) {
			JSONObject jsonobject = jsonarray.getJSONObject(index);
			ConfigEntry entry = new ConfigEntry(this);
			entry.label = jsonobject.getString("text");
			entry.cacheKeyA = -337688325 * TextInputController
					.getAlignment(jsonobject.getString("align_x"), (byte) -41);
			entry.cacheKeyB = 1588004075 * TextInputController
					.getAlignment(jsonobject.getString("align_y"), (byte) 45);
			entry.cacheIndex = -2110861235
					* jsonobject.getInt("font");
			entry.samples = readBounds(jsonobject, "placement");
			labels.add(entry);
		}
	}

	/**
	 * Same rules as parseLabelArray.
	 */
	void parseLabelArrayAlt(JSONArray jsonarray) throws JSONException {
		if (null == jsonarray)
			return;
		for (int index = 0; index < jsonarray.length(); index++) {
			JSONObject jsonobject = jsonarray.getJSONObject(index);
			ConfigEntry entry = new ConfigEntry(this);
			entry.label = jsonobject.getString("text");
			entry.cacheKeyA = -337688325 * TextInputController
					.getAlignment(jsonobject.getString("align_x"), (byte) -93);
			entry.cacheKeyB = 1588004075 * TextInputController
					.getAlignment(jsonobject.getString("align_y"), (byte) -63);
			entry.cacheIndex = jsonobject.getInt("font") * -2110861235;
			entry.samples = readBounds(jsonobject, "placement");
			labels.add(entry);
		}
	}

	/**
	 * Unwrapped copy of parseSingleLabel; missing keys still default to "" and 0.
	 */
	void parseSingleLabelAlt(JSONObject jsonobject)
			throws JSONException {
		ConfigEntry entry = new ConfigEntry(this);
		entry.label = jsonobject.optString("text");
		entry.cacheKeyA = -337688325 * TextInputController
				.getAlignment(jsonobject.optString("align_x"), (byte) 80);
		entry.cacheKeyB = 1588004075 * TextInputController
				.getAlignment(jsonobject.optString("align_y"), (byte) 53);
		entry.cacheIndex = jsonobject.optInt("font") * -2110861235;
		entry.samples = readBounds(jsonobject, "placement");
		labels.add(entry);
	}

	/**
	 * Same lenient defaults as parseSingleLabelAlt.
	 */
	void parseSingleLabelB(JSONObject jsonobject)
			throws JSONException {
		ConfigEntry entry = new ConfigEntry(this);
		entry.label = jsonobject.optString("text");
		entry.cacheKeyA = -337688325 * TextInputController
				.getAlignment(jsonobject.optString("align_x"), (byte) -10);
		entry.cacheKeyB = 1588004075 * TextInputController
				.getAlignment(jsonobject.optString("align_y"), (byte) 3);
		entry.cacheIndex = jsonobject.optInt("font") * -2110861235;
		entry.samples = readBounds(jsonobject, "placement");
		labels.add(entry);
	}

	/**
	 * Starts with empty lists and maps, a null endpoint and id, and priority 0. bounds starts as
	 * 0, 0, 0, 0 rather than the 0, 0, 1, 1 default until a parse or clear fills it.
	 */
	TextImageLayout() {
		priority = 0;
		properties = new ArrayList();
		images = new ArrayList();
		labels = new ArrayList();
		bounds = new float[4];
		endpoint = null;
		numberProperties = new HashMap();
		textProperties = new HashMap();
	}

	/**
	 * Same single-image rules as addImageFromJson.
	 */
	void addImageFromJsonC(JSONObject jsonobject,
			ConnectionTask connection) throws JSONException {
		try {
			ModelHolder modelholder = new ModelHolder(this);
			modelholder.transform
					= connection.fetch(new URL(jsonobject.getString("src")), (byte) -15);
			modelholder.values
					= readBounds(jsonobject, "placement");
			images.add(modelholder);
		} catch (MalformedURLException malformedurlexception) {
			/* empty */
		}
	}

	/**
	 * Same behaviour parsing as parseBehaviour.
	 */
	void parseClickableAlt(JSONObject jsonobject) throws JSONException {
		if (jsonobject == null)
			return;
		bounds = readBounds(jsonobject, "clickbounds");
		endpoint = jsonobject.getString("endpoint");
		String[] strings = JSONObject.getNames(jsonobject);
		for (int index = 0; index < jsonobject.length(); index++) {
			if (!strings[index].equals("clickbounds")
					&& !strings[index].equals("endpoint")) {
				try {
					int value = jsonobject.getInt(strings[index]);
					properties.add(new ScriptOpcodes2(this, strings[index],
							value));
				} catch (Exception exception) {
					try {
						String string = jsonobject.getString(strings[index]);
						if (string.equals("true"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 1));
						else if (string.equals("false"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 0));
						else
							properties.add(new ActionBase(this, strings[index],
									string));
					} catch (Exception innerException) {
						/* empty */
					}
				}
			}
		}
	}

	/**
	 * Same behaviour parsing as parseBehaviour.
	 */
	void parseClickableB(JSONObject jsonobject) throws JSONException {
		if (jsonobject == null)
			return;
		bounds = readBounds(jsonobject, "clickbounds");
		endpoint = jsonobject.getString("endpoint");
		String[] strings = JSONObject.getNames(jsonobject);
		for (int index = 0; index < jsonobject.length(); index++) {
			if (!strings[index].equals("clickbounds")
					&& !strings[index].equals("endpoint")) {
				try {
					int value = jsonobject.getInt(strings[index]);
					properties.add(new ScriptOpcodes2(this, strings[index],
							value));
				} catch (Exception exception) {
					try {
						String string = jsonobject.getString(strings[index]);
						if (string.equals("true"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 1));
						else if (string.equals("false"))
							properties.add(new ScriptOpcodes2(this,
									strings[index], 0));
						else
							properties.add(new ActionBase(this, strings[index],
									string));
					} catch (Exception innerException) {
						/* empty */
					}
				}
			}
		}
	}

	/**
	 * Same result as getPriority; the flag is unused.
	 */
	int getPriorityScaled(int flag) {
		try {
			return -751552941 * priority;
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.aw(" + ')');
		}
	}

	/**
	 * Same single-image rules as addImageFromJson.
	 */
	void addImageFromJsonD(JSONObject jsonobject,
			ConnectionTask connection) throws JSONException {
		try {
			ModelHolder modelholder = new ModelHolder(this);
			modelholder.transform
					= connection.fetch(new URL(jsonobject.getString("src")), (byte) 69);
			modelholder.values
					= readBounds(jsonobject, "placement");
			images.add(modelholder);
		} catch (MalformedURLException malformedurlexception) {
			/* empty */
		}
	}

	/**
	 * Same split as parseNumberValues.
	 */
	void parseNumberValuesB(JSONObject jsonobject) throws JSONException {
		String[] strings = JSONObject.getNames(jsonobject);
		for (int index = 0; index < jsonobject.length(); index++) {
			try {
				int value = jsonobject.getInt(strings[index]);
				numberProperties.put(strings[index], value);
			} catch (Exception exception) {
				try {
					String string = jsonobject.optString(strings[index]);
					if (string.equals("true"))
						numberProperties.put(strings[index], 1);
					else if (string.equals("false"))
						numberProperties.put(strings[index], 0);
					else
						textProperties.put(strings[index], string);
				} catch (Exception innerException) {
					/* empty */
				}
			}
		}
	}

	/**
	 * Appends one image for each element: "src" is fetched through connection_task.fetch and
	 * "placement" sets its box. i must be below 1799248025, or IllegalStateException is thrown and
	 * rethrown wrapped. A malformed URL skips only that element, while a non-object element or
	 * missing "src" throws JSONException with the earlier elements already appended.
	 */
	void parseImages(JSONArray images_array, ConnectionTask connection_task, int i) throws JSONException {
		try {
			if (null == images_array) {
				// The range guard runs before the null return, so a null array still fails for an
				// i that is too large.
				if (i >= 1799248025)
					throw new IllegalStateException();
				return;
			}
			for (int index = 0; index < images_array.length(); index++) {
				if (i >= 1799248025)
					throw new IllegalStateException();
				try {
					JSONObject json_image = images_array.getJSONObject(index);
					ModelHolder model_holder = new ModelHolder(this);
					model_holder.transform = connection_task.fetch(
							new URL(json_image.getString("src")), (byte) 7);
					model_holder.values = readBounds(json_image, "placement");
					images.add(model_holder);
				} catch (MalformedURLException e) {
					/* empty */
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw WrappedRuntimeException.wrap(runtimeexception, "it.ar(" + ')');
		}
	}

	/**
	 * Same defaults and fallbacks as readBounds.
	 */
	static float[] readBoundsB(JSONObject jsonobject, String key) throws JSONException {
		float[] fs = new float[4];
		try {
			JSONArray jsonarray = jsonobject.getJSONArray(key);
			fs[0] = (float) jsonarray.optDouble(0, 0.0);
			fs[1] = (float) jsonarray.optDouble(1, 0.0);
			fs[2] = (float) jsonarray.optDouble(2, 1.0);
			fs[3] = (float) jsonarray.optDouble(3, 1.0);
		} catch (JSONException jsonexception) {
			fs[0] = 0.0F;
			fs[1] = 0.0F;
			fs[2] = 1.0F;
			fs[3] = 1.0F;
		}
		return fs;
	}

	/**
	 * Same loop and failure rules as addImagesFromArray.
	 */
	void addImagesFromArrayC(JSONArray jsonarray, ConnectionTask connection) throws JSONException {
		if (null == jsonarray)
			return;
		for (int index = 0; index < jsonarray.length(); index++) {
			try {
				JSONObject jsonobject = jsonarray.getJSONObject(index);
				ModelHolder modelholder = new ModelHolder(this);
				modelholder.transform = connection.fetch(new URL(jsonobject.getString("src")), (byte) 17);
				modelholder.values = readBounds(jsonobject, "placement");
				images.add(modelholder);
			} catch (MalformedURLException malformedurlexception) {
				/* empty */
			}
		}
	}

	/**
	 * Same defaults and fallbacks as readBounds.
	 */
	static float[] readBoundsC(JSONObject jsonobject, String string) throws JSONException {
		float[] fs = new float[4];
		try {
			JSONArray jsonarray = jsonobject.getJSONArray(string);
			fs[0] = (float) jsonarray.optDouble(0, 0.0);
			fs[1] = (float) jsonarray.optDouble(1, 0.0);
			fs[2] = (float) jsonarray.optDouble(2, 1.0);
			fs[3] = (float) jsonarray.optDouble(3, 1.0);
		} catch (JSONException jsonexception) {
			fs[0] = 0.0F;
			fs[1] = 0.0F;
			fs[2] = 1.0F;
			fs[3] = 1.0F;
		}
		return fs;
	}

	/**
	 * Maps alignment words to 0, 1 or 2. "centre" gives 1, "bottom" or "right" give 2, and
	 * anything else, such as "left", "top" or "center", gives 0. Matching is case-sensitive, and a
	 * null argument throws NullPointerException.
	 */
	static int alignmentToInt(String alignment) {
		if (alignment.equals("centre")) {
			return 1;
		}
		if (alignment.equals("bottom") || alignment.equals("right")) {
			return 2;
		}
		return 0;
	}
}
