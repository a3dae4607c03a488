/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): the @PropertyName
 * annotation, which names the database key of a getter, setter or field for the stand-in's mapper.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
