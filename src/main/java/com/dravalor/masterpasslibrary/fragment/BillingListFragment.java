/*
 * Lists the billing addresses in DataCache.billingAddresses in a RecyclerView, with an empty-state
 * layout when there are none. onCreateView builds the list and adapter and publishes the fragment
 * through the static instance field. onResume then calls refresh, which rebuilds the adapter from
 * the current cache and toggles the empty layout. A long press opens a context menu for
 * selectedAddress, whose Set Default, Update and Remove items are acted on by
 * handleContextMenuItem.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Context;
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

import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.masterpasslibrary.BillingAddressActivity;
import com.dravalor.masterpasslibrary.adapter.BillingAdapter;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import java.util.ArrayList;

public class BillingListFragment extends Fragment {
	private View rootView;
	private RecyclerView recyclerView;
	private LinearLayout emptyLayout;

	/**
	 * Static, so it points at the fragment whose view was created most recently; nothing here
	 * clears it.
	 */
	public static BillingListFragment instance;
	BillingAddress selectedAddress;
	/**
	 * Static and shared by every instance. refresh treats null as "view not built yet" and does
	 * nothing.
	 */
	private static BillingAdapter adapter;

	ArrayList<BillingAddress> billingAddresses;

	public void refresh(Context context) {
		if (adapter != null) {
			// The cache is read again instead of reusing the field, so changes made in DataCache
			// since the view was built appear in the list.
			billingAddresses = DataCache.billingAddresses;
			adapter = new BillingAdapter(getActivity(), billingAddresses);

			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerView.setAdapter(adapter);
			registerForContextMenu(recyclerView);
			// billingAddresses must not be null here, because isEmpty is called on it.
			emptyLayout.setVisibility(billingAddresses.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	public boolean handleContextMenuItem(MenuItem item) {
		// Only group 1 items belong to this menu. Titles are matched against the literal strings
		// added in onCreateContextMenu, so renaming either side breaks the match.
		if (item.getGroupId() == 1) {
			if (item.getTitle().equals("Remove")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				BillingRemoveDialogListener listener = new BillingRemoveDialogListener(BillingListFragment.this);
				builder.setTitle("Remove billing address " + selectedAddress.alias)
						.setMessage("Confirm removing this Billing Address").setPositiveButton(getString(R.string.yes), listener)
						.setNegativeButton(getString(R.string.no), listener).show();

			} else if (item.getTitle().equals("Update")) {
				Intent i = new Intent(getActivity(), BillingAddressActivity.class);
				// BillingAddressActivity receives the id of the address to edit under the
				// billingListId key.
				i.putExtra("billingListId", selectedAddress.id);

				startActivity(i);

			} else if (item.getTitle().equals("Set Default")) {
				// Stores the chosen address id under config key 3, then refreshes so the list is
				// redrawn.
				LocalDatabase.setConfigValue(3, selectedAddress.id);
				refresh(getActivity());
			} else
				return false;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// With no selected address, the menu gets no header and no items.
		if (selectedAddress == null)
			return;

		menu.setHeaderTitle("Action for: " + selectedAddress.alias);
		// All three items share group 1, the same item id and order 0, so only the title tells
		// them apart.
		menu.add(1, v.getId(),  0, "Set Default");
		menu.add(1, v.getId(),  0, "Update");
		menu.add(1, v.getId(),  0, "Remove");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instance = this;
		rootView = inflater.inflate(R.layout.fragment_billing_list, container, false);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.rvBilling);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.noBillingLayout);
		billingAddresses = DataCache.billingAddresses;
		adapter = new BillingAdapter(getActivity(), billingAddresses);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		adapter.setClickListener(new BillingItemClickListener(this));
		registerForContextMenu(recyclerView);
		return rootView;
	}

	@Override
	public void onResume() {
		refresh(getActivity());
		super.onResume();
	}

}
