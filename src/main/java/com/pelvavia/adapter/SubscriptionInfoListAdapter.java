/*
 * A RecyclerView adapter with exactly one row, showing the logged-in user's name and subscription
 * expiry date and a spinner of plans to renew with. Choosing a spinner entry passes the chosen
 * SubscriptionPlan to SubscriptionSelectionListener. While the subscription is unverified, the
 * spinner is disabled and a status label is shown; tapping the label opens an explanatory dialog.
 * Binding reads loggedInUser and subscriptionPlan, and their setters trigger a redraw.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.dialogs.SimpleDialogFragment;
import com.pelvavia.model.ClientSubscirpitonRenewWrapper;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.view.CustomSpinner;

import java.util.Date;
import java.util.List;

public class SubscriptionInfoListAdapter extends BaseRecyclerViewAdapter<SubscriptionInfoListAdapter.SubscriptionInfoViewHolder> {

    private Context context;
    private List<SubscriptionPlan> subscriptionPlan;
    private List<ClientSubscirpitonRenewWrapper> clientsSubscriptionRenewWrapper;
	/**
	 * Package-private and optional; selections are dropped while it is null.
	 */
	SubscriptionSelectionListener subscriptionSelectionListener;
    private List<String> subscriptionPlanNames;

	/**
	 * Triggers a rebind so the spinner is rebuilt from the new plans.
	 */
	public void setSubscriptionPlan(List<SubscriptionPlan> subscriptionPlans) {
		this.subscriptionPlan = subscriptionPlans;
		notifyDataSetChanged();
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		// Triggers a rebind so the name, expiry date and verification state are updated.
		this.loggedInUser = loggedInUser;
		notifyDataSetChanged();
	}

	/**
	 * Must be non-null before binding, since onBindViewHolder reads it with no null check.
	 */
	LoggedInUser loggedInUser;

	public SubscriptionInfoListAdapter(LoggedInUser loggedInUser, List<SubscriptionPlan> subscriptionPlan) {
		this.loggedInUser = loggedInUser;
		this.subscriptionPlan = subscriptionPlan;
    }

    /**
     * Sets neither loggedInUser nor subscriptionPlan, so with this constructor setLoggedInUser and
     * setSubscriptionPlan must be called before the row is bound.
     */
    public SubscriptionInfoListAdapter(List<ClientSubscirpitonRenewWrapper> clientSubscirpitonRenewWrapper, List<String> subscriptionPlanNames) {
        this.clientsSubscriptionRenewWrapper = clientSubscirpitonRenewWrapper;
        this.subscriptionPlanNames = subscriptionPlanNames;
    }

    @Override
    public SubscriptionInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_subscription_row, parent, false);
        return new SubscriptionInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscriptionInfoViewHolder holder, int position) {
        holder.txtSubscriptionFullname.setText(loggedInUser.getFullName());
		// The expiry is treated as a millisecond timestamp, formatted, and placed into the
		// text_expiry_date format string.
		holder.txtSubscriptionExpiryDate.setText(String.format(context.getString(R.string.text_expiry_date),
				DateUtility.getDateFormat(new Date(loggedInUser.getExpiryDate()))));
		// Passes the row's container and its position to the base class animation helper.
		setAnimation((View)holder.txtSubscriptionExpiryDate.getParent(), position);

		// A new spinner adapter is built on every bind from the current plan list, converted to an
		// array.
		ArrayAdapter adapter =
				new SpinnerArrayAdapter<>(getContext(), subscriptionPlan.toArray(new SubscriptionPlan[subscriptionPlan.size()]), R.color.light_grey);

		holder.spinRenewTime.setAdapter(adapter);
		holder.spinRenewTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (subscriptionSelectionListener != null) {
					// This position is the spinner entry index and hides the row position of the
					// enclosing method.
					subscriptionSelectionListener.subscriptionSelected((SubscriptionPlan) adapter.getItem(position));
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Renewal is locked until the subscription has been verified.
		if (!loggedInUser.getIsSubscriptionVerified()){
			// Both clickable and enabled are cleared so the spinner cannot be opened.
			holder.txtSubscriptionStatus.setVisibility(View.VISIBLE);
			holder.spinRenewTime.setClickable(false);
			holder.spinRenewTime.setEnabled(false);
		} else {
			// The verified state is set in full too, because the row is bound again after
			// setLoggedInUser and may move from unverified to verified.
			holder.txtSubscriptionStatus.setVisibility(View.GONE);
			holder.spinRenewTime.setClickable(true);
			holder.spinRenewTime.setEnabled(true);
		}

    }

	public List<ClientSubscirpitonRenewWrapper> getClientsSubscriptionRenewWrapper() {
		return clientsSubscriptionRenewWrapper;
	}

	@Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // One row whatever the data, holding the current user's subscription.
        return 1;
    }

    /**
     * Stores the list without notifying the RecyclerView.
     */
    public void setList(List<ClientSubscirpitonRenewWrapper> wrappedClient) {
        this.clientsSubscriptionRenewWrapper = wrappedClient;
    }

	public void setSubscriptionSelectionListener(SubscriptionSelectionListener subscriptionSelectionListener) {
		this.subscriptionSelectionListener = subscriptionSelectionListener;
	}

	public interface SubscriptionSelectionListener {
		void subscriptionSelected(SubscriptionPlan subscriptionPlan);
	}

	public class SubscriptionInfoViewHolder extends RecyclerView.ViewHolder {
		public TextView txtSubscriptionFullname;
        public TextView txtSubscriptionExpiryDate;
		public CustomSpinner spinRenewTime;
		public TextView txtSubscriptionStatus;

		public SubscriptionInfoViewHolder(View itemView) {
            super(itemView);
            txtSubscriptionFullname = (TextView) itemView.findViewById(R.id.txtSubscriptionFullname);
			txtSubscriptionExpiryDate = (TextView) itemView.findViewById(R.id.txtSubscriptionExpiryDate);
			spinRenewTime = itemView.findViewById(R.id.spinRenewTime);
			txtSubscriptionStatus = itemView.findViewById(R.id.txtSubscriptionStatus);
			// The dialog is shown through the context's fragment manager, so the RecyclerView's
			// context must be a BaseActivity or the cast fails.
			txtSubscriptionStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
					Bundle bundle = new Bundle();
					// The dialog title and message are passed as fragment arguments under these
					// two keys.
					bundle.putString("TITLE_KEY", "Pending verification");
					bundle.putString("DISPLAY_TEXT_KEY", context.getString(R.string.msg_verification_pending));
					simpleDialogFragment.setArguments(bundle);
					simpleDialogFragment.show(((BaseActivity)context).getSupportFragmentManager(), "SimpleDialogFragment");
				}
			});
        }
    }
}
