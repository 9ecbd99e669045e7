/*
 * Source-retained marker placed on key classes; preferenceName has no default, so every use must
 * name the file explicitly.
 */
package app.browser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the SharedPreferences file that the annotated key class belongs to.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface PreferenceName {
    String preferenceName();
}
