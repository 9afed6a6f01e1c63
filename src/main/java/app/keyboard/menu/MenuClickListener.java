/*
 * One click listener serves three cases, chosen by kind. Kind 0 forwards a menu entry to its
 * adapter's menu listener. Kind 1 builds and shows a language popup menu anchored to a view
 * holder's anchor image. Any other kind toggles a row in a selection adapter. In each case target
 * is the outer object and payload is the item, and both are cast per branch, so the constructor
 * arguments must match the kind or a ClassCastException follows.
 */
package app.keyboard.menu;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaro.android.keyboard.R;

import app.events2.LanguageMenuClickListener;

import app.language3.BaseLanguageItem;
import app.language3.LanguageGroupItem;

import app.language4.LanguageItem;

import app.languages.adapter.LanguageViewHolder;

import base.Lazy2;
import base.Unit;

import inflater.MenuInflater;

import menu.MenuEntry;

import runtime.Intrinsics;

import selection.SelectionAdapter;
import selection.SelectionListener;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * 0 and 1 pick their own branches; every other value falls to the selection toggle in default.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public MenuClickListener(int k, Object t, Object p) {
        this.kind = k;
        this.target = t;
        this.payload = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MenuAdapter menuAdapter = (MenuAdapter) this.target;
                MenuEntry menuItem = (MenuEntry) this.payload;
                Intrinsics.checkNotNullParameter(menuAdapter, "this$0");
                MenuItemListener menuItemListener = menuAdapter.menuListener;
                // With no menu listener set, the click is silently dropped.
                if (menuItemListener != null) {
                    Intrinsics.checkNotNullExpressionValue(menuItem, "menuItem");
                    menuItemListener.onMenuItemClick(menuItem);
                }
                return;
            }
            case 1: {
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) this.target;
                LanguageItem data = (LanguageItem) this.payload;
                Lazy2 boldTypeface = LanguageViewHolder.boldTypeface;
                Intrinsics.checkNotNullParameter(languageViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                BaseLanguageItem languageItem = (BaseLanguageItem) data;
                Context context;
                PopupMenu popupMenu = new PopupMenu(context = ((AppCompatImageView) languageViewHolder.binding.anchor).getContext(),
                        (AppCompatImageView) languageViewHolder.binding.anchor);
                // The full menu is inflated into popupMenu.a first, and entries that do not apply
                // are removed afterwards.
                new MenuInflater(context).inflate(R.menu.item_language_menu, popupMenu.a);
                LanguageGroupItem languageGroupItem;
                // Only group items keep the dialects entry; a plain LanguageItem leaves
                // languageGroupItem null and loses it.
                if (languageItem instanceof LanguageGroupItem) {
                    languageGroupItem = (LanguageGroupItem) languageItem;
                } else {
                    languageGroupItem = null;
                }
                if (languageGroupItem == null) {
                    popupMenu.a.removeItem(R.id.dialects);
                    Unit unit = Unit.INSTANCE;
                }
                // The delete entry survives only when the holder reports that its language needs
                // translation.
                if (!languageViewHolder.needsTranslation()) {
                    popupMenu.a.removeItem(R.id.delete);
                }
                // The click handler gets the holder and the group item, which is null for
                // non-group languages.
                popupMenu.c = new LanguageMenuClickListener(languageViewHolder, languageGroupItem);
                // Show the popup unless it is already showing; without an anchor view it cannot be shown.
                MenuPopupHelper menuPopupHelper = popupMenu.b;
                boolean showing = menuPopupHelper.b();
                // shown stays 1 when the popup is already showing or is shown by d; it becomes 0
                // only when the popup is not showing and f is null, which leads to the exception
                // below.
                int shown = 1;
                if (!showing) {
                    if (menuPopupHelper.f == null) {
                        shown = 0;
                    } else {
                        menuPopupHelper.d(0, 0, false, false);
                    }
                }
                if (shown == 0) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                return;
            }
            default: {
                SelectionAdapter selectionAdapter = (SelectionAdapter) this.target;
                RecyclerView.ViewHolder holder = (SelectionAdapter.SelectableViewHolder) this.payload;
                androidx.recyclerview.widget.o_2.e_2 config = SelectionAdapter.DEFAULT_CONFIG;
                Intrinsics.checkNotNullParameter(selectionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // A click on a selected position deselects it; otherwise the position is added.
                if (selectionAdapter.selectedPositions.contains(holder.d())) {
                    // Boxing the position makes the call remove that value rather than select an
                    // overload that takes an index.
                    selectionAdapter.selectedPositions.remove(Integer.valueOf(holder.d()));
                } else {
                    // In single-select mode the previous choice is cleared first, so clicking row
                    // 3 after row 1 leaves only 3 selected.
                    if (!selectionAdapter.multiSelect) {
                        selectionAdapter.selectedPositions.clear();
                    }
                    selectionAdapter.selectedPositions.add(Integer.valueOf(holder.d()));
                }
                // updateSelection runs only in multi-select mode.
                if (selectionAdapter.multiSelect) {
                    selectionAdapter.updateSelection();
                }
                SelectionListener selectionListener = selectionAdapter.selectionListener;
                if (selectionListener != null) {
                    // The listener receives the new count, for example 0 after the last selected
                    // row is clicked again.
                    selectionListener.onSelectionChanged(selectionAdapter.selectedPositions.size());
                }
                return;
            }
        }
    }
}
