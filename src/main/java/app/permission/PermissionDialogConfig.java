/*
 * Holds the resource ids for a permission dialog's color, icon, message and title; create()
 * returns one with the field defaults.
 */
package app.permission;

import com.wellaro.android.keyboard.R;

public final class PermissionDialogConfig {
    public int colorRes = 17170445;
    public int iconRes = 17629184;
    public int messageRes = R.string.message_permission_required;
    public int titleRes = R.string.title_permission_required;

    public static PermissionDialogConfig create() {
        return new PermissionDialogConfig();
    }
}
