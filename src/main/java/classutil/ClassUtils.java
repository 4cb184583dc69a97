/*
 * Resolves class names to Class objects and checks whether lists of argument types fit lists of
 * parameter types. forName first checks a fixed table of primitive names and strips whitespace. It
 * then rewrites names ending in an array suffix into descriptor form before calling Class.forName,
 * and on failure retries with the last dot removed. isAssignable walks two arrays pairwise, using
 * the primitive/wrapper tables built in the static blocks to box or unbox before applying widening
 * rules. All tables are filled once at class load and afterwards only read.
 */
package classutil;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import text.StringDecoder;

public final class ClassUtils {
	/**
	 * Maps decoded primitive type names to their Class objects; forName answers from here because
	 * Class.forName cannot load primitives by name.
	 */
	private static final Map nameToClass = new HashMap();
	static {
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Boolean.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Byte.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Character.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Short.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Integer.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Long.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Double.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Float.TYPE);
		nameToClass.put(StringDecoder.decode(new byte[] {}, ""), Void.TYPE);
	}

	/**
	 * Pairs each primitive with its wrapper, and wrapperToPrimitive holds the reverse, built from
	 * it.
	 */
	private static final Map primitiveToWrapper;
	private static final Map wrapperToPrimitive;
	static {
		primitiveToWrapper = new HashMap();
		primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
		primitiveToWrapper.put(Byte.TYPE, Byte.class);
		primitiveToWrapper.put(Character.TYPE, Character.class);
		primitiveToWrapper.put(Short.TYPE, Short.class);
		primitiveToWrapper.put(Integer.TYPE, Integer.class);
		primitiveToWrapper.put(Long.TYPE, Long.class);
		primitiveToWrapper.put(Double.TYPE, Double.class);
		primitiveToWrapper.put(Float.TYPE, Float.class);
		// Void.TYPE maps to itself, so the equality check below keeps void out of
		// wrapperToPrimitive, leaving it eight entries.
		primitiveToWrapper.put(Void.TYPE, Void.TYPE);

		wrapperToPrimitive = new HashMap();
		Set entries = primitiveToWrapper.entrySet();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Class primitiveCls = (Class) entry.getKey();
			Class wrapperCls = (Class) entry.getValue();
			if (!primitiveCls.equals(wrapperCls)) {
				wrapperToPrimitive.put(wrapperCls, primitiveCls);
			}
		}
	}

	/**
	 * Unboxes a wrapper class, e.g. Integer.class gives int; any other class, a primitive itself,
	 * or null gives null.
	 */
	public static Class toPrimitive(Class cls) {
		return (Class) wrapperToPrimitive.get(cls);
	}

	/**
	 * Element names whose code forName appends directly when building an array name; names not
	 * found here are instead placed between two decoded delimiters.
	 */
	private static final Map abbreviations;
	static {
		final Map m = new HashMap();
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
		m.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));

		final Map r = new HashMap();
		for (Iterator it = m.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			r.put(e.getValue(), e.getKey());
		}
		// Wrapped unmodifiable so the lookups in forName cannot alter it.
		abbreviations = Collections.unmodifiableMap(m);
	}

	/**
	 * On ClassNotFoundException the lookup is retried with the last dot removed, and the original
	 * exception is rethrown if that also fails; a null name ends in a NullPointerException, which
	 * this catch does not intercept.
	 */
	public static Class forName(ClassLoader classLoader, String name,
			boolean initialize) throws ClassNotFoundException {
		try {
			if (nameToClass.containsKey(name)) {
				return (Class) nameToClass.get(name);
			}

			String realName;
			// Null or empty names skip whitespace stripping; null is rejected just below.
			if (name == null || name.length() == 0) {
				realName = name;
			} else {
				// Non-whitespace chars are copied in order and offSet counts them, e.g. "
				// java.lang.String " keeps 16 of 18 chars.
				final int[] codePoints = new int[name.length()];
				int offSet = 0;
				for (int i = 0; i < codePoints.length; i++) {
					if (!Character.isWhitespace(name.charAt(i))) {
						codePoints[offSet++] = name.charAt(i);
					}
				}
				// A new string is built only when something was removed; otherwise the original
				// reference is reused.
				if (offSet != codePoints.length) {
					realName = new String(codePoints, 0, offSet);
				} else {
					realName = name;
				}
			}

			if (realName == null) {
				throw new NullPointerException(String.format(
						StringDecoder.decode(new byte[] {}, ""), new Object[] {}));
			}
			// Names without the suffix are ordinary class names and go straight to Class.forName.
			if (!realName.endsWith(StringDecoder.decode(new byte[] {}, ""))) {
				return Class.forName(realName, initialize, classLoader);
			}

			StringBuilder elementType = new StringBuilder();
			// Each pass drops the last two characters and appends one dimension marker, so a name
			// carrying the suffix three times yields three markers.
			while (realName.endsWith(StringDecoder.decode(new byte[] {}, ""))) {
				realName = realName.substring(0, realName.length() - 2);
				elementType.append(StringDecoder.decode(new byte[] {}, ""));
			}

			// After stripping, realName is the bare element name, which picks the element part of
			// the final name.
			String elementClassName = (String) abbreviations.get(realName);
			if (elementClassName != null) {
				elementType.append(elementClassName);
			} else {
				elementType.append(StringDecoder.decode(new byte[] {}, "")).append(realName).append(StringDecoder.decode(new byte[] {}, ""));
			}

			realName = elementType.toString();
			return Class.forName(realName, initialize, classLoader);
		} catch (ClassNotFoundException e) {
			// The retry joins the two sides of the last dot, e.g. a.b.C becomes a.bC, and the
			// recursive call may drop further dots; any failure of the retry is ignored.
			int substringIndex = name.lastIndexOf('.');
			if (substringIndex != -1) {
				try {
					return forName(classLoader, name.substring(0, substringIndex)
							+ "" + name.substring(substringIndex + 1),
							initialize);
				} catch (ClassNotFoundException ex) {
					// ignore exception
				}
			}
			throw e;
		}
	}

	/**
	 * Counting null as length zero lets isAssignable treat a null array and an empty array as
	 * equal in length.
	 */
	private static int getLength(Object array) {
		if (array == null) {
			return 0;
		}
		return Array.getLength(array);
	}

	/**
	 * Returns true only when every classArray element fits the matching toClassArray element, so
	 * null against empty gives true. A null target never fits and a null source fits any
	 * non-primitive target. Otherwise boxing or unboxing, then equality, primitive widening or
	 * isAssignableFrom decides, and the first failing pair returns false.
	 */
	public static boolean isAssignable(final Class[] classArray,
			final Class[] toClassArray) {
		if (getLength(classArray) != getLength(toClassArray)) {
			return false;
		}

		final Class[] classes = classArray == null ? new Class[0] : classArray;
		Class[] toClasses = toClassArray == null ? new Class[0] : toClassArray;

		for (int i = 0; i < classes.length; i++) {
			Class cls = classes[i];
			Class toCls = toClasses[i];

			boolean canAssigned = false;

			if (toCls == null) {
				canAssigned = false;
			} else if (cls == null) {
				canAssigned = !toCls.isPrimitive();
			} else {
				final boolean clsP = cls.isPrimitive();
				final boolean toClsP = toCls.isPrimitive();
				// Boxing lets int against Number compare Integer with Number through
				// isAssignableFrom.
				if (clsP && !toClsP) {
					cls = (Class) primitiveToWrapper.get(cls);
				}
				if (toClsP && !clsP) {
					// unbox the source type to compare it with a primitive target
					cls = toPrimitive(cls);
				}
				// A non-wrapper source unboxed against a primitive target is null here, so String
				// to int gives false.
				if (cls == null) {
					canAssigned = false;
				} else if (cls.equals(toCls)) {
					canAssigned = true;
				} else if (cls.isPrimitive()) {
					// Reached only when void was boxed against a reference target, since void
					// stays primitive after boxing, so void to Object is false.
					if (!toCls.isPrimitive()) {
						canAssigned = false;
					} else if (Integer.TYPE.equals(cls)) {
						canAssigned = Long.TYPE.equals(toCls)
								|| Float.TYPE.equals(toCls)
								|| Double.TYPE.equals(toCls);
					} else if (Long.TYPE.equals(cls)) {
						canAssigned = Float.TYPE.equals(toCls)
								|| Double.TYPE.equals(toCls);
					} else if (Boolean.TYPE.equals(cls)) {
						canAssigned = false;
					} else if (Double.TYPE.equals(cls)) {
						canAssigned = false;
					} else if (Float.TYPE.equals(cls)) {
						canAssigned = Double.TYPE.equals(toCls);
					} else if (Character.TYPE.equals(cls)) {
						canAssigned = Integer.TYPE.equals(toCls)
								|| Long.TYPE.equals(toCls)
								|| Float.TYPE.equals(toCls)
								|| Double.TYPE.equals(toCls);
					} else if (Short.TYPE.equals(cls)) {
						canAssigned = Integer.TYPE.equals(toCls)
								|| Long.TYPE.equals(toCls)
								|| Float.TYPE.equals(toCls)
								|| Double.TYPE.equals(toCls);
					} else if (Byte.TYPE.equals(cls)) {
						canAssigned = Short.TYPE.equals(toCls)
								|| Integer.TYPE.equals(toCls)
								|| Long.TYPE.equals(toCls)
								|| Float.TYPE.equals(toCls)
								|| Double.TYPE.equals(toCls);
					} else {
						// Only void is left at this point, and it widens to nothing.
						canAssigned = false;
					}
				} else {
					// Both are reference types here, e.g. Integer to Number is true but Number to
					// Integer is false.
					canAssigned = toCls.isAssignableFrom(cls);
				}
			}
			if (!canAssigned) {
				return false;
			}
		}
		return true;
	}
}
