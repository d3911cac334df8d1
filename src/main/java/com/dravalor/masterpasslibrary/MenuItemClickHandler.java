/*
 * Turns a tap on a catalog row in MenuActivity into a navigation chosen by the item's action type,
 * compared without regard to case. LOOKUP opens QueryActivity, WEB opens the link outside the app,
 * MENU and CAT_MENU open a deeper MenuActivity, and any other type just shows the item's title in
 * a toast.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dravalor.messages.CatalogItem;
import com.dravalor.masterpasslibrary.adapter.MenuClickListener;

import java.util.List;

class MenuItemClickHandler implements MenuClickListener {

    final MenuActivity activity;

    MenuItemClickHandler(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<CatalogItem> items = activity.menuItems;
        // position indexes the filtered list whenever it holds items, otherwise the full
        // menuItems; an empty filter result falls back to the full list.
        if (activity.filteredItems != null && activity.filteredItems.size() > 0) {
            items = activity.filteredItems;
        }

        CatalogItem item = items.get(position);
        Intent myIntent = null;
        String level = "main";

        if ("LOOKUP".equalsIgnoreCase(item.getActionType())) {
            myIntent = new Intent(activity, QueryActivity.class);
            myIntent.putExtra("code", item.getActionValue());
            myIntent.putExtra("method", "MENU");
            // LOOKUP leaves this menu open, so Back returns to it; the WEB, MENU and CAT_MENU
            // branches finish it.
            activity.startActivity(myIntent);

            return;
        } else if ("WEB".equalsIgnoreCase(item.getActionType())) {
            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getActionValue()));
            activity.startActivity(myIntent);
            activity.finish();
            return;
        } else if ("MENU".equalsIgnoreCase(item.getActionType())) {
            myIntent = new Intent(activity, MenuActivity.class);
            myIntent.putExtra("menuId", item.getMenuId());
            myIntent.putExtra("menuType", activity.menuType);
            // Each MenuActivity hop carries the current menuType forward and sets the next level:
            // a MENU item gives category, a CAT_MENU item gives product, and the level extra is
            // added below for both.
            level = "category";
        } else if ("CAT_MENU".equalsIgnoreCase(item.getActionType())) {
            myIntent = new Intent(activity, MenuActivity.class);
            myIntent.putExtra("menuId", item.getMenuId());
            myIntent.putExtra("menuType", activity.menuType);
            level = "product";
        } else {
            Toast.makeText(activity, item.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        myIntent.putExtra("level", level);
        activity.startActivity(myIntent);
        activity.finish();


    }
}
