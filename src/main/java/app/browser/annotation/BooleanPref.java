/*
 * Source-retained marker for boolean key fields; it never reaches runtime, and defaultValue is
 * false when a use omits it.
 */
package app.browser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks boolean preference keys.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface BooleanPref {
    boolean defaultValue() default false;
}
