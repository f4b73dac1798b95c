/*
 * Wraps a map from Client to SubscriptionPlan so it can cross Android component boundaries as a
 * Parcelable. writeToParcel writes the entry count, then each key and value as nested parcelables.
 * The Parcel constructor reads the count and then that many key/value pairs into a new HashMap.
 * The map given to the constructor or setter is stored as given, not copied.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ClientSubscriptionParcelableMap implements Parcelable {
    public static final Creator<ClientSubscriptionParcelableMap> CREATOR = new Creator<ClientSubscriptionParcelableMap>() {
        @Override
        public ClientSubscriptionParcelableMap createFromParcel(Parcel in) {
            return new ClientSubscriptionParcelableMap(in);
        }

        @Override
        public ClientSubscriptionParcelableMap[] newArray(int size) {
            return new ClientSubscriptionParcelableMap[size];
        }
    };
    private Map<Client, SubscriptionPlan> clientSubscriptionPlanMap;

    public ClientSubscriptionParcelableMap(Map<Client, SubscriptionPlan> clientSubscriptionPlanMap) {
        this.clientSubscriptionPlanMap = clientSubscriptionPlanMap;
    }

    protected ClientSubscriptionParcelableMap(Parcel in) {
        // Always rebuilds a HashMap, so whatever map type was parceled comes back as a HashMap
        // without its entry order. Client keys match by object identity, since Client declares no
        // equals or hashCode.
        clientSubscriptionPlanMap = new HashMap<>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            Client key = in.readParcelable(Client.class.getClassLoader());
            SubscriptionPlan value = in.readParcelable(Client.class.getClassLoader());
            clientSubscriptionPlanMap.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling size() here needs a non-null map, so a map must be set before parceling.
        int size = clientSubscriptionPlanMap.size();
        dest.writeInt(size);
        // For an empty map the count 0 is still written, so the reader loops zero times and yields
        // an empty HashMap.
        if (size > 0) {
            for (Map.Entry<Client, SubscriptionPlan> entry : clientSubscriptionPlanMap.entrySet()) {
                dest.writeParcelable(entry.getKey(), flags);
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    public Map<Client, SubscriptionPlan> getClientSubscriptionPlanMap() {
        return clientSubscriptionPlanMap;
    }

    public void setClientSubscriptionPlanMap(Map<Client, SubscriptionPlan> clientSubscriptionPlanMap) {
        this.clientSubscriptionPlanMap = clientSubscriptionPlanMap;
    }


}
