/*
 * Supplies the string resource id a screen shows as its title.
 */
package unnamed;

public interface StyledView {
    int getTitleResId();
}
