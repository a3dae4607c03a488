/*
 * Formats prices, bonuses, weights, times and birthdays, builds product display names, and
 * validates phones and emails. Rounding modes and whether weight appears in names come from a
 * Constants object fetched from the Kodein container. One static instance is shared, reachable
 * through getInstance and the instance field, along with the DecimalFormat field that the format
 * helpers reassign.
 */
package com.galmevio.shifu.view.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.MeasureUnit;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class TextHelper {

    private static final String DECIMAL_FORMAT = "0.00";
    private static final String DECIMAL_FORMAT_TIME = "##00";
    private static final String DECIMAL_FORMAT_WITHOUT_ZERO = "00";
    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";
    private static final TextHelper sInstance = new TextHelper();
    /**
     * Both instance and getInstance return the same object held in sInstance.
     */
    public static final TextHelper instance = sInstance;
    /**
     * Filled when the instance is created, so Kodein must already be set up before the class is
     * first used.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    private DecimalFormat mDecimalFormat;

    public static TextHelper getInstance() {
        return sInstance;
    }

    public String formatDoubleToPriceString(double value) {

        // The price-rounding mode picks the rule. For 12.3: 1 gives "13" (ceil), 2 gives "12"
        // (floor), 3 gives "12" (round). Any other value gives "12" when prices are integers, or
        // "12,30" otherwise.
        switch (mConstants.getPriceRounding()) {
            case 1:
                int p = (int) Math.ceil(value);
                return String.valueOf(p);
            case 2:
                int z = (int) Math.floor(value);
                return String.valueOf(z);
            case 3:
                long x = Math.round(value);
                // The long from Math.round is narrowed to int, so only values within int range
                // format correctly.
                return String.valueOf((int) x);
            default:
                if (mConstants.getApp().getPriceAsInt()) {
                    return String.valueOf((int) value);
                } else {
                    return formatDoubleToDecimalFormatString(value).replace(".", ",");
                }
        }
    }


    public String formatDoubleToBonusesString(double value) {

        // Same rules as formatDoubleToPriceString, but the mode comes from the bonus-rounding
        // setting. The default branch still follows the price-as-int flag.
        switch (mConstants.getBonusRounding()) {
            case 1:
                int p = (int) Math.ceil(value);
                return String.valueOf(p);
            case 2:
                int z = (int) Math.floor(value);
                return String.valueOf(z);
            case 3:
                long x = Math.round(value);
                return String.valueOf((int) x);
            default:
                if (mConstants.getApp().getPriceAsInt()) {
                    return String.valueOf((int) value);
                } else {
                    return formatDoubleToDecimalFormatString(value).replace(".", ",");
                }
        }
    }

    public static String formatPhoneNumber(String string) {
        // Keeps digits only, so "+7 (912) 345" becomes "7912345".
        return string.replaceAll("[^0-9]", "");
    }

    /**
     * Проверка введенного телефона на соответствие шаблону
     *
     * @param phone       - ввведенный телефон
     * @param phoneFormat - шаблон
     * @param ignoreChar  - символ маски, на месте которого должна стоять цифра
     */
    public boolean isNumberValidForMask(String phone, String phoneFormat, char ignoreChar) {
        // The lengths must match exactly. Then each position holding ignoreChar must be a digit,
        // while other positions are not compared at all. With mask "+7(###)" both "+7(123)" and
        // "xx(123)" pass.
        if (phone.length() != phoneFormat.length()) {
            return false;
        } else {
            for (int i = 0; i < phoneFormat.length(); i++) {
                //Если мы в закрываемой части маски,проверим является ли это цифрой
                if (phoneFormat.charAt(i) == ignoreChar && !Character.isDigit(phone.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }


    public String createNameForProduct(Context context, Product product) {
        String productName;
        productName = product.getName();
        String productWeight = "";
        if (product.getWeight() > 0) {
            // The "00" pattern gives whole grams with at least two digits, so 5 becomes "05" and
            // 250.6 becomes "251". The gram suffix follows with no space.
            productWeight = " (" + formatDoubleToDecimalWithoutZeroFormatString(product.getWeight()) +
                    context.getString(R.string.product_all_gram) + ")";
        }
        // The weight is computed first and then dropped when the setting excludes weight from
        // names.
        if (!mConstants.getProductNameIncludeWeight()) {
            productWeight = "";
        }

        return productName + productWeight;
    }

    public String createFullNameForProduct(Context context, Product product) {
        String productWeight = "";
        if (product.getWeight() > 0) {
            productWeight = " (" + formatDoubleToDecimalWithoutZeroFormatString(product.getWeight()) +
                    context.getString(R.string.product_all_gram) + ")";
        }
        String productName = product.getName();

        List<ProductGroupModifier> group = product.getGroupModifiers();
        if (!group.isEmpty()) {
            StringBuilder builderGroupModifiers = new StringBuilder();
            for (ProductGroupModifier item : group) {
                for (ProductModifier itemModifier : item.getModifiers()) {
                    if (itemModifier.getAmount() > 0) {
                        if (builderGroupModifiers.length() > 0) {
                            builderGroupModifiers.append(", ");
                        }
                        builderGroupModifiers.append(itemModifier.getName());

                        // Amounts are shown only for groups that allow more than one choice. A
                        // modifier at its default amount and marked to hide it shows just its
                        // name. For example: "Roll(Sauce - 2)".
                        if (item.getMaxAmount() != 1 && !(itemModifier.getHideIfDefaultAmount() &&
                                itemModifier.getAmount() == itemModifier.getDefaultAmount())) {
                            builderGroupModifiers.append(" - ").append(itemModifier.getAmount());

                        }
                    }
                }
            }
            if (builderGroupModifiers.length() > 0) {
                productName += "(" + builderGroupModifiers.toString() + ")";
            }
        }

        List<ProductModifier> modifiers = product.getModifiers();
        if (!modifiers.isEmpty()) {
            StringBuilder builderModifiers = new StringBuilder();
            for (ProductModifier modifier : modifiers) {
                if (modifier.getAmount() > 0) {
                    // Single modifiers are shown as "name +amount" and skipped when hidden at
                    // their default amount. Their group is placed in a second set of parentheses
                    // after the group-modifier one.
                    if (!(modifier.getHideIfDefaultAmount() && modifier.getAmount() == modifier.getDefaultAmount())) {
                        if (builderModifiers.length() > 0) {
                            builderModifiers.append(", ");
                        }
                        builderModifiers.append(modifier.getName())
                                .append(" +").append(modifier.getAmount());
                    }
                }
            }
            if (builderModifiers.length() > 0) {
                productName += "(" + builderModifiers.toString() + ")";
            }
        }

        if (!mConstants.getProductNameIncludeWeight()) {
            productWeight = "";
        }
        return productName + productWeight;
    }

    public String createFullNameForProductVariant(Context context, Product product) {
        // Uses getProductPrice, not getPrice, and applies the configured price rounding.
        String productPrice = getInstance().formatDoubleToPriceString(product.getProductPrice());
        String productWeight = getInstance().formatDoubleToDecimalWithoutZeroFormatString(product.getWeight());
        String gram = context.getString(R.string.product_all_gram);
        String currency = context.getString(R.string.currency);

        String productWeightAndPrice = "";
        if (mConstants.getProductNameIncludeWeight() && product.getWeight() > 0) {
            productWeightAndPrice = " (" + productWeight + " " + gram + ")";
        }

        // The price part is always appended, while the weight part appears only when enabled and
        // positive. For example: "Name (250 g) (390 cur)".
        productWeightAndPrice += " (" + productPrice + " " + currency + ")";

        return product.getName() + productWeightAndPrice;
    }

    public String createPriceForProduct(Context context, Product product) {
        return createPriceString(context, product.getMeasureUnit(),
                product.getPrice(), product.getQuantityForPrice(),
                product.getMinQuantity());
    }

    public String createNonDiscountPriceForProduct(Context context, Product product) {
        double price = product.getPrice();
        double discount = product.getDiscountValue();
        // Recovers the price before a percentage discount. A price of 90 with a discount of 10
        // gives 90 / 90 * 100 = 100.
        return createPriceString(context, product.getMeasureUnit(),
                (price / (100 - discount)) * 100, product.getQuantityForPrice(),
                product.getMinQuantity());
    }

    public String createStorageLeftoversText(Context context, Product product) {

        // Zero or negative leftovers show the out-of-stock text instead of a number.
        if (product.getStorageLeftovers() <= 0) {
            return context.getString(R.string.out_of_stock);
        }

        // Gram stock is shown in kilograms, so 1500 gives "1.5" plus the kg label. Other units are
        // truncated to an int.
        String result = product.getMeasureUnit() == MeasureUnit.GRAM ? (product.getStorageLeftovers() / 1000.0) + " " + context.getString(R.string.product_all_kg) : String.valueOf((int) product.getStorageLeftovers());
        return context.getString(R.string.amount_of_product) + " " + result;
    }

    private String createPriceString(Context context, MeasureUnit measureUnit, double price,
                                     int qtyPriceIkko, int minQty) {
        // Prices are rescaled only for goods weighed in grams whose minimum portion is under 1000
        // g. The price for qtyPriceIkko units becomes the price for minQty units. For example, 500
        // per 1000 with minQty 100 gives 50.
        boolean isGram = measureUnit == MeasureUnit.GRAM && minQty < 1000;
        if (isGram) {
            price = (price / qtyPriceIkko) * minQty;
        }
        // Rounds to cents before formatting. The "%.2f" format uses the default locale, and any
        // dot is then replaced with a comma.
        price = Math.round(price * 100) / 100.0;
        String priceString = String.format("%.2f", price).replace(".", ",") +
                context.getString(R.string.currency);
        if (isGram) {
            // Weighed goods get a "/100g"-style suffix showing the portion the price refers to.
            priceString += "/" + minQty + context.getString(R.string.product_all_gram);
        }
        return priceString;
    }

    public String formatDoubleToIikoPrice(double cost) {
        // Turns a locale comma back into a dot, so the output is always like "12.30" whatever the
        // device locale.
        return formatDoubleToDecimalFormatString(cost).replace(',', '.');
    }

    public static boolean isEmail(CharSequence email) {
        // Null or empty input returns false before the pattern is applied.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email)
                    .matches();
        }
    }

    public static Date birthdayTextToLong(String birthdayText) {
        try {
            // Parses a "yyyy-MM-dd" string. Unparseable or null input yields null, so callers must
            // check the result.
            return Objects.requireNonNull(new SimpleDateFormat(BIRTHDAY_FORMAT)
                    .parse(birthdayText));
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String birthdayLongToText(Date birthday) {
        try {
            // A null date makes format throw, which is caught here and turned into an empty
            // string.
            return Objects.requireNonNull(new SimpleDateFormat(BIRTHDAY_FORMAT)
                    .format(birthday));
        } catch (NullPointerException e) {
            return "";
        }
    }

    public String formatDoubleToDecimalFormatString(double number) {
        // This shared field is reassigned on each call. The field is not synchronized across
        // threads.
        mDecimalFormat = new DecimalFormat(DECIMAL_FORMAT);
        return mDecimalFormat.format(number);
    }

    public String formatDoubleToDecimalWithoutZeroFormatString(double number) {
        // The "00" pattern rounds to a whole number of at least two digits, so 7.4 gives "07".
        mDecimalFormat = new DecimalFormat(DECIMAL_FORMAT_WITHOUT_ZERO);
        return mDecimalFormat.format(number);
    }


    public String formatDoubleToTimeString(long time) {
        // The "##00" pattern pads to at least two digits without capping, so 5 gives "05" and 125
        // gives "125".
        DecimalFormat decimalFormat = new DecimalFormat(DECIMAL_FORMAT_TIME);
        return decimalFormat.format(time);
    }

    public String formatBigDecimalToString(BigDecimal priceBigDecimal) {
        // Uses its own DecimalFormat rather than the shared field, with two decimals and the
        // locale separator. For example, 3.5 gives "3.50" or "3,50".
        return new DecimalFormat(DECIMAL_FORMAT).format(priceBigDecimal);
    }
}
