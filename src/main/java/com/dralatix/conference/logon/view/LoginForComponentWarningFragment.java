/*
 * Prompts the user to log in before opening a component. It reads a component id from its
 * arguments, looks that component up in the current event, and shows a message naming it. The
 * login button hands the component and the unchanged arguments bundle to the host activity, which
 * onAttach requires to implement LoginPromptFragmentListener.
 */
package com.dralatix.conference.logon.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

public class LoginForComponentWarningFragment extends QMFragment {

	/**
	 * Stores the component id and its event's app id under the keys that onCreate and the listener
	 * later read.
	 */
	public static LoginForComponentWarningFragment newInstance(QPComponent comp) {
		LoginForComponentWarningFragment frag = new LoginForComponentWarningFragment();
		Bundle b = new Bundle();
		b.putString("component_id", comp.getComponentId());
		b.putString("snapEventAppId", comp.getQPQuickEvent().getAppId());
		frag.setArguments(b);
		return frag;
	}
	
	/**
	 * With null extras no arguments are set, so onCreate finds no component and the prompt text
	 * stays empty.
	 */
	public static LoginForComponentWarningFragment newInstance(Bundle extras) {
		LoginForComponentWarningFragment frag = new LoginForComponentWarningFragment();
		if(extras!=null){
			frag.setArguments(extras);
		}
		return frag;
	}
	
	private TextView mInstructionTV;
	private Button mLoginButton;
	private QPComponent mComponentToLogin;
	private LoginPromptFragmentListener mLoginPromptFragListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// A host that does not implement the listener fails here with an
			// IllegalArgumentException naming the activity, not later when the button is tapped.
			mLoginPromptFragListener = (LoginPromptFragmentListener) activity;
		}catch(Exception e){
			throw new IllegalArgumentException(ActivityUtility.getObjectTag(activity) + " " +
					"must implement " + LoginPromptFragmentListener.class.getSimpleName());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments or component_id the component stays null, the prompt text is empty,
		// and the listener receives null.
		if(getArguments() != null && getArguments().containsKey("component_id")){
			String componentId = getArguments().getString("component_id");
			mComponentToLogin = qpQuickEvent.getQPComponentsById().get(componentId);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// setupFragment must run first, because styleViews and bindContents use the views it looks
		// up.
		setupFragment(mView);
		
		styleViews();

		bindContents();

		return mView;
	}
	
	@Override
	protected void setupFragment(View view) {
		super.setupFragment(view);
		mInstructionTV = (TextView) view.findViewById(R.id.loginPromptInstructionTV);
		mLoginButton = (Button) view.findViewById(R.id.loginPromptButton);
	}
	
	@Override
	protected void bindContents() {
		super.bindContents();
		mLoginButton.setOnClickListener(getLoginRequestOnClickListener());
		String message = "";
		if(mComponentToLogin != null){
			message = "Login is required to access "+mComponentToLogin.getTitle()+". Would you like to login now? ";
		}
		TextUtility.setText(mInstructionTV, message);
	}
	
	private View.OnClickListener getLoginRequestOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The original arguments are forwarded as given, so keys such as snapEventAppId
				// from newInstance(QPComponent) reach the host.
				mLoginPromptFragListener.requestLoginForComponent(mComponentToLogin, getArguments());
			}
		};
	}

	@Override
	protected void styleViews() {
		TextUtility.setTextStylePrimary(mInstructionTV, styleSheet);
	}

	public interface LoginPromptFragmentListener{
		public void requestLoginForComponent(QPComponent componentToLogin, Bundle argsToForward);
	}
	
	@Override
	protected int getFragmentLayout() {
		return R.layout.login_component_warning;
	}
}
