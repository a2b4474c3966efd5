package net.duohuo.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Field copies and property reads by reflection.
 */
public class BeanUtil {

	/**
	 * Copies every field value of from (its class and superclasses) into to, where to has that
	 * field.
	 */
	public static void copyBean(Object to, Object from) {
		copy(to, from, false);
	}

	/**
	 * Like copyBean, but a null value of from leaves to's value as it is.
	 */
	public static void copyBeanWithOutNull(Object to, Object from) {
		copy(to, from, true);
	}

	/**
	 * The value of the property: its getter (getName/isName) when there is one, else the field.
	 */
	public static Object getProperty(Object bean, String name) {
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String methodName : new String[] { "get" + cap, "is" + cap }) {
			try {
				Method method = bean.getClass().getMethod(methodName);
				return method.invoke(bean);
			} catch (NoSuchMethodException e) {
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(bean);
			} catch (NoSuchFieldException e) {
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return null;
	}

	static void copy(Object to, Object from, boolean skipNull) {
		for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			if (!c.isInstance(to)) {
				continue;
			}
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(from);
					if (skipNull && value == null) {
						continue;
					}
					field.set(to, value);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
