package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A String field read from the intent extras (an activity) or the arguments (a fragment) by
 * ProxyTool.inject: under name (the field name when empty), else under its underscore form;
 * def is used when the value is empty. An empty def means no default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Extra {
	String name() default "";

	String def() default "";
}
