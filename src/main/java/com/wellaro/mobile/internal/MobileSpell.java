/*
 * Exposes the MobileSpellConstants values as members of an otherwise empty class.
 */
package com.wellaro.mobile.internal;

public class MobileSpell implements MobileSpellConstants {
}
