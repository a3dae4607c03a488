// Stand-in for the Velvetec eCom SDK class ExtraData: the 3-D Secure continuation fields kept on a transaction.
package unnamed;

import java.io.Serializable;

public class ExtraData implements Serializable {
    public final String extra1;
    public final String extra2;
    public final String extra3;
    public final String extra4;

    public ExtraData(String extra1, String extra2, String extra3, String extra4) {
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }
}
