/*
 * Base class for objects that are JSON item collections, plus static helpers that turn a JSON
 * string into an object of a given type and an object into JSON text. Parsing builds a JsonParser
 * with a feature bitmask, reads the object, then runs resolveReferences to fill in the reference
 * bindings queued while reading, and only then closes the parser. Writing sends the object through
 * a JsonSerializer into a JsonWriter buffer, returns the buffer's text and closes the buffer in a
 * finally block. The public static defaults are shared, mutable settings read by any parse call
 * that does not pass its own mask.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class AbstractJsonObject implements
		ItemCollection, JsonWritable {
	public static String defaultTypeKey = "@type";
	public static int defaultParserFeatures;
	public static String defaultDateFormat;
	public static int defaultSerializerFeatures;

	static {
		// The parser defaults are one int made by OR-ing each ReadFeature's bit mask; parse can
		// add more features per call on top of it.
		defaultParserFeatures = ReadFeature.AutoCloseSource.getMask()
				| ReadFeature.InternFieldNames.getMask() | ReadFeature.UseBigDecimal.getMask()
				| ReadFeature.AllowUnQuotedFieldNames.getMask()
				| ReadFeature.AllowSingleQuotes.getMask()
				| ReadFeature.AllowArbitraryCommas.getMask()
				| ReadFeature.SortFeidFastMatch.getMask()
				| ReadFeature.IgnoreNotMatch.getMask();
		defaultDateFormat = "yyyy-MM-dd HH:mm:ss";
		// The serializer defaults are built the same way, as one OR-ed mask of WriteFeature bits.
		defaultSerializerFeatures = WriteFeature.QuoteFieldNames
				.getMask()
				| WriteFeature.SkipTransientField.getMask()
				| WriteFeature.WriteEnumUsingToString.getMask()
				| WriteFeature.SortField.getMask()
				| WriteFeature.WriteTabAsSpecial.getMask();
	}

	/**
	 * Runs the reference bindings the parser queued while reading and returns how many it ran, or
	 * 0 when circular reference detection is disabled. A label starting with "$" is looked up as a
	 * reference through the parser. Any other label takes the object of the binding's source
	 * context.
	 */
	public static int resolveReferences(JsonParser defaultjsonparser,
			Object obj) {
		int l = 0;
		if (!defaultjsonparser.isEnabled(ReadFeature.DisableCircularReferenceDetect)) {
			// The task count is read once before the loop, so a binding added by a callback during
			// the loop is not run.
			l = defaultjsonparser.getResolveTasks().size();
			for (int i = 0; i < l; i++) {
				Binding reference = (Binding) defaultjsonparser
						.getResolveTasks().get(i);
				ValueSetter resolveTask = reference.getCallback();
				// A binding with no target context passes a null owner to setValue.
				Object currentObj = reference.getTarget() != null ? reference.getTarget().getObject() : null;
				String refValue = reference.getLabel();
				if (refValue.startsWith("$"))
					resolveTask.setValue(currentObj, defaultjsonparser
							.resolveReference(refValue));
				else
					resolveTask.setValue(currentObj, reference
							.getSource().getObject());
			}
		}
		return l;
	}

	public static final Object parse(String s, Class class1) {
		return parse(s, class1, new ReadFeature[0]);
	}

	/**
	 * Uses the global parser settings and the default mask; the per-call features are OR-ed on top
	 * of it.
	 */
	public static final Object parse(String s, Class class1, ReadFeature... afeature) {
		return parse(s, ((Type) (class1)), ParserSettings.getGlobal(), defaultParserFeatures,
				afeature);
	}

	/**
	 * Returns null for a null string. ReadFeature.config is always called with true, so the extra
	 * features can only switch bits on, never off. Reference resolution has to follow parseObject,
	 * because the bindings are collected while reading.
	 */
	public static final Object parse(String s, Type type, ParserSettings parserconfig, int i,
			ReadFeature... afeature) {
		if (s == null)
			return null;
		ReadFeature afeature1[];
		int j;
		int k;
		int i1;
		ReadFeature feature;
		JsonParser defaultjsonparser;
		afeature1 = afeature;
		j = afeature1.length;
		k = 0;
		i1 = i;
		for (; k < j; k++) {
			feature = afeature1[k];
			i1 = ReadFeature.config(i1, feature, true);
		}

		defaultjsonparser = new JsonParser(s, parserconfig, i1);
		Object obj = defaultjsonparser.parseObject(type);
		resolveReferences(defaultjsonparser, obj);
		defaultjsonparser.close();
		return obj;
	}

	public static final String toJson(Object obj) {
		return toJson(obj, new WriteFeature[0]);
	}

	/**
	 * Each given feature is enabled on a fresh serializer. The text is read before the finally
	 * block closes the writer, and the writer is closed even when write throws.
	 */
	public static final String toJson(Object obj, WriteFeature... afeature) {
		WriteFeature afeature1[];
		int i;
		int j;
		JsonWriter pseudoappendable;
		WriteFeature feature;
		pseudoappendable = new JsonWriter();
		try {
			JsonSerializer serializer = new JsonSerializer(pseudoappendable);
			afeature1 = afeature;
			i = afeature1.length;
			j = 0;
			for (; j < i; j++) {
				feature = afeature1[j];
				serializer.config(feature, true);
			}
			serializer.write(obj);
			return pseudoappendable.toString();
		} finally {
			pseudoappendable.close();
		}
	}

	@Override
	public String toJson() {
		String s;
		JsonWriter pseudoappendable;
		JsonSerializer serializer;
		pseudoappendable = new JsonWriter();
		try {
			serializer = new JsonSerializer(pseudoappendable);
			serializer.write(this);
			s = pseudoappendable.toString();
			return s;
		} finally {
			pseudoappendable.close();
		}
	}

	/**
	 * The whole JSON is built in memory first and then appended in one call. An IOException from
	 * the Appendable is rethrown as an unchecked JsonException that keeps the cause.
	 */
	@Override
	public void toJson(Appendable appendable) {
		JsonWriter pseudoappendable;
		JsonSerializer serializer;
		pseudoappendable = new JsonWriter();
		try {
			serializer = new JsonSerializer(pseudoappendable);
			serializer.write(this);
			appendable.append(pseudoappendable.toString());
		} catch (IOException ioexception) {
			throw new JsonException(ioexception.getMessage(),
					ioexception);
		} finally {
			pseudoappendable.close();
		}
	}

	/**
	 * Gives the same JSON text as toJson().
	 */
	@Override
	public String toString() {
		return toJson();
	}

}
