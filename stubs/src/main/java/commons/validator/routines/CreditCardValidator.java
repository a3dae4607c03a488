// Stands in for commons.validator.routines.CreditCardValidator (a repackaged copy of Apache Commons
// Validator that no registry serves under this package): hands its work on to the served
// org.apache.commons.validator.routines.CreditCardValidator.
package commons.validator.routines;

public class CreditCardValidator {

    private final org.apache.commons.validator.routines.CreditCardValidator validator =
            new org.apache.commons.validator.routines.CreditCardValidator();

    public boolean isValid(String card) {
        return validator.isValid(card);
    }
}
