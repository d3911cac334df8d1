/*
 * Shows one level of a catalog menu (main, category or product) drawn from the cached user profile
 * list chosen by the menuType extra. Items are filtered by parentId: "0" for the main level, or
 * the menuId extra for lower levels. Going back to a parent level opens a new MenuActivity for
 * that level and finishes this one, and the static returningFromMenu flag skips that rebuilding
 * for a menu opened directly from an offer.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dravalor.messages.CatalogItem;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.adapter.MenuAdapter;
import com.dravalor.masterpasslibrary.fragment.MenuFragment;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;
import java.util.Vector;

public class MenuActivity extends AppCompatActivity {

    /**
     * Set by the home screen before opening a menu directly; the next back navigation clears it
     * and just closes the screen.
     */
    public static boolean returningFromMenu = false;
    String menuType;
    List<CatalogItem> menuItems = null;
    /**
     * Items shown for the current level; when nothing matches, onCreate shows the full list
     * instead.
     */
    List<CatalogItem> filteredItems = new Vector<>();
    private String menuId, level;

    /**
     * Rebuilds the parent level before closing this screen. From category level it opens the main
     * level unless MenuFragment.wasResumed is set; from product level it opens the category level
     * of the current menu's parent. With the VODAPAY wallet id both levels just close. Any other
     * level only finishes.
     */
    private void navigateBack() {

        if (MenuActivity.returningFromMenu) {
            MenuActivity.returningFromMenu = false;
            finish();

            return;
        }

        if ("category".equalsIgnoreCase(level)) {

            if (getString(R.string.wallet_id).equals("VODAPAY")) {

                finish();
                return;

            } else {

                if (!MenuFragment.wasResumed) {

                    Intent main = new Intent(MenuActivity.this, MenuActivity.class);
                    main.putExtra("menuType", menuType);
                    main.putExtra("level", "main");
                    startActivity(main);

                }

            }

        } else if ("product".equalsIgnoreCase(level)) {
            // Stays "0" when the current menuId is not found, which opens the category level
            // listing top-level entries.
            String parentId = "0";
            if (getString(R.string.wallet_id).equals("VODAPAY")) {

                finish();
                return;

            } else {
                if (menuId != null) {
                    // Finds the current menu entry to read its parent. For example, if menuId is
                    // "12" and entry "12" has parentId "5", the category level opens with menuId
                    // "5" and lists the siblings of entry "12".
                    for (int index = 0; index < menuItems.size(); index++) {
                        if (menuItems.get(index).getMenuId().equalsIgnoreCase(menuId)) {
                            parentId = menuItems.get(index).getParentId();
                            break;
                        }
                    }
                }

                Intent main = new Intent(MenuActivity.this, MenuActivity.class);
                main.putExtra("menuId", parentId);
                main.putExtra("menuType", menuType);
                main.putExtra("level", "category");
                startActivity(main);

            }

        }

        finish();
    }

    @Override
    public void onBackPressed() {

        navigateBack();
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = findViewById(R.id.menuTitle);

        // Extras must be present, since getExtras() is used without a null check; a missing
        // menuType falls through to the accounts list.
        menuType = (String) getIntent().getExtras().get("menuType");
        level = (String) getIntent().getExtras().get("level");
        menuId = (String) getIntent().getExtras().get("menuId");

        // Each menu type has its own list in the cached profile; an unrecognised type leaves
        // menuItems null.
        if (menuType == null || "ACCOUNTS".equalsIgnoreCase(menuType)) {
            title.setText("Pay Accounts");
            menuItems = DataCache.getUserProfile().getAccountItemsList();
        } else if ("PREPAID".equalsIgnoreCase(menuType)) {
            menuItems = DataCache.getUserProfile().getPrepaidItemsList();
            title.setText("Prepaid Providers");
        } else if ("DONATIONS".equalsIgnoreCase(menuType)) {
            title.setText("Charity Donations");
            menuItems = DataCache.getUserProfile().getDonationItemsList();
        } else if ("PERSONAL".equalsIgnoreCase(menuType)) {
            title.setText("Favorites Menu");
            menuItems = DataCache.getUserProfile().getPersonalItemsList();
        }

        if ("main".equalsIgnoreCase(level)) {

            // The main level keeps only top-level entries, those whose parentId is "0".
            for (int index = 0; index < menuItems.size(); index++) {
                if (menuItems.get(index).getParentId() != null && "0".equalsIgnoreCase(menuItems.get(index).getParentId()))
                    filteredItems.add(menuItems.get(index));
            }

        } else if ("category".equalsIgnoreCase(level)) {
            title.setText("Categories");

            for (int index = 0; index < menuItems.size(); index++) {

                // Lower levels keep the children of the given menuId, compared ignoring case, so
                // menuId must be set for category and product levels.
                if (menuItems.get(index).getParentId() != null && menuId.equalsIgnoreCase(menuItems.get(index).getParentId())) {
                    filteredItems.add(menuItems.get(index));
                }

            }

        } else if ("product".equalsIgnoreCase(level)) {
            title.setText("Products");

            for (int index = 0; index < menuItems.size(); index++) {

                if (menuItems.get(index).getParentId() != null && menuId.equalsIgnoreCase(menuItems.get(index).getParentId())) {
                    filteredItems.add(menuItems.get(index));
                }

            }

        }


        MenuAdapter listAdapter;

        // An empty filter result, including an unrecognised level, falls back to showing every
        // item of the chosen type unfiltered.
        if (filteredItems != null && filteredItems.size() > 0) {
            listAdapter = new MenuAdapter(MenuActivity.this, filteredItems);
        } else {
            listAdapter = new MenuAdapter(MenuActivity.this, menuItems);
        }

        RecyclerView listView = findViewById(R.id.menuList);
        listView.setAdapter(listAdapter);
        listAdapter.setClickListener(new MenuItemClickHandler(this));
        listView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow uses the same parent-level navigation as the back button.
                navigateBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
