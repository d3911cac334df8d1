/*
 * Lists the stored receipts from LocalDatabase in reversed order in a RecyclerView through
 * ReceiptAdapter, and shows an empty-state layout when there are none. onCreateView builds the
 * first list and attaches a ReceiptItemClickListener. onResume calls refreshReceipts, which
 * reloads the receipts and binds a new adapter. The static instance and adapter fields point at
 * the fragment and the adapter created last.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravalor.masterpasslibrary.adapter.ReceiptAdapter;
import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import java.util.ArrayList;
import java.util.Collections;

public class ReceiptsFragmentNew extends Fragment
{
    public static ReceiptsFragmentNew instance = null;
    /**
     * Static and shared by all instances; refreshReceipts does nothing while it is still null, so
     * a refresh before the first onCreateView is ignored.
     */
    private static ReceiptAdapter adapter = null;
    private View rootView;
    private LinearLayout noReceiptsLayout;

    /**
     * Reversed copy of LocalDatabase.getAllReceipts(); its element type is BillingAddress.
     */
    ArrayList<BillingAddress> receipts;

    public void refreshReceipts(Context context)
    {
        if(adapter != null)
        {
            if(adapter != null)
            {
                // A new ArrayList copy, so reversing it leaves the list that LocalDatabase
                // returned in its original order.
                receipts = new ArrayList<BillingAddress>(LocalDatabase.getAllReceipts());
                Collections.reverse(receipts);

                // The adapter is replaced rather than updated, and the new one is bound to the
                // same RecyclerView.
                adapter  = new ReceiptAdapter(context, receipts);
                RecyclerView rvItems = (RecyclerView) rootView.findViewById(R.id.rvReceipts);
                rvItems.setAdapter(adapter);
                rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            // Shows the empty layout when nothing is stored and hides it otherwise.
            if(receipts.isEmpty())
            {
                noReceiptsLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                noReceiptsLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.instance = this;
        View rootView = inflater.inflate(R.layout.fragment_receipt_list_new, container, false);

        noReceiptsLayout = (LinearLayout) rootView.findViewById(R.id.noReceiptsLayout);
        // Copied into a new list so the reverse below changes only this fragment's list.
        receipts = new ArrayList<BillingAddress>(LocalDatabase.getAllReceipts());

        Collections.reverse(receipts);


        adapter  = new ReceiptAdapter(getActivity(), receipts);
        RecyclerView rvItems = (RecyclerView) rootView.findViewById(R.id.rvReceipts);
        rvItems.setAdapter(adapter);
        adapter.setClickListener(new ReceiptItemClickListener(this));

        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));

        this.rootView = rootView;
        return rootView;
    }



    @Override
    public void onResume()
    {
        // The refresh runs before super.onResume; on the first resume it rebuilds the list that
        // onCreateView has just made.
        refreshReceipts(getActivity());
        super.onResume();
    }
}
