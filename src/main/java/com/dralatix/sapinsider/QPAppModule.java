package com.dralatix.sapinsider;

import android.content.Context;

import com.dralatix.core.networking.NetworkManager;
import com.dralatix.core.networking.NetworkManagerInterface;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The app's Dagger module: the network manager.
 */
@Module(library = true, injects = NetworkManagerInterface.class)
public class QPAppModule {

	private final Context mContext;

	public QPAppModule(Context context) {
		mContext = context;
	}

	@Provides
	@Singleton
	NetworkManagerInterface provideNetworkManager() {
		return new NetworkManager(mContext);
	}
}
