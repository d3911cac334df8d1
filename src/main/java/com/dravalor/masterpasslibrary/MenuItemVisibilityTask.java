/*
 * Runnable that, when run, shows or hides the drawer menu item with itemId on HomeActivity's
 * navigationView, according to visible.
 */
package com.dravalor.masterpasslibrary;

class MenuItemVisibilityTask implements Runnable {

    final HomeActivity homeActivity;
    final int itemId;
    final boolean visible;

    MenuItemVisibilityTask(HomeActivity homeActivity, int itemId, boolean visible) {
        this.homeActivity = homeActivity;
        this.itemId = itemId;
        this.visible = visible;
    }

    @Override
    public void run() {
        homeActivity.navigationView.getMenu().findItem(itemId).setVisible(visible);
    }
}
