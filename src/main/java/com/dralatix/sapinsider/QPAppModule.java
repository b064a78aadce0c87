/*
 * Dagger module that binds NetworkManagerInterface to one NetworkManager built from the context
 * the module was created with.
 */
package com.dralatix.sapinsider;

import android.content.Context;

import com.dralatix.conference.logon.service.LogonNetworkHelperImpl;
import com.dralatix.conference.settings.QPSettingsComponent;
import com.dralatix.core.networking.NetworkManager;
import com.dralatix.core.networking.NetworkManagerInterface;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The app's Dagger module: the network manager, injected into the log-on helper and the settings.
 */
@Module(library = true, injects = {LogonNetworkHelperImpl.class, QPSettingsComponent.class, NetworkManagerInterface.class})
public class QPAppModule {

	private final Context mContext;

	public QPAppModule(Context context) {
		mContext = context;
	}

	// @Singleton makes the graph reuse one instance for every injection; library = true stops
	// Dagger from reporting this binding as unused.
	@Provides
	@Singleton
	NetworkManagerInterface provideNetworkManager() {
		return new NetworkManager(mContext);
	}
}
