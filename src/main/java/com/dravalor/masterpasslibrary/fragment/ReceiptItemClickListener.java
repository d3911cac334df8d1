package com.dravalor.masterpasslibrary.fragment;

import android.content.Intent;
import android.view.View;

import com.dravalor.masterpasslibrary.ReceiptActivity;
import com.dravalor.masterpasslibrary.adapter.ReceiptClickListener;

/**
 * Opens the receipt for a tapped row. The receiptId extra carries the receipt's id,
 * the same key RemoveCardTask sends.
 */
class ReceiptItemClickListener implements ReceiptClickListener {
    final ReceiptsFragmentNew fragment;

    ReceiptItemClickListener (ReceiptsFragmentNew receiptsFragment) {
        this.fragment = receiptsFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this.fragment.getActivity(), ReceiptActivity.class);
        // position must be a valid index into the fragment's receipts list.
        intent.putExtra("receiptId", this.fragment.receipts.get(position).getReceiptId());
        this.fragment.startActivity(intent);
    }
}
