/*
 * Base for fragments that show data for one Client and must react when the selected client
 * changes. The client comes from the "client" argument in onCreate, which throws if it is absent.
 * The host activity registers the fragment in onActivityCreated and unregisters it in onDestroy,
 * so the host can push new clients through setClient.
 */
package com.pelvavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.Client;

public abstract class ClientDependentFragment extends BaseFragment {
    protected Client client;
    private ClientChangeNotificationSender clientChangeNotificationSender;

    public void setClient(Client newClient) {
        // Only a client with a different id counts as a change, so repeat calls with the same id
        // do nothing; once a client is set, newClient must not be null because its id is read.
        if (client == null || !TextUtils.equals(client.getId(), newClient.getId())) {
            client = newClient;
            // Before an activity is attached, the new client is stored but onClientChanged is not
            // called.
            if (getActivity() != null) {
                onClientChanged(client);
            }
        }
    }

    protected abstract void onClientChanged(Client client);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // ClientChangeNotificationSender.
        clientChangeNotificationSender = (ClientChangeNotificationSender) getActivity();
        if (clientChangeNotificationSender != null) {
            clientChangeNotificationSender.addClientDependentFragment(this);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onCreate so the client is set before superclass setup runs.
            client = (Client) getArguments().get("client");
        }
        super.onCreate(savedInstanceState);
        if (client == null) {
            throw new NullPointerException("Client cannot be null");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clientChangeNotificationSender != null) {
            clientChangeNotificationSender.removeClientDependentFragment(this);
        }
    }

    public interface ClientChangeNotificationSender {
        void addClientDependentFragment(ClientDependentFragment fragment);

        void removeClientDependentFragment(ClientDependentFragment fragment);
    }

}
