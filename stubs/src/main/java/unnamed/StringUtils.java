// Stand-in for the Velvetec eCom SDK class StringUtils, which is Utils2 under another name.
package unnamed;

public class StringUtils extends Utils2 {
}
