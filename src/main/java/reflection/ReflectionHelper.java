/*
 * Loads classes and calls public methods by name through reflection, turning every failure into a
 * printed stack trace and a null result. All three invokeMethod overloads lead into invoke. The
 * Class overload calls with a null receiver, as used for static methods, while the Object
 * overloads look the method up on the target's runtime class.
 */
package reflection;

import java.lang.reflect.Method;

import classutil.ClassUtils;

public final class ReflectionHelper {
	public static Class<?> loadClass(String className, ClassLoader classLoader){
		try {
			return ClassUtils.forName(classLoader, className, true);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static Object invokeMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args){
		return invoke(clazz, null, methodName, parameterTypes, args);
	}
	
	public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args){
		// A null target gives a null class, whose getMethods call then throws inside invoke, so
		// the result is null.
		return invoke(target == null ? null : target.getClass(), target, methodName, parameterTypes, args);
	}
	
	public static Object invokeMethod(Object target, String methodName){
		return invokeMethod(target, methodName, new Class[0], new Object[0]);
	}
	
	// finds the public method of that name whose parameters take the given types
	private static Object invoke(Class<?> clazz, Object target, String methodName, Class<?>[] parameterTypes, Object[] args){
		try {
			for (Method method : clazz.getMethods()) {
				// Calls the first public method, inherited ones included, whose name matches and
				// whose parameters accept the given types. getMethods returns methods in no fixed
				// order, so when several overloads fit, which one runs is not fixed.
				if (method.getName().equals(methodName) && ClassUtils.isAssignable(parameterTypes, method.getParameterTypes())) {
					return method.invoke(target, args);
				}
			}
			throw new NoSuchMethodException(clazz.getName() + "." + methodName);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
