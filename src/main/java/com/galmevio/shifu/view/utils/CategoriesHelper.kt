/*
 * Maps a category's display name to the drawable resource id used for its checkbox icon. The name
 * is matched exactly against a fixed table of names in Russian, Ukrainian and English. Different
 * spellings often share one icon: "Акции" and "Акції" both give the stocks icon, and "Сертификат"
 * and "Сертификаты" both give the certificates icon. Null or unmatched names fall back to a
 * default icon. One entry, "Закуски", picks between two icons according to the global mono-icons
 * flag in Constants.
 */
package com.galmevio.shifu.view.utils

import com.galmevio.shifu.R
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Open so that a subclass can override the lookup.
 */
open class CategoriesHelper {
    /**
     * Returns the drawable for the given name, or the default drawable when the name is null or
     * not in the table. No lookup result is cached, so the "Закуски" entry reads the current
     * isMonoIcons flag on every call and can change as that flag changes.
     */
    open fun getCategoryDrawable(pictureName: String?): Int {

        // A null name skips the table and yields the default drawable directly.
        return if (pictureName != null)
            // String cases use equality, so matching is case-sensitive and exact: "wok" matches,
            // "Wok" or "wok " falls to else. The else branch returns the same default drawable as
            // the null branch.
            when (pictureName) {

                "Рис та локшина" -> R.drawable.c_checkbox_rice_and_noodles
                "Мини-роллы и суши" -> R.drawable.c_checkbox_unagi_and_huncans
                "Доставка" -> R.drawable.c_checkbox_delivery
                "Кесадилья" -> R.drawable.c_checkbox_kesadilya
                "Сертификат" -> R.drawable.c_checkbox_certificates
                "Суши сеты" -> R.drawable.c_checkbox_sets
                "Сертификаты" -> R.drawable.c_checkbox_certificates
                "Бургеры" -> R.drawable.c_checkbox_burgers
                "Роллы половинки" -> R.drawable.c_checkbox_baked_roles
                "Cupcake" -> R.drawable.c_checbox_cupcake
                "Мясные блюда" -> R.drawable.c_checbox_meat_dishes
                "Хинкали" -> R.drawable.c_checbox_hinkali
                "Закуски" -> if (!Constants.instance.isMonoIcons) R.drawable.c_checkbox_sandwich else R.drawable.c_checkbox_snacks
                "Dessert" -> R.drawable.c_checbox_dessert
                "Мега роллы" -> R.drawable.c_checkbox_mega_rolls
                "Темпура роли" -> R.drawable.c_checkbox_baked_roles
                "Магадаские креветки" -> R.drawable.c_checkbox_shrimp_magadas
                "Гарниры" -> R.drawable.c_checkbox_rice
                "Десерты СМ" -> R.drawable.c_checkbox_desserts_sushi_master
                "Игрушки" -> R.drawable.c_checbox_toys
                "Гунканы и Нигири" -> R.drawable.c_checkbox_unagi_and_huncans
                "Напитки" -> R.drawable.c_checkbox_drinks
                "Основные блюда" -> R.drawable.c_checkbox_noodles
                "Pie" -> R.drawable.c_checbox_pie
                "wok" -> R.drawable.c_checkbox_wok
                "Рис" -> R.drawable.c_checkbox_rice
                "Сыр" -> R.drawable.c_checkbox_cheese
                "Чай" -> R.drawable.c_checkbox_coffie_tea
                "1000" -> R.drawable.c_checbox_pie
                "Beze" -> R.drawable.c_checbox_beze
                "Cake" -> R.drawable.c_checbox_cookie
                "Muss" -> R.drawable.c_checbox_muss
                "Tart" -> R.drawable.c_checbox_tart
                "Комбонабор" -> R.drawable.c_checkbox_combo
                "Інше" -> R.drawable.c_checkbox_others
                "Вино" -> R.drawable.c_checkbox_wine
                "Краб" -> R.drawable.c_checbox_krab
                "Пиво" -> R.drawable.c_checkbox_beer
                "Поке" -> R.drawable.c_checbox_poke
                "Раки" -> R.drawable.c_checbox_raki
                "Роли" -> R.drawable.c_checkbox_roles
                "Сеты" -> R.drawable.c_checkbox_sets
                "Супи" -> R.drawable.c_checkbox_soap_sushi_master
                "Супы" -> R.drawable.c_checkbox_soups
                "Суши" -> R.drawable.c_checkbox_unagi_and_huncans
                "Суші" -> R.drawable.c_checkbox_sushi
                "Ekler" -> R.drawable.c_checbox_ekler
                "Sweet" -> R.drawable.c_checbox_sweet
                "Дополнительно" -> R.drawable.c_checkbox_additionally
                "Бизнес ланч" -> R.drawable.c_checkbox_business_lunch
                "Новинки" -> R.drawable.c_checkbox_novynky
                "Футомаки" -> R.drawable.c_checkbox_futomaki
                "Сладости" -> R.drawable.c_checbox_sweets
                "Рис и лапша" -> R.drawable.c_checkbox_rice_and_noodles
                "Десерти" -> R.drawable.c_checkbox_desserts_sushi_master
                "Десерты" -> R.drawable.c_checkbox_desserts
                "Горячие блюда" -> R.drawable.c_checkbox_hot_dishes
                "Горячие роллы" -> R.drawable.c_checkbox_hot_rolls
                "Букеты" -> R.drawable.c_checbox_bouquets
                "Рыбные блюда" -> R.drawable.c_checkbox_tynu
                "Другое" -> R.drawable.c_checkbox_additionally
                "Цветы по штучно от 20 штук" -> R.drawable.c_checbox_flowers_by_pieces
                "Акции" -> R.drawable.c_checkbox_stocks
                "Акції" -> R.drawable.c_checkbox_stocks
                "Вафля" -> R.drawable.c_checkbox_waffle
                "Водка" -> R.drawable.c_checkbox_vodka
                "Лапша" -> R.drawable.c_checkbox_noodles
                "Мидии" -> R.drawable.c_checkbox_mussels
                "Паста" -> R.drawable.c_checkbox_pasta
                "Пицца" -> R.drawable.c_checkbox_pizza
                "Роллы" -> R.drawable.c_checkbox_rolls
                "Соусы" -> R.drawable.c_checkbox_souces
                "Хумус" -> R.drawable.c_checkbox_humus
                "Чикен" -> R.drawable.c_checkbox_chiken
                "Коньяк" -> R.drawable.c_checkbox_brandy
                "стейк" -> R.drawable.c_checbox_steak
                "Шаурма1" -> R.drawable.c_checbox_shawarma
                "Набори" -> R.drawable.c_checkbox_kits
                "Наборы" -> R.drawable.c_checkbox_kits
                "Milkshake" -> R.drawable.c_checkbox_coctails
                "Шляпные Коробки" -> R.drawable.c_checbox_hatboxes
                "Макі роли" -> R.drawable.c_checkbox_poppies
                "Салати" -> R.drawable.c_checkbox_salads
                "Салаты" -> R.drawable.c_checbox_salats
                "Снеки к пиву" -> R.drawable.c_checbox_beer_snacks
                "Картофельфри" -> R.drawable.c_checkbox_fri
                "Креветка" -> R.drawable.c_checkbox_shrimp_good_food
                "Запеченные роллы" -> R.drawable.c_checkbox_baked_sushi_master
                "Шаурма" -> R.drawable.c_checbox_shawarma
                "Соки Напитки" -> R.drawable.c_checkbox_drinks
                "Открытки" -> R.drawable.c_checbox_postcards
                "Запечені роли" -> R.drawable.c_checkbox_baked_sushi_master
                "Подарок" -> R.drawable.c_checkbox_gift
                "скидки" -> R.drawable.c_checkbox_promotions

                else -> return R.drawable.c_checkbox_default
            }
            else R.drawable.c_checkbox_default
    }
}
