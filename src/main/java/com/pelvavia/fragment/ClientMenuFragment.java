/*
 * A side menu with an All User row, a row for the logged-in master user and a list of clients read
 * from the local database, plus a search box that filters that list. Taps on any row are passed to
 * the host activity through OnClientClickListener. Taps on the All or master row also run
 * setUpDataInClientList, which reloads the clients and moves the highlight. selectedClient is the
 * state shared between the click handlers and setUpDataInClientList.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysaza.customsearchview.view.CustomSearchView;
import com.pelvavia.R;
import com.pelvavia.adapter.ClientListRecyclerAdapter;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.Client;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;

public class ClientMenuFragment extends Fragment{

    RelativeLayout rlAllLayout;
    OnClientClickListener mCallBack;
    ClientListRecyclerAdapter clientAdapter;
    CustomSearchView customSearchView;
    LinearLayout llAllLayout;
    LinearLayout llMasterUserLayout;
    PelvaViaApplication pelvaViaApplication;
    DrawerLayout mDrawerLayout;
    TextView txtAllUserNameInitital,txtMasterUserNameInitital;
    // The row last tapped (All User, the master user or a client); setUpDataInClientList
    // highlights it.
    Client selectedClient;

    /**
     * Any click, including one from a view that neither case matches, leaves the switch and
     * rebuilds the list and highlight.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llAllLayout:
                    // An empty id marks the All row; setUpDataInClientList highlights the All row
                    // when the selected client's id is empty.
                    selectedClient = new Client("","All User");
                    if(mCallBack!=null){
                        mCallBack.clientClicked(selectedClient);
                    }
                    break;
                    case R.id.masterUserlayout:
                        // The logged-in user is stored as the selected client, so
                        // setUpDataInClientList matches it by id and highlights the master row.
                        selectedClient = pelvaViaApplication.getLoggedInUser();
                        if(mCallBack!=null)
                            mCallBack.clientClicked(selectedClient);
            }
           setUpDataInClientList();
        }
    };

    public static ClientMenuFragment newInstance(String title, String subtitle) {

        return new ClientMenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_client_menu_layout, container, false);
        // This needs pelvaViaApplication, which onAttach sets before onCreateView runs.
        setUpView(view);
        return view;
    }

    public void setUpView(View view) {
        rlAllLayout = (RelativeLayout)view.findViewById(R.id.rlAllLayout);
        llMasterUserLayout = (LinearLayout)view.findViewById(R.id.masterUserlayout);
        llAllLayout = (LinearLayout) view.findViewById(R.id.llAllLayout);
        txtAllUserNameInitital = llAllLayout.findViewById(R.id.txtNameInitial);
        // The All row shows fixed text and starts unselected.
        txtAllUserNameInitital.setText("A");
        TextView txtClientFullName = llAllLayout.findViewById(R.id.txtClientName);
        txtClientFullName.setText("All User");
        selectUnSelectView(llAllLayout,false);

        txtMasterUserNameInitital = llMasterUserLayout.findViewById(R.id.txtNameInitial);
        TextView txtMasterUserName = llMasterUserLayout.findViewById(R.id.txtClientName);
        LoggedInUser loggedInUser = pelvaViaApplication.getLoggedInUser();

        // With no logged-in user, the master row keeps its layout's default name and initial.
        if (loggedInUser != null) {
            String fullName = loggedInUser.getFullName();
            txtMasterUserName.setText(fullName);
            txtMasterUserNameInitital.setText(Utility.getInitialFromName(fullName));
        }

        RecyclerView rvClientList = (RecyclerView) view.findViewById(R.id.rvClientList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvClientList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST);
        rvClientList.addItemDecoration(dividerItemDecoration);
        // Taps on client rows go straight to the host listener without rebuilding the selection
        // here; the tapped client is only remembered.
        clientAdapter = new ClientListRecyclerAdapter(getActivity(), getClientList(),
                llMasterUserLayout, new ClientListRecyclerAdapter.ClientItemClickListener() {
            @Override
            public void clientClicked(Object object) {
                selectedClient = (Client) object;
                mCallBack.clientClicked(object);
            }
        });
        rvClientList.setAdapter(clientAdapter);
        llAllLayout.setOnClickListener(onClickListener);
        llMasterUserLayout.setOnClickListener(onClickListener);
        customSearchView = (CustomSearchView) view.findViewById(R.id.clientSearchView);
        customSearchView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter is applied on every keystroke, not only when a search is submitted.
                clientAdapter.setFilter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        customSearchView.setCustomOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action re-applies non-empty text and is consumed; other actions
                // return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!v.getText().toString().isEmpty())
                        clientAdapter.setFilter(v.getText().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });
        customSearchView.setCrossListener(new CustomSearchView.ClearClickedListener() {
            @Override
            public void clearClicked() {
                // Clearing the box resets the filter to an empty string.
                clientAdapter.setFilter("");
            }
        });

    }

    /**
     * Only the background of the initial circle changes: yellow for the selected row, black for
     * the others.
     */
    public void selectUnSelectView(LinearLayout view,boolean isSelect)
    {
        TextView txtInitalName = view.findViewById(R.id.txtNameInitial);
        if(!isSelect){
            Utility.setBackground(txtInitalName, R.drawable.circle_background_black,getActivity());
        }else{
            Utility.setBackground(txtInitalName, R.drawable.circle_background_yellow,getActivity());
        }

    }

    public void setAllMenuOptionVisible(Boolean b)
    {
        if(b)
        {
            rlAllLayout.setVisibility(View.VISIBLE);
        }else{
            rlAllLayout.setVisibility(View.GONE);
        }
    }

    private ArrayList<Client> getClientList() {
        // Each call reads a new list from the database, so setUpDataInClientList picks up clients
        // added since the last load.
        return DatabaseManager.getInstance(getActivity()).getClientsList();

    }

    public void setUpRightMenu(int gravity, DrawerLayout mDrawerLayout, Toolbar toolbar) {
        this.mDrawerLayout = mDrawerLayout;
        LoggedInUser loggedInUser = pelvaViaApplication.getLoggedInUser();
    }

    public interface OnClientClickListener {
        public void clientClicked(Object object);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        // If the context is not an Activity, activity stays null. Casting null succeeds, which
        // leaves mCallBack null; the All and master handlers check for that.
        if (context instanceof Activity){
            activity=(Activity) context;
        }
        try {
            mCallBack = (OnClientClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

        // onAttach runs before onCreateView, so setUpView and the click handlers can use this
        // field.
        pelvaViaApplication = (PelvaViaApplication) getActivity().getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Clears existing selections, reloads clients, highlights the row last tapped (the master row
     * before any tap), hands the new list to the adapter and empties the search box.
     */
    public void setUpDataInClientList()
    {
        // Old selection flags are cleared first; below, at most one client in the freshly loaded
        // list is flagged.
        clientAdapter.unselectItems();
        ArrayList<Client> clientList = getClientList();
        Client loggedInUser = pelvaViaApplication.getLoggedInUser();
        Client clientToSelect;
        // For example, with no tap yet the master row is highlighted. An empty id highlights All.
        // An id such as "42" that matches a stored client flags that client and unselects both
        // fixed rows. An id with no match leaves nothing highlighted.
        if(selectedClient == null || selectedClient.getId().equals(loggedInUser.getId())){
            selectUnSelectView(llAllLayout,false);
            selectUnSelectView(llMasterUserLayout,true);
        }else{
            if(!selectedClient.getId().isEmpty()){
                selectUnSelectView(llAllLayout,false);
                selectUnSelectView(llMasterUserLayout,false);
                for (Client client : clientList) {
                    if (client.getId().equals(selectedClient.getId())) {
                        clientToSelect = client;
                        clientToSelect.setIsSelected(true);
                        break;
                    }
                }
            }else{
                selectUnSelectView(llMasterUserLayout,false);
                selectUnSelectView(llAllLayout,true);
            }
        }
        // The adapter receives the reloaded list, which carries the new selection flag.
        clientAdapter.setNewList(clientList);
        customSearchView.clearText();
    }

    public int clientCount()
    {
        return clientAdapter.getItemCount();
    }
}
