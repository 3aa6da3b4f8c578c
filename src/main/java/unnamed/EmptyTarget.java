/*
 * Declares a marker annotation whose empty @Target array allows it on no declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface EmptyTarget {}
