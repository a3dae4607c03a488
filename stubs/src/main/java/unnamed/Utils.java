// Stand-in for the Velvetec eCom SDK class Utils, which is Utils2 under another name.
package unnamed;

public class Utils extends Utils2 {
}
