/*
 * Turns a tap on a catalog row into navigation based on the item's action type: a code lookup, a
 * web page, a deeper menu level, or a toast with the title when the type is unknown.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.dravalor.masterpasslibrary.MenuActivity;
import com.dravalor.masterpasslibrary.QueryActivity;
import com.dravalor.masterpasslibrary.adapter.MenuClickListener;
import com.dravalor.messages.CatalogItem;

class MenuItemClickListener implements MenuClickListener {
    final MenuFragment fragment;

    MenuItemClickListener (MenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The flag is cleared on every tap, before the item type is checked.
        MenuActivity.returningFromMenu = false;
        Intent intent;

        List<CatalogItem> items = this.fragment.allItems;
        // Positions refer to the filtered list whenever it holds items; an empty or null filter
        // falls back to the full list.
        if (this.fragment.filteredItems != null && this.fragment.filteredItems.size() > 0) {
            items = this.fragment.filteredItems;
        }

        CatalogItem item = items.get(position);
        // Type names are matched ignoring case, so lookup and LOOKUP behave alike.
        if ("LOOKUP".equalsIgnoreCase(item.getActionType())) {
            intent = new Intent(this.fragment.getActivity(), QueryActivity.class);
            intent.putExtra("code", item.getActionValue());
            intent.putExtra("method", "MENU");
        }
        else if ("WEB".equalsIgnoreCase(item.getActionType())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getActionValue()));
        }
        else if ("MENU".equalsIgnoreCase(item.getActionType())) {
            // A MENU item opens its menu at category level, sets wasResumed and returns early.
            Intent categoryIntent = new Intent(this.fragment.getActivity(), MenuActivity.class);
            categoryIntent.putExtra("menuId", item.getMenuId());
            categoryIntent.putExtra("menuType", this.fragment.menuType);
            categoryIntent.putExtra("level", "category");
            this.fragment.startActivity(categoryIntent);
            MenuFragment.wasResumed = true;
            return;
        }
        else if ("CAT_MENU".equalsIgnoreCase(item.getActionType())) {
            // A CAT_MENU item opens the same screen at product level, carrying the current menu
            // type.
            intent = new Intent(this.fragment.getActivity(), MenuActivity.class);
            intent.putExtra("menuId", item.getMenuId());
            intent.putExtra("menuType", this.fragment.menuType);
            intent.putExtra("level", "product");
        }
        else {
            Toast.makeText(this.fragment.getActivity(), item.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.startActivity(intent);
    }
}
