/*
 * Checks ClassUtils.isAssignable, which compares an array of argument types with an array of
 * parameter types, against Java's method-call conversions. It also checks ClassUtils.toPrimitive
 * against the wrapper classes. The assignable helper wraps two single classes in one-element
 * arrays, so each assertion tests one pair.
 */
package classutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClassUtilsTest {
	private static boolean assignable(Class<?> from, Class<?> to) {
		return ClassUtils.isAssignable(new Class[] {from}, new Class[] {to});
	}

	@Test
	public void isAssignableFollowsJavasConversions() {
		assertTrue(assignable(String.class, String.class));
		assertTrue(assignable(String.class, CharSequence.class));
		assertFalse(assignable(CharSequence.class, String.class));
		// boxing and unboxing
		assertTrue(assignable(int.class, Integer.class));
		assertTrue(assignable(Integer.class, int.class));
		// Unboxing followed by widening: Integer becomes int, which then widens to long.
		assertTrue(assignable(Integer.class, long.class));
		assertFalse(assignable(String.class, int.class));
		// widening only
		assertTrue(assignable(byte.class, short.class));
		assertTrue(assignable(char.class, int.class));
		assertTrue(assignable(int.class, double.class));
		// Narrowing is refused: going from long to int would need a cast.
		assertFalse(assignable(long.class, int.class));
		assertFalse(assignable(double.class, float.class));
		assertFalse(assignable(boolean.class, int.class));
		// null entries go to reference types only, and a null target takes nothing
		assertTrue(assignable(null, String.class));
		assertFalse(assignable(null, int.class));
		assertFalse(assignable(String.class, null));
		// arrays must have the same length; a null array is an empty one
		assertFalse(ClassUtils.isAssignable(new Class[] {int.class}, new Class[] {int.class, int.class}));
		assertTrue(ClassUtils.isAssignable(null, new Class[0]));
	}

	@Test
	public void toPrimitiveUnboxesWrappersOnly() {
		assertEquals(int.class, ClassUtils.toPrimitive(Integer.class));
		assertEquals(boolean.class, ClassUtils.toPrimitive(Boolean.class));
		assertNull(ClassUtils.toPrimitive(String.class));
		// Void.TYPE is void, already a primitive type, yet the result is null, so only the wrapper
		// classes map to a primitive.
		assertNull(ClassUtils.toPrimitive(Void.TYPE));
	}
}
