/*
 * Builds a list of catalog items from the user profile held in DataCache and shows it in a
 * RecyclerView through MenuAdapter. The "menutype" argument picks the list: accounts, prepaid,
 * donations or personal. The items are then filtered by parent id for the current display mode.
 * Clicks go to a MenuItemClickListener bound to this fragment, and the static wasResumed flag is
 * cleared whenever any instance resumes.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravalor.masterpasslibrary.adapter.MenuAdapter;
import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.messages.CatalogItem;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;
import java.util.Vector;

public class MenuFragment extends Fragment
{
    private View rootView;
    private String categoryId;  //the id of the parent category if in category or product view mode
    private String displayMode; // flag to decide which list configuration is displayed [ 'category', 'product', 'main']
    /**
     * Every item of the chosen list; the adapter falls back to it when filtering keeps nothing.
     */
    List<CatalogItem> allItems = null;
    /**
     * Reused across view creations, which is why onCreateView clears it before filling it.
     */
    List<CatalogItem> filteredItems = new Vector<CatalogItem>();
    String menuType = "ACCOUNTS";
    public static boolean wasResumed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bill_prepaid_payment, container, false);

        //get the passed parameters
        Bundle bundle = getArguments();
        filteredItems.clear();

        // Only the first element of the "menutype" string array argument is read.
        menuType = bundle.getStringArray("menutype")[0];
        displayMode = "main";
        categoryId = "";

        // A null type or ACCOUNTS picks the account list; ACCOUNTS, PREPAID, DONATIONS and
        // PERSONAL are all matched ignoring case.
        if(menuType != null && !"ACCOUNTS".equalsIgnoreCase(menuType))
        {
            if("PREPAID".equalsIgnoreCase(menuType))
            {
                allItems = DataCache.getUserProfile().getPrepaidItemsList();
            }
            else if("DONATIONS".equalsIgnoreCase(menuType))
            {
                allItems = DataCache.getUserProfile().getDonationItemsList();
            }
            else if("PERSONAL".equalsIgnoreCase(menuType))
            {
                allItems = DataCache.getUserProfile().getPersonalItemsList();
            }
        }
        else
        {
            allItems = DataCache.getUserProfile().getAccountItemsList();
        }

        //keep only the items under the parent of the current display mode
        if("main".equalsIgnoreCase(displayMode))
        {
            // displayMode was just set to "main", so only this branch runs here and keeps items
            // whose parent id is "0"; for example, parent ids "0", "5" and "0" leave two items.
            for(int j = 0; j < allItems.size(); j++)
            {
                if(allItems.get(j).getParentId() != null && "0".equalsIgnoreCase(allItems.get(j).getParentId()))
                {
                    filteredItems.add(allItems.get(j));
                }
            }
        }
        else if("category".equalsIgnoreCase(displayMode))
        {
            // The category and product modes both keep the children of categoryId, which this
            // method sets to the empty string.
            for(int j = 0; j < allItems.size(); j++)
            {
                if(allItems.get(j).getParentId() != null && categoryId.equalsIgnoreCase(allItems.get(j).getParentId()))
                {
                    filteredItems.add(allItems.get(j));
                }
            }
        }
        else if("product".equalsIgnoreCase(displayMode))
        {
            for(int j = 0; j < allItems.size(); j++)
            {
                if(allItems.get(j).getParentId() != null && categoryId.equalsIgnoreCase(allItems.get(j).getParentId()))
                {
                    filteredItems.add(allItems.get(j));
                }
            }
        }


        //show the filtered items, or all items when none matched
        MenuAdapter adapter = null;
        // If no item matched, for example a list with no top-level entries, the whole list is
        // shown unfiltered.
        if(filteredItems != null && filteredItems.size() > 0)
        {
            adapter = new MenuAdapter(getActivity(), filteredItems);
        }
        else
        {
            adapter = new MenuAdapter(getActivity(), allItems);
        }

        RecyclerView rvItems = (RecyclerView) rootView.findViewById(R.id.menuList);
        rvItems.setAdapter(adapter);

        adapter.setClickListener(new MenuItemClickListener(this));
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Because the flag is static, resuming any MenuFragment clears it.
        wasResumed = false;
    }

}
