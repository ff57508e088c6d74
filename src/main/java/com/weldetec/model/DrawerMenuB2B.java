/*
 * Describes a drawer menu entry as a string resource id and a drawable resource id. Lombok
 * generates the builder, getters, setters, equals, hashCode and toString.
 */
package com.weldetec.model;

import com.weldetec.activity.R;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
public class DrawerMenuB2B {

    /**
     * Six fixed entries, each built through the Lombok builder and pairing a menu string resource
     * with an icon drawable resource.
     */
    public static DrawerMenuB2B[] ITEMS = {
            DrawerMenuB2B.builder().name(R.string.menu_home).drawable(R.drawable.ic_home_menu).build(),
            DrawerMenuB2B.builder().name(R.string.menu_profile).drawable(R.drawable.ic_profile_menu).build(),
            DrawerMenuB2B.builder().name(R.string.menu_orders).drawable(R.drawable.ic_myorders_menu).build(),
            DrawerMenuB2B.builder().name(R.string.menu_address).drawable(R.drawable.ic_address_menu).build(),
            DrawerMenuB2B.builder().name(R.string.menu_cards).drawable(R.drawable.ic_card_menu).build(),
            DrawerMenuB2B.builder().name(R.string.menu_setting).drawable(R.drawable.ic_setting_menu).build()
    };

    /**
     * Holds an R.string id, not text. Resolve it through a Context to show it.
     */
    private int name;
    private int drawable;
}
