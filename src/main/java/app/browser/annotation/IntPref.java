/*
 * Source-retained marker for int key fields, so reflection never sees it at runtime;
 * variableDefault is false unless a use sets it.
 */
package app.browser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks int preference keys; variableDefault means the getter takes its default from the caller.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface IntPref {
    boolean variableDefault() default false;
}
