// Stands in for the service-registry annotation of the annotation-processor library that marks a service
// implementation; here the registry maps are written by hand (app.message.dispatch.registry.ResultCallback).
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
