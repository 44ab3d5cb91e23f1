/*
 * A field annotation, kept at runtime, that names the key under which httpPost sends the field's
 * value.
 */
package com.a.a.e;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PostParam {
	String name();
}
