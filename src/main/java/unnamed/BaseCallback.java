/*
 * Marker interface adding nothing to the callbacks ErrorHandler declares.
 */
package unnamed;

public interface BaseCallback extends ErrorHandler {

}
