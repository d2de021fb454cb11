/*
 * Shows the search screen: onCreateView checks for and binds the ad, result list, search button
 * and text field. onViewCreated loads a banner ad, hands the binding, this fragment and the root
 * view to a SearchClickListener, and adds row dividers to the list. Options menu items come from
 * books_menu; the bookmarks item navigates to the bookmark screen and the search item switches the
 * view into search mode. onDestroyView destroys the ad and clears the binding.
 */
package com.obtarel.xhosabible;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.ui.SearchClickListener;
import app.bible.ui.databinding.FragmentToSearchBinding;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class ToSearchFragment extends Fragment {
    public static final int defaultValue = 0;

    public AdView adView;

    public FragmentToSearchBinding binding;

    public RecyclerView recyclerView;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, Android never calls onCreateOptionsMenu or onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String.valueOf(bundle.getString("testament"));
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_to_search, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int i = R.id.adView;
        AdView adView = inflate.findViewById(R.id.adView);
        if (adView != null) {
            i = R.id.recycler_view;
            RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                i = R.id.search_but;
                Button searchBut = inflate.findViewById(R.id.search_but);
                if (searchBut != null) {
                    i = R.id.search_text;
                    EditText searchText = inflate.findViewById(R.id.search_text);
                    if (searchText != null) {
                        // Arguments follow the binding constructor's order, and the layout root
                        // must be a ConstraintLayout for the cast to succeed.
                        this.binding = new FragmentToSearchBinding((ConstraintLayout) inflate, adView, recyclerView, searchBut, searchText);
                        return this.binding.root;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adView is the field set in onViewCreated; clearing binding afterwards stops the fragment
        // holding the destroyed views.
        adView.destroy();
        this.binding = null;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.bookmarks) {
            View view = getView();
            // getView is null once the view is gone; the click is still reported as handled, but
            // no navigation happens.
            if (view != null) {
                Navigation.findNavController(view).navigate(R.id.action_toSearchFragment_to_bookmarkFragment, null);
            }
            return true;
        } else if (itemId == R.id.search) {
            // Search mode shows the text field and button and hides the result list with GONE, so
            // the list takes no layout space.
            this.binding.searchText.setVisibility(View.VISIBLE);
            this.binding.recyclerView.setVisibility(View.GONE);
            this.binding.searchButton.setVisibility(View.VISIBLE);
            return true;
        } else if (itemId == R.id.share_option) {
            return true;
        } else {
            // Returning false leaves the item to other handlers, such as the hosting activity.
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // Kept as a field so the list can be reached without going through binding.
        this.recyclerView = this.binding.recyclerView;
        this.binding.searchButton.setOnClickListener(new SearchClickListener(this.binding,this,view));
        // DividerItemDecoration.VERTICAL draws a line between rows. The RecyclerView is
        // new with each view, so dividers do not pile up.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        inflater.inflate(R.menu.books_menu, menu);
        menu.findItem(R.id.share_option);
    }
}
