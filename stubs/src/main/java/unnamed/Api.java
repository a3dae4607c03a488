// Stand-in for the Velvetec eCom SDK annotation holder Api: Api.Method names the JSON-RPC method ApiFactory wraps the body in.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface Api {
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface Method {
        String value();
    }
}
