/*
 * Runtime annotation on types that carries a url value; @Inherited makes subclasses of an
 * annotated class report it as well.
 */
package analytics.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceEndpoint {
    String url() default "";
}
