/*
 * Lists the shipping addresses held in DataCache in a RecyclerView through ShippingAdapter, and
 * shows an empty-state layout when there are none. Taps go to a ShippingItemClickListener bound to
 * this fragment. The RecyclerView is registered for a context menu offering Set Default, Update
 * and Remove for selectedAddress, and handleContextMenuItem carries out the chosen action.
 * onResume calls refreshAddresses, which rebuilds the adapter from the cache, and the static
 * instance and adapter fields hold the ones created last.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dravalor.sdk.api.model.ShippingAddress;
import com.dravalor.masterpasslibrary.ShippingAddressActivity;
import com.dravalor.masterpasslibrary.adapter.ShippingAdapter;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import java.util.ArrayList;

public class ShippingListFragment extends Fragment
{
    public static ShippingListFragment instance = null;
    /**
     * Static; refreshAddresses does nothing until onCreateView has set it.
     */
    private static ShippingAdapter adapter = null;
    private View rootView;
    private RecyclerView rvItems;
    private LinearLayout emptyLayout;

    /**
     * The same list object as DataCache.shippingAddresses, not a copy, so cache changes appear on
     * the next rebind.
     */
    ArrayList<ShippingAddress> addresses;
    /**
     * The address that the context menu and all of its actions work on.
     */
    public ShippingAddress selectedAddress;

    public void refreshAddresses(Context context)
    {
        if(adapter != null)
        {
            // Reads the cache again and builds a new adapter instead of notifying the old one.
            addresses = DataCache.shippingAddresses;

            adapter  = new ShippingAdapter(getActivity(), addresses);
            rvItems.setAdapter(adapter);
            rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
            registerForContextMenu(rvItems);

            if(addresses.isEmpty())
            {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    public boolean handleContextMenuItem(MenuItem item)
    {

        // Only group 2, the group that onCreateContextMenu uses, is handled, and its actions are
        // matched by title, so the titles must equal the strings added there. Items of any other
        // group still return true, which marks them as consumed.
        if (item.getGroupId() == 2)
        {
            //handle shipping address context menu events
            if(item.getTitle().equals("Remove"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The same listener is given to both buttons.
                DialogInterface.OnClickListener dialogClickListener = new ShippingRemoveConfirmListener(this);

                builder.setTitle("Remove Shipping address " + selectedAddress.alias)
                        .setMessage("Confirm removing this Shipping Address")
                        .setPositiveButton(getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.no), dialogClickListener)
                        .show();
            }
            else if(item.getTitle().equals("Update"))
            {
                Intent shippingIntent = new Intent(getActivity(), ShippingAddressActivity.class);
                // The address id is passed as the "shippingListId" extra to
                // ShippingAddressActivity.
                shippingIntent.putExtra("shippingListId", selectedAddress.id);

                startActivity(shippingIntent);
            }
            else if(item.getTitle().equals("Set Default"))
            {
                //update db
                LocalDatabase.setConfigValue(4, selectedAddress.id);
                // Redraws the list after the new default id has been stored.
                refreshAddresses(getActivity());
            }
            else
            {
                // An unknown title in group 2 returns false, which leaves the item unhandled.
                return false;
            }

            return true;
        }
        else
        {
            return true;
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // With no address tapped yet there is nothing to act on, so no menu is built.
        if (selectedAddress == null)
        {
            return;
        }
        menu.setHeaderTitle("Action for: " + selectedAddress.alias);
        // Group 2 ties these items to handleContextMenuItem, where the titles also serve as the
        // action keys.
        menu.add(2, v.getId(), 0, "Set Default");
        menu.add(2, v.getId(), 0, "Update");
        menu.add(2, v.getId(), 0, "Remove");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.instance = this;
        View rootView = inflater.inflate(R.layout.fragment_shipping_list, container, false);

        rvItems = (RecyclerView) rootView.findViewById(R.id.rvShipping);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.noShippingLayout);
        // The adapter is built directly on the cache list; refreshAddresses does the same again on
        // resume.
        addresses = DataCache.shippingAddresses;

        adapter  = new ShippingAdapter(getActivity(), addresses);
        rvItems.setAdapter(adapter);
        adapter.setClickListener(new ShippingItemClickListener(this));

        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registers the list so that context menu requests from it reach onCreateContextMenu.
        registerForContextMenu(rvItems);

        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onResume()
    {
        // The refresh runs before super.onResume, so the list reflects cache changes made while
        // the fragment was away.
        refreshAddresses(getActivity());
        super.onResume();
    }
}
