/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): the
 * @IgnoreExtraProperties annotation. The stand-in's mapper skips database keys that a class has no
 * property for, and only classes without this annotation get a warning for them.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
