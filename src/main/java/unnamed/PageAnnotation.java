/*
 * Runtime-retained annotation placed on types, carrying enabled and visible flags, name and alias
 * lists, and a target class, which default to true, empty arrays and Void.class.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageAnnotation {

    public abstract boolean enabled() default true;

    public abstract String[] names() default {};

    public abstract String[] aliases() default {};

    public abstract boolean visible() default true;

    public abstract Class target() default Void.class;
}
