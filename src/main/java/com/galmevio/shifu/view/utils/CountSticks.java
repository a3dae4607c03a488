package com.galmevio.shifu.view.utils;

import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Класс проверяет корзину на роллы,сеты,слаты и общее кол-во палочек, используется в дальнейшем для
 * составления комментария
 *
 */
public class CountSticks {
    /**
     * Results are kept in fields of the shared singleton, so each call overwrites what the
     * previous call stored.
     */
    private String mCountStick;
    /**
     * Names are refilled on every count, so the list holds only the products of the last call.
     */
    private List<String> arrayProductName = new ArrayList<>();
    private int countStick;

    private CountSticks(){

    }

    public static CountSticks getInstance() {
        return CountSticksHelper.INSTANCE ;
    }

    public List<String> getArrayProductName() {
        return arrayProductName;
    }

    /**
     * Runs a full recount each time before returning.
     */
    public int getCountStick(List<Product> listProduct) {
        countStick(listProduct);
        return countStick;
    }

    public String getmCountStick(List<Product> listProduct) {
        countStick(listProduct);
        return mCountStick;
    }

    /**
     * Matching is by lower-cased name. The checks run in the order set, roll, salad, so a name
     * containing both "сет" and "ролл" counts only as a set. Products matching none of them add no
     * sticks. A null name throws NullPointerException.
     */
    private void countStick(List<Product> listProduct) {
        ArrayList<Product> arrayRoll = new ArrayList<>();
        ArrayList<Product> arraySalad = new ArrayList<>();
        ArrayList<Product> arraySet = new ArrayList<>();

        String name;
        arrayProductName.clear();
        for (int i = 0; i < listProduct.size(); i++) {
            arrayProductName.add(listProduct.get(i).getName());
            name = listProduct.get(i).getName();
            if (name.toLowerCase().contains("сет")) { // ищем сеты
                // !!!Amount увеличивается если было добавлено больше 1 одного продукта, поэтому проверяем !!!!
                if (listProduct.get(i).getAmount() > 1) {
                    // An amount of 3 adds the same product three times. An amount of zero or less
                    // still adds one entry through the else branch.
                    for (int j = 0; j < listProduct.get(i).getAmount(); j++) { // добавляем все сеты!!!
                        arraySet.add(listProduct.get(i));
                    }

                } else {
                    arraySet.add(listProduct.get(i));
                }

            } else if (name.toLowerCase().contains("ролл")) { // ищем роллы
                if (listProduct.get(i).getAmount() > 1) {
                    for (int j = 0; j < listProduct.get(i).getAmount(); j++) { // добавляем все роллы!!!
                        arrayRoll.add(listProduct.get(i));
                    }

                } else {
                    arrayRoll.add(listProduct.get(i));
                }

            } else if (name.toLowerCase().contains("салат")) { // ищем слаты
                if (listProduct.get(i).getAmount() > 1) {
                    for (int j = 0; j < listProduct.get(i).getAmount(); j++) { // добавляем все слаты!!!
                        arraySalad.add(listProduct.get(i));
                    }

                } else {
                    arraySalad.add(listProduct.get(i));
                }
            }
        }


        // Считаем кол-во палочек: по 4 на сет, по одной на ролл и салат
        int stick = 0;
        if (arraySet.size() == 0) {
            stick = 0;
        } else {
            stick = arraySet.size() * 4;
        }

        // Example: 2 sets, 3 rolls and 1 salad give 2*4 + 3 + 1 = 12.
        countStick = arraySalad.size() + arrayRoll.size() + stick;
        mCountStick = String.valueOf(arraySalad.size() + arrayRoll.size() + stick);
    }

    private static class CountSticksHelper {
        static final CountSticks INSTANCE = new CountSticks();
    }
}
