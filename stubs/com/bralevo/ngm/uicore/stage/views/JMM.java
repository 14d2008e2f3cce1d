// Stand-in for the engine's view annotation JMM (com.bralevo.ngm.uicore); binds a view method to a widget id.
package com.bralevo.ngm.uicore.stage.views;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JMM {
    /** The widget id; the method's name when empty. */
    String value() default "";

    ViewCacheType cache() default ViewCacheType.NONE;
}
