/*
 * Lists the cards returned by LocalDatabase.getAllCards in a RecyclerView, with a context menu to
 * make the selected card the default or to remove it. onCreateView builds the adapter, sets the
 * click listener, registers the context menu and publishes the fragment through the static
 * instance field. onResume calls refresh, which re-reads the cards, rebuilds the adapter and
 * toggles the empty-state layout. Removal is confirmed through CardRemoveDialogListener, and a
 * Snackbar announces a new default card.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravalor.masterpasslibrary.adapter.CardAdapter;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class CardListFragmentNew extends Fragment {
	private View rootView;
	private CoordinatorLayout coordinatorLayout;
	public static CardListFragmentNew instance;
	Card selectedCard;
	private LinearLayout emptyLayout;
	/**
	 * Static and shared across instances; refresh skips all work while it is still null.
	 */
	private static CardAdapter adapter;

	List<Card> cards;

	public void refresh(Context cxt) {
		if (adapter != null) {
			// Queried again on every refresh, so a new default or a removed card shows once
			// refresh runs.
			cards = LocalDatabase.getAllCards();
			adapter = new CardAdapter(cxt, cards, null, null, null);

			RecyclerView view = (RecyclerView) rootView.findViewById(R.id.rvCards);
			view.setAdapter(adapter);
			adapter.setClickListener(new CardItemClickListener(this));
			view.setLayoutManager(new LinearLayoutManager(getActivity()));
			registerForContextMenu(view);

			// The empty layout's visibility is set only here, so it depends on onResume calling
			// refresh.
			emptyLayout.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Titles are matched against the same string resources used in onCreateContextMenu.
		// Returning false for any other title lets the activity offer the item to other fragments.
		if (item.getTitle().equals(getString(R.string.remove_card))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			CardRemoveDialogListener listener = new CardRemoveDialogListener(CardListFragmentNew.this);
			builder.setTitle(getString(R.string.confirm_removing_card_) + selectedCard.cardHint)
					.setMessage(getString(R.string.warning_removing_a_card_will_alow_another_user_to_add_it))
					.setPositiveButton(getString(R.string.yes), listener).setNegativeButton(getString(R.string.no), listener).show();

		} else if (item.getTitle().equals(getString(R.string.set_as_default_card))) {
			// The Snackbar, which names the card from selectedCard, is shown before the database
			// update; its Dismiss action runs CardViewClickListener.
			Snackbar.make(coordinatorLayout, selectedCard.cardName + ", " + selectedCard.cardHint + " set as default",
					Snackbar.LENGTH_LONG).setAction("Dismiss", new CardViewClickListener(this)).show();
			LocalDatabase.setDefaultCard(selectedCard);
			refresh(getActivity());
		} else
			return false;

		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (selectedCard == null)
			return;

		menu.setHeaderTitle(getString(R.string.action_for_card_) + selectedCard.cardHint);
		// Both items use group 0 with the same id and order, so only the title distinguishes them.
		menu.add(0, v.getId(), 0, getString(R.string.set_as_default_card));
		menu.add(0, v.getId(), 0, getString(R.string.remove_card));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instance = this;
		rootView = inflater.inflate(R.layout.fragment_card_list_new, container, false);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.noCardsLayout);
		// Looked up in the hosting activity rather than in rootView, so the activity's layout must
		// contain main_content2 for the Snackbar to have a parent.
		coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.main_content2);
		cards = LocalDatabase.getAllCards();
		adapter = new CardAdapter(getActivity(), cards, null, null, null);

		RecyclerView view = (RecyclerView) rootView.findViewById(R.id.rvCards);
		view.setAdapter(adapter);
		adapter.setClickListener(new CardItemClickListener(this));

		view.setLayoutManager(new LinearLayoutManager(getActivity()));
		registerForContextMenu(view);
		return rootView;
	}

	@Override
	public void onResume() {
		// Runs before super.onResume, so the list is rebuilt each time the fragment comes back to
		// the foreground.
		refresh(getActivity());

		super.onResume();
	}
}
